/*
 * Counts tasks that went through execute and have not finished. getMaxSubmittedTaskCount reports
 * threads plus queue slots, for example 200 + 1000 = 1200 for 200 threads and a 1000-slot queue.
 */
package com.calnelor.distribute.core.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 推送线程池: 统计已提交未完成的任务, 线程与队列都满时抛出 RejectedExecutionException
 */
public class StandardThreadExecutor extends ThreadPoolExecutor {

    private final AtomicInteger submittedTasksCount = new AtomicInteger();
    private final int maxSubmittedTaskCount;

    public StandardThreadExecutor(int coreThreads, int maxThreads, int queueSize, ThreadFactory threadFactory) {
        // With a bounded LinkedBlockingQueue, threads above the core count start only once the
        // queue is full, and they exit after 60 idle seconds.
        super(coreThreads, maxThreads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(queueSize), threadFactory);
        this.maxSubmittedTaskCount = maxThreads + queueSize;
    }

    @Override
    public void execute(Runnable command) {
        // Incremented before the task is handed over, so its afterExecute cannot decrement first.
        // A rejected task is taken off the count again.
        submittedTasksCount.incrementAndGet();
        try {
            super.execute(command);
        } catch (RejectedExecutionException e) {
            submittedTasksCount.decrementAndGet();
            throw e;
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // Runs after every task, whether or not the task threw.
        submittedTasksCount.decrementAndGet();
    }

    public int getSubmittedTasksCount() {
        return submittedTasksCount.get();
    }

    public int getMaxSubmittedTaskCount() {
        return maxSubmittedTaskCount;
    }
}
