/*
 * Keeps a process-wide registry of statistic callbacks keyed by name and renders them as "name:
 * value" lines on request.
 */
package com.calnelor.distribute.core.util;

import com.calnelor.distribute.core.common.StatisticCallback;

import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 运行统计
 */
public class StateUtil {

    private static final Map<String, StatisticCallback> callbacks = new ConcurrentHashMap<>();

    public static void registryStatisticCallback(StatisticCallback callback) {
        // A second callback with the same name replaces the first.
        callbacks.put(callback.getStatisticName(), callback);
    }

    /**
     * @param name 为空时显示全部统计
     */
    public static String showStatistic(String name) {
        StringJoiner sj = new StringJoiner("\n");
        callbacks.forEach((key, callback) -> {
            if (StringUtils.isEmpty(name) || name.equals(key)) {
                // Each call runs callBack() afresh; lines follow the map's iteration order, and an
                // unknown name yields an empty string.
                sj.add(key + ": " + callback.callBack());
            }
        });
        return sj.toString();
    }
}
