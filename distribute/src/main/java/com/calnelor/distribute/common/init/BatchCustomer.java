/*
 * Writes three in-memory queues (fetched events, messages and push results) to the database in
 * batches, with one consumer per queue. The consumers get their queues and DAOs from this bean's
 * protected fields through their ref. With order 2, each consumer is scheduled every 100 ms after
 * a one-second delay on a three-thread pool, one thread per consumer. close closes the consumers
 * and then shuts the pool.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.core.closeable.Closeable;
import com.calnelor.distribute.core.closeable.ShutDownHook;
import com.calnelor.distribute.core.common.Customer;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.service.CacheGuardService;
import com.calnelor.distribute.service.repository.daoext.DttEventGetRecordDaoExt;
import com.calnelor.distribute.service.repository.daoext.DttMsgRecordDaoExt;
import com.calnelor.distribute.service.repository.daoext.DttPushResultDaoExt;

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
 * 批量消息队列消费者
 *
 */
@Order(value = 2)
@Component
public class BatchCustomer implements Closeable, CommandLineRunner {

    private List<Customer> customers = new ArrayList<>();
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);

    @Autowired
    protected CacheGuardService cacheGuardService;

    @Autowired
    protected DttEventGetRecordDaoExt dttEventGetRecordDao;

    @Autowired
    protected DttMsgRecordDaoExt dttMsgRecordDao;

    @Autowired
    protected DttPushResultDaoExt dttPushResultDao;

    @Override
    public void close() {
        for (Customer c : customers) {
            LoggerUtil.info("BatchCustomer [stop] 正在停止 {}", c.getClass().getName());
            c.close();
        }
        // shutdown cancels the periodic tasks but lets a batch that is running finish; close
        // returns without waiting for it.
        if (!executor.isShutdown())
            executor.shutdown();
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
        customers.add(new EventCustomer(this));
        customers.add(new MsgCustomer(this));
        customers.add(new ResultCustomer(this));
        ShutDownHook.registerShutdownHook(this, 100);
    }


    private void startCustomer() {
        for (Customer c : customers) {
            LoggerUtil.info("BatchCustomer [start] 消费者 >>> {}", c.getClass().getName());
            // Runs of one fixed-rate task never overlap, so a run longer than 100 ms just delays
            // the next one. An exception escaping run would stop that task's future runs, so each
            // consumer catches its own insert errors.
            executor.scheduleAtFixedRate(c, 1000, 100, TimeUnit.MILLISECONDS);
        }
    }
}
