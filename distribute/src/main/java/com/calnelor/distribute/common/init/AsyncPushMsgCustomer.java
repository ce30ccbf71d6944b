/*
 * Starts two long-running consumers. Each pops retry messages from one Redis list (fast or slow)
 * and either resubmits them to the AppParams pool or returns them to the in-memory retry deques.
 * With order 3 it runs after AppParams has built that pool. It exposes its injected Redis, cache
 * and usability services, which the consumers reach through their ref. close closes the consumers,
 * shuts the two-thread pool and waits briefly for the loops to exit.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.core.closeable.Closeable;
import com.calnelor.distribute.core.closeable.ShutDownHook;
import com.calnelor.distribute.core.common.Customer;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.service.CacheGuardService;
import com.calnelor.distribute.service.major.AppUsableService;
import com.calnelor.phoenix.cache.util.RedisUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 实时推送消息队列消费者
 *
 */
@Order(3)
@Component
public class AsyncPushMsgCustomer implements Closeable, CommandLineRunner {

    @Autowired
    RedisUtil redisUtil;

    @Autowired
    CacheGuardService cacheGuardService;

    @Autowired
    AppParams appParams;

    List<Customer> customers = new ArrayList<>();

    /**
     * Two threads, matching the two consumers added in init. Each consumer keeps its thread for
     * its whole loop, so a third consumer would wait in the queue and not start.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    @Autowired
    AppUsableService appUsableService;


    @Override
    public void close() {
        for (Customer c : customers) {
            c.close();
        }
        // shutdown only refuses new submissions; a loop that is already running keeps going until
        // it leaves by itself.
        if (!executor.isShutdown())
            executor.shutdown();
        // Waits for a running loop, so that a message it took from Redis is in the fail queues
        // before BatchFailMsgCustomer (100) writes them back.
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
        // One consumer for the fast retry list, one for the slow retry list.
        customers.add(new RedisMsgAgainCustomer(this).queueName("dtt:push:fast:msg"));
        customers.add(new RedisMsgAgainCustomer(this).queueName("dtt:push:slow:msg"));
        ShutDownHook.registerShutdownHook(this, 50);
    }


    private void startCustomer() {
        for (Customer c : customers) {
            LoggerUtil.info("AsyncPushMsgCustomer [start] 消费者 >>> {}", c.getClass().getName());
            // Submitted once rather than scheduled, because each consumer keeps its own loop.
            executor.submit(c);
        }
    }

    public RedisUtil getRedisUtil() {
        return redisUtil;
    }

    public CacheGuardService getCacheGuardService() {
        return cacheGuardService;
    }

    public AppUsableService appUsableService() {
        return appUsableService;
    }
}
