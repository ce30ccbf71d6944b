/*
 * Hooks run once, ordered by ascending priority.
 */
package com.calnelor.distribute.core.closeable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ShutDownHookTest {

    @Test
    void closesOnceInPriorityOrder() {
        List<Integer> closed = new ArrayList<>();
        ShutDownHook.registerShutdownHook(() -> closed.add(100), 100);
        ShutDownHook.registerShutdownHook(() -> closed.add(4), 4);
        ShutDownHook.registerShutdownHook(() -> closed.add(50), 50);

        ShutDownHook.runHook();
        ShutDownHook.runHook();

        // Registered as 100, 4, 50; they ran as 4, 50, 100, and the second runHook added nothing.
        assertEquals(Arrays.asList(4, 50, 100), closed);
    }
}
