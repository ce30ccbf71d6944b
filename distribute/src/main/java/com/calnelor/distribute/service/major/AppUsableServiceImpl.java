/*
 * Counts push failures per registration id and decides when an application is unusable.
 * unusableApp records each failure in errCache and, on its first call, starts one background
 * checker and registers this bean as a shutdown hook. Once an entry's window has passed, the
 * checker compares its count against a threshold, flags heavy failers as error platforms in
 * CacheGuardService and batch-inserts failure rows. usableApp clears that flag and inserts a
 * recovery row on the next success, and close stops both paths.
 */
package com.calnelor.distribute.service.major;

import com.calnelor.distribute.common.init.AppParams;
import com.calnelor.distribute.core.closeable.Closeable;
import com.calnelor.distribute.core.closeable.ShutDownHook;
import com.calnelor.distribute.core.util.CommonUtil;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.service.CacheGuardService;
import com.calnelor.distribute.service.repository.dao.DttOtherAppUsableDao;
import com.calnelor.distribute.service.repository.daoext.DttOtherAppUsableDaoExt;
import com.calnelor.distribute.service.repository.model.DttOtherAppUsableEntity;
import com.calnelor.phoenix.cache.util.RedisUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 错误应用
 * 实现思路：
 *      (1)保存节点中出现过错误的应用，维护推出新的线程
 *      (2)实现系统关闭的钩子，同时实现Closeable接口
 * 
 * </pre>
 */

@Service
public class AppUsableServiceImpl implements AppUsableService, Closeable {

    @Autowired
    CacheGuardService cacheGuardService;
    @Autowired
    DttOtherAppUsableDaoExt dttOtherAppUsableDaoExt;
    @Autowired
    DttOtherAppUsableDao dttOtherAppUsableDao;
    @Autowired
    AppParams appParams;
    @Autowired
    RedisUtil redisUtil;

    /**
     * 缓存client Id
     */
    private ConcurrentHashMap<Long, AppUsable> errCache = new ConcurrentHashMap<>();
    /**
     * 是否初始化
     */
    volatile boolean isInit = false;
    /**
     * 是否关闭
     */
    volatile boolean isClosed = false;

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until the first failure report starts the checker, hence the null check in close.
     */
    private CheckUsableThread thread = null;

    @Override
    public void unusableApp(Long cid, String platformNo, String eMsg) {
        if (isClosed)
            return;
        // Double-checked start on the volatile isInit, so concurrent first failures start exactly
        // one checker and register the hook once; no checker runs until some failure is reported.
        if (!isInit) {
            synchronized (this) {
                if (!isInit) {
                    isInit = true;
                    //启动线程
                    thread = new CheckUsableThread(appParams);
                    executor.submit(thread);
                    //注册钩子
                    ShutDownHook.registerShutdownHook(this, 4);
                }
            }
        }
        //实际操作
        actionUnusable(cid, platformNo, eMsg);
    }

    /**
     * 不可用情况记录
     *
     * @param cid
     * @param platformNo
     * @param eMsg
     */
    protected void actionUnusable(Long cid, String platformNo, String eMsg) {
        // Entries are keyed by cid alone, so platformNo and eMsg come from the first failure and
        // later failures only add to the count. A new entry is at count 0, so inc stamps errTime
        // with now before counting 1; an entry the checker reset to 0 restarts its window the same
        // way.
        AppUsable appUsable = errCache.get(cid);
        if (appUsable == null) {
            appUsable = new AppUsable(cid, eMsg, platformNo);
            appUsable.inc();
            errCache.put(cid, appUsable);
        } else {
            appUsable.inc();
        }
    }


    @Override
    public void usableApp(Long cid, String platformNo, String sMsg) {
        if (isClosed)
            return;
        // A success counts as a recovery only when this cid has unresolved failures and its
        // platform is still flagged in the cache (a null flag counts as unflagged); any other
        // success stops here. The entry is then reset to 0, not removed.
        AppUsable usable = errCache.get(cid);
        if (usable != null && usable.count.get() != NumberUtils.INTEGER_ZERO &&
                Boolean.TRUE.equals(cacheGuardService.errorPlatform(cid, platformNo))) {
            //数据库、缓存操作
            actionUsable(cid, platformNo, sMsg);
            //参数reset
            usable.reset();
        }
    }

