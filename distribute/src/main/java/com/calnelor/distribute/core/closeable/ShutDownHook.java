/*
 * All state is static and both methods hold the class lock, so registrations and the single run
 * never interleave.
 */
package com.calnelor.distribute.core.closeable;

import com.calnelor.distribute.core.util.LoggerUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 停机钩子: 按优先级从小到大关闭已注册的部件, 只执行一次
 */
public class ShutDownHook {

    private static final List<Pair<Closeable, Integer>> resources = new ArrayList<>();

    /**
     * Set by the first runHook. Later calls return at once, and anything registered after that is
     * never closed.
     */
    private static boolean closed = false;

    public static synchronized void registerShutdownHook(Closeable closeable, int priority) {
        resources.add(Pair.of(closeable, priority));
    }

    public static synchronized void runHook() {
        if (closed) {
            return;
        }
        closed = true;
        // List.sort is stable, so equal priorities close in registration order; with priorities 2
        // then 1, the second resource closes first.
        resources.sort(Comparator.comparing(Pair::getValue));
        for (Pair<Closeable, Integer> resource : resources) {
            try {
                resource.getKey().close();
            } catch (Exception e) {
                // A failing close is logged and the remaining resources are still closed.
                LoggerUtil.error("ShutDownHook 关闭 {} 异常：{}", resource.getKey().getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
