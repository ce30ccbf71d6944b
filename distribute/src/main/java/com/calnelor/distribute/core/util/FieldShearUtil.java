/*
 * Cuts nested map-and-list data down to the fields named in a comma-and-dot path list.
 * findTailorKeys groups the paths by their first segment, tailorObj copies one top-level key into
 * the output, and tailorValue recurses into lists and maps by regrouping the remaining sub-paths
 * with findTailorKeys.
 */
package com.calnelor.distribute.core.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 字段裁剪: tailorField 以逗号分隔, 下级字段用点号, 例如 "invoiceNo,buyer.name,buyer.taxNo"
 */
public class FieldShearUtil {

    /**
     * 按第一级字段分组: {invoiceNo: "", buyer: "name,taxNo"}
     */
    public static Map<String, StringJoiner> findTailorKeys(String tailorField) {
        Map<String, StringJoiner> keys = new LinkedHashMap<>();
        for (String field : StringUtils.split(StringUtils.trimToEmpty(tailorField), ',')) {
            // The limit of 2 keeps deeper paths whole, so "a.b.c" becomes key "a" with sub-path
            // "b.c", which the next recursion level splits again.
            String[] parts = StringUtils.trim(field).split("\\.", 2);
            // Repeated first segments share one joiner, and the LinkedHashMap keeps the order in
            // which keys first appear.
            StringJoiner subKeys = keys.computeIfAbsent(parts[0], k -> new StringJoiner(","));
            if (parts.length > 1) {
                subKeys.add(parts[1]);
            }
        }
        return keys;
    }

    /**
     * 将 result 中 key 的值 (有下级字段时只取下级字段) 复制到 data
     */
    public static void tailorObj(Map<String, Object> result, String key, String subKeys, Map<String, Object> data) {
        // An absent key adds nothing to data, while a key mapped to null is copied as null.
        if (!result.containsKey(key)) {
            return;
        }
        Object value = result.get(key);
        data.put(key, StringUtils.isEmpty(subKeys) ? value : tailorValue(value, subKeys));
    }

    @SuppressWarnings("unchecked")
    private static Object tailorValue(Object value, String subKeys) {
        if (value instanceof List) {
            // Each list element is tailored with the same sub-paths, nested lists included;
            // non-map scalars pass through unchanged.
            return ((List<Object>) value).stream().map(v -> tailorValue(v, subKeys)).collect(Collectors.toList());
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        findTailorKeys(subKeys).forEach((key, sj) -> tailorObj((Map<String, Object>) value, key, sj.toString(), data));
        return data;
    }
}