    @Async
    protected void actionUsable(Long cid, String platformNo, String sMsg) {
        try {
            // Clears the flag errSave set and inserts a recovery row with count 1 and isValid 1,
            // the opposite of errSave's isValid 0 rows. Exceptions are logged and swallowed, and
            // usableApp still resets the entry.
            cacheGuardService.rmErrorPlatform(cid,platformNo);
            //保存数据到数据库
            DttOtherAppUsableEntity record = new DttOtherAppUsableEntity();
            record.setCid(cid);
            record.setCount(NumberUtils.INTEGER_ONE);
            record.setIsValid(NumberUtils.INTEGER_ONE);
            record.setMsg(sMsg);
            record.setNodeIp(CommonUtil.localHost());
            record.setPz(appParams.unusableHz());

            dttOtherAppUsableDao.insert(record);
        } catch (Exception e) {
            LoggerUtil.error("AppUsableService usableApp action() 异常：{}", e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        // Set first so new reports return at once; the checker loop then ends after its current
        // sleep.
        isClosed = true;
        if (thread != null)
            thread.close();
        if (!executor.isShutdown())
            executor.shutdown();
    }

    class CheckUsableThread implements Runnable, Closeable {

        volatile boolean isRun = true;
        /**
         * These defaults are replaced in the constructor: unSeconds comes from
         * CommonUtil.getSecond on unusableHz, and unMSeconds is that window in milliseconds, e.g.
         * 60 seconds gives 60000.
         */
        int unSeconds = 60;
        int unMSeconds = 60000;
        int unCount = 500;

        /**
         * @param appParams
         */
        public CheckUsableThread(AppParams appParams) {
            this.unCount = appParams.unusableCount();
            this.unSeconds = CommonUtil.getSecond(appParams.unusableHz());
            unMSeconds = unSeconds * 1000;
        }

        @Override
        public void run() {
            // Polls roughly once a second; close() clears the volatile isRun, so the loop ends
            // after its current sleep.
            while (isRun) {
                Date nowDate = new Date();
                try {
                    Set<Map.Entry<Long, AppUsable>> entrys = errCache.entrySet();
                    Iterator<Map.Entry<Long, AppUsable>> it = entrys.iterator();
                    Map.Entry<Long, AppUsable> entry = null;//map中的一条记录 
                    AppUsable appUsable = null;//map中的一条记录 value
                    List<AppUsable> appUsables = new ArrayList<>();
                    while (it.hasNext()) {
                        entry = it.next();
                        appUsable = entry.getValue();
                        // An entry is judged once its window since errTime has passed: with a
                        // 60000 ms window and unCount 500, an entry at 520 is collected as
                        // unusable, while one at 30 is reset, which also restarts its window.
                        if (nowDate.getTime() - appUsable.getErrTime().getTime() >= unMSeconds) {
                            if (appUsable.count.get() >= unCount) {
                                appUsables.add(appUsable);
                            } else {
                                appUsable.reset();
                            }
                        }
                    }

                    if (!CollectionUtils.isEmpty(appUsables)) {
                        errSave(appUsables.stream().map(app -> {
                            // Copied before reset so errSave records the accumulated count and
                            // message while the live entry starts over at zero.
                            AppUsable rapp = new AppUsable(app);
                            app.reset();
                            return rapp;
                        }).collect(Collectors.toList()));
                    }

                } catch (Exception e) {
                    LoggerUtil.warn("CheckUsableThread 应用可用性判断异常", e);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e1) {

                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
            }
        }

        @Override
        public void close() {
            isRun = false;
        }

    }

    /**
     * Flags each copy's platform as failing, the flag that usableApp and doAgain check; a flagging
     * failure is logged and the row is still written. Rows carry isValid 0 and the accumulated
     * count and go in one batch insert, whose exceptions reach the catch in run.
     */
    private void errSave(List<AppUsable> appUsables) {
        List<DttOtherAppUsableEntity> entities = new ArrayList<>(appUsables.size());
        for (AppUsable appUsable : appUsables) {
            try {
                cacheGuardService.putErrorPlatform(appUsable.cid, appUsable.platformNo);
            } catch (Exception e) {
                LoggerUtil.error("CheckUsableThread 应用不可用设置异常", e);
            }
            DttOtherAppUsableEntity entity = new DttOtherAppUsableEntity();
            entity.setPz(appParams.unusableHz());
            entity.setNodeIp(CommonUtil.localHost());
            entity.setMsg(appUsable.eMsg);
            entity.setIsValid(NumberUtils.INTEGER_ZERO);
            entity.setCount(appUsable.getCount().get());
            entity.setCid(appUsable.getCid());
            entities.add(entity);
        }
        dttOtherAppUsableDaoExt.batchInsert(entities);
    }

}
