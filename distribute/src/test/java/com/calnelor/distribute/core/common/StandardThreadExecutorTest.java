/*
 * Fills a StandardThreadExecutor until it refuses a task, then checks the count of tasks it
 * accepted.
 */
package com.calnelor.distribute.core.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;

import org.junit.jupiter.api.Test;

class StandardThreadExecutorTest {

    @Test
    void refusesWorkWhenThreadsAndQueueAreFull() throws Exception {
        StandardThreadExecutor executor = new StandardThreadExecutor(1, 1, 1, new DefaultThreadFactory("test", true));
        CountDownLatch release = new CountDownLatch(1);
        // Blocks on the latch, holding the executor busy until release.
        executor.submit(() -> {
            release.await();
            return null;
        });
        executor.submit(() -> { });

        // The third submission is refused with RejectedExecutionException.
        assertThrows(RejectedExecutionException.class, () -> executor.submit(() -> { }));
        // Only the two accepted tasks are counted; the refused one is not.
        assertEquals(2, executor.getSubmittedTasksCount());
        // Releasing the latch lets the first task end so shutdown can finish.
        release.countDown();
        executor.shutdown();
    }
}
