/*
 * Converts objects to and from JSON with one shared Jackson mapper that ignores properties the
 * target class lacks.
 */
package com.calnelor.distribute.core.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang3.StringUtils;

/**
 * JSON 转换
 */
public class JacksonUtils {

    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String toJSON(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception e) {
            // Serialization failures surface as an unchecked IllegalArgumentException, so callers
            // need no throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 空或无法解析时返回 null
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mapper.readValue(json, clazz);
        } catch (Exception e) {
            // Callers must check for null, since a parse error looks the same as empty input.
            return null;
        }
    }
}
