/*
 * Moves retry messages from the fast and slow in-memory deques back into Redis lists, in batches
 * of up to BATCH_MSG_NUM. With order 2 it schedules its two consumers every 100 ms after a
 * one-second delay on a two-thread pool. The consumers use this bean's Redis client and cache
 * service through their ref. On close it closes the consumers, shuts the pool and waits up to two
 * seconds for a batch in progress.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.core.closeable.Closeable;
import com.calnelor.distribute.core.closeable.ShutDownHook;
import com.calnelor.distribute.core.common.Customer;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.service.CacheGuardService;
import com.calnelor.phoenix.cache.util.RedisUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 异常消息（用于重发）消费者
 *
 */
@Order(value = 2)
@Component
public class BatchFailMsgCustomer implements Closeable, CommandLineRunner {

    private List<Customer> customers = new ArrayList<>();
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    /**
     * Upper bound on messages per Redis push in FailCustomer. A batch is smaller when the deque
     * runs dry or the time limit passes.
     */
    public static final int BATCH_MSG_NUM = 10;

    @Autowired
    CacheGuardService cacheGuardService;

    @Autowired
    RedisUtil redisUtil;

    @Override
    public void close() {
        for (Customer c : customers) {
            LoggerUtil.info("BatchFailMsgCustomer [stop] 正在停止 {}", c.getClass().getName());
            c.close();
        }
        if (!executor.isShutdown())
            executor.shutdown();
        // Waits for the batch in hand, so that every message taken from a queue reaches Redis.
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run(String... args) throws Exception {
        LoggerUtil.info("BatchCustomer [run] 正在启动消费者");
        init();
        startCustomer();
    }


    /**
     * 初始化Customer
     * 此处的Customer表示消费消息队列的线程
     */
    private void init() {
        customers.add(new FastFailCustomer(this));
        customers.add(new SlowFailCustomer(this));
        ShutDownHook.registerShutdownHook(this, 100);
    }


    private void startCustomer() {
        for (Customer c : customers) {
            LoggerUtil.info("BatchFailMsgCustomer [start] 消费者 >>> {}", c.getClass().getName());
            // One pushRedis call can block for about two seconds at most, so with a 100 ms period
            // the next run starts as soon as the previous one returns.
            executor.scheduleAtFixedRate(c, 1000, 100, TimeUnit.MILLISECONDS);
        }
    }
}
