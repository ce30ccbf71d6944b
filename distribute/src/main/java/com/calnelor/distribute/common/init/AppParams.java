/*
 * Loads the configuration rows with the APP prefix into an in-memory key/value map at startup,
 * then builds the shared worker pool and sets the HTTP client timeouts from those values. With
 * order 1 it runs before the later startup runners, so AsyncPushMsgCustomer's consumers can call
 * submitThread once this run has finished. The typed getters read the map on every call, so put
 * changes what later callers see, but the pool sizes and timeouts are fixed when initApp reads
 * them. close shuts the pool down through the shutdown hook that initApp registers.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.core.closeable.Closeable;
import com.calnelor.distribute.core.closeable.ShutDownHook;
import com.calnelor.distribute.core.common.AppParam;
import com.calnelor.distribute.core.common.AppPrefixEnum;
import com.calnelor.distribute.core.common.DefaultThreadFactory;
import com.calnelor.distribute.core.common.StandardThreadExecutor;
import com.calnelor.distribute.core.common.StatisticCallback;
import com.calnelor.distribute.core.util.CommonUtil;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.core.util.StateUtil;
import com.calnelor.distribute.core.util.http.HttpUtils;
import com.calnelor.distribute.service.repository.dao.DttAppConfigDao;
import com.calnelor.distribute.service.repository.model.DttAppConfigEntity;
import com.calnelor.distribute.service.repository.model.DttAppConfigExample;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 系统启动参数
 *
 */
@Order(value = 1)
@Component
public class AppParams implements CommandLineRunner, Closeable {

    /**
     * Null until run calls initApp; submitThread, executor() and the statistics callback depend on
     * it, so none of them may be used before this runner has run.
     */
    protected StandardThreadExecutor executor = null;

    @Autowired
    DttAppConfigDao dttAppConfigDao;


    @Autowired
    DttAppConfigDao appConfigDao;

    /**
     * Keyed by config code. A concurrent map because startup writes it, worker threads read it and
     * put may be called at any time.
     */
    protected ConcurrentMap<String, String> params = new ConcurrentHashMap<>();

    public int maxWorkerThread() {
        return CommonUtil.intAppParam(params, AppParam.maxWorkerThread);
    }

    public int minWorkerThread() {
        return CommonUtil.intAppParam(params, AppParam.minWorkerThread);
    }

    public int workerQueueSize() {
        return CommonUtil.intAppParam(params, AppParam.workerQueueSize);
    }

    public int socketTimeout() {
        return CommonUtil.intAppParam(params, AppParam.socketTimeout);
    }

    public int connectTimeout() {
        return CommonUtil.intAppParam(params, AppParam.connectTimeout);
    }

    public int redisExpire() {
        return CommonUtil.intAppParam(params, AppParam.redisExpire);
    }

    public int redisDbExpire() {
        return CommonUtil.intAppParam(params, AppParam.redisDbExpire);
    }

    public int unusableCount() {
        return CommonUtil.intAppParam(params, AppParam.unusableCount);
    }

    public String unusableHz() {
        return CommonUtil.strAppParam(params, AppParam.unusableHz);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    /**
     * 提交线程到线程池
     * @param run
     */
    public void submitThread(Runnable run) {
        executor.submit(run);
    }




    public StandardThreadExecutor executor() {
        return executor;
    }

    @Override
    public void run(String... args) throws Exception {
        LoggerUtil.info("AppParams 加载应用系统参数");
        DttAppConfigExample query = new DttAppConfigExample();
        // Only rows with the APP prefix code and a pid of 0 are loaded.
        query.createCriteria().andPrefixCodeEqualTo(AppPrefixEnum.APP.toString()).andPidEqualTo(0L);
        List<DttAppConfigEntity> datas = appConfigDao.selectByExample(query);
        datas.stream().forEach(entity -> {
            LoggerUtil.info("AppParams [加载] {} >> {} >> {}", entity.getComment(), entity.getCode(), entity.getValue());
            // When two rows share a code, the later row overwrites the earlier one.
            params.put(entity.getCode(), entity.getValue());
        });
        // Must come after the loading loop, because initApp reads the pool sizes and timeouts from
        // params.
        initApp();
    }


    /**
     * 系统初始化
     */
    private void initApp() {
        // 初始化线程池
        executor = executor != null && !executor.isShutdown() ? executor : new StandardThreadExecutor(
                minWorkerThread(), maxWorkerThread(),
                workerQueueSize(), new DefaultThreadFactory("data-distribute", true));
        // The assignment above keeps a live pool if initApp runs again and builds a new one
        // otherwise. Core threads are started here instead of on the first submit.
        executor.prestartAllCoreThreads();
        // Closes after AsyncPushMsgCustomer (50) and before the batch and fail customers (100).
        ShutDownHook.registerShutdownHook(this, 75);
        // 注册统计回调函数
        StateUtil.registryStatisticCallback(new StatisticCallback() {
            @Override
            public String callBack() {
                // Built each time statistics are collected. It reads the executor field at call
                // time, so it reports on whichever pool is current.
                return String.format("taskCount: %s queueCount: %s maxThreadCount: %s maxTaskCount: %s", executor.getSubmittedTasksCount(),
                        executor.getQueue().size(), executor.getMaximumPoolSize(), executor.getMaxSubmittedTaskCount());
            }
            @Override
            public String getStatisticName() {
                return "threadPool";
            }
        });
        // 初始化HttpClient超时参数
        HttpUtils.setConnectTimeout(connectTimeout());
        // Both timeouts are set through static calls, so they belong to the process rather than to
        // this bean.
        HttpUtils.setSocketTimeout(socketTimeout());

    }

    @Override
    public void close() {
        // shutdownNow interrupts running tasks and drops queued ones without running them. The
        // null check covers close being called before run.
        if (executor != null)
            executor.shutdownNow();
    }
}
