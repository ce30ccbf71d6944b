/*
 * On each scheduled run, turns buffered push messages into message-record entities and
 * batch-inserts them through BatchCustomer's message DAO.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.common.EntityBuilder;
import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.core.common.Customer;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.service.repository.model.DttMsgRecordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;

import org.apache.commons.collections.CollectionUtils;

/**
 * db保存"消息"处理线程
 */
class MsgCustomer extends Customer implements Runnable {
    private BlockingDeque<RedisPushMsg> queues;

    public MsgCustomer(BatchCustomer ref) {
        super(ref);
        // The same RedisPushMsg type as the retry path, but read from the cache service's separate
        // database-save deque.
        this.queues = ref.cacheGuardService.dbSaveMsgs();
    }

    @Override
    protected void checkEmpty() {
        this.isEmpty = CollectionUtils.isEmpty(queues);
    }

    @Override
    public void run() {
        List<DttMsgRecordEntity> datas = new ArrayList<>();
        copyDatas(datas, queues, msg -> {
            return EntityBuilder.toDttMsgRecordEntity(msg);
        });

        // Skips the DAO call when this tick collected nothing.
        if (CollectionUtils.isEmpty(datas)) return;

        try {
            ((BatchCustomer) ref).dttMsgRecordDao.batchInsert(datas);
        } catch (Exception e) {
            // The error is logged and the run ends; the next tick starts again with a new list.
            LoggerUtil.error("MsgCustomer 批量保存异常：{}", e.getMessage(), e);
        } finally {
            datas.clear();
        }
    }
}
