/*
 * On each scheduled run, turns buffered fetched-event messages into entities and batch-inserts
 * them through BatchCustomer's event DAO.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.common.EntityBuilder;
import com.calnelor.distribute.common.bean.DbEventSaveMsg;
import com.calnelor.distribute.core.common.Customer;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.service.repository.model.DttEventGetRecordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;

import org.apache.commons.collections.CollectionUtils;

/**
 * db保存"事件"处理线程
 */
class EventCustomer extends Customer implements Runnable {
    private BlockingDeque<DbEventSaveMsg> queues;

    public EventCustomer(BatchCustomer ref) {
        super(ref);
        // The deque is shared with CacheGuardService: producers add to it and this consumer takes
        // from it.
        this.queues = ref.cacheGuardService.dbEventSaveMsgs();
    }

    @Override
    protected void checkEmpty() {
        // A null deque counts as empty, the same as a deque with nothing waiting.
        this.isEmpty = CollectionUtils.isEmpty(queues);
    }

    @Override
    public void run() {
        List<DttEventGetRecordEntity> datas = new ArrayList<>();
        copyDatas(datas, queues, msg -> {
            return EntityBuilder.toDttEventGetRecordEntity(msg);
        });

        // Nothing was collected this tick, so no insert is issued.
        if (CollectionUtils.isEmpty(datas)) return;

        try {
            ((BatchCustomer) ref).dttEventGetRecordDao.batchInsert(datas);
        } catch (Exception e) {
            // A failed insert is only logged; the entities built in this run are not retried.
            LoggerUtil.error("EventCustomer 批量保存异常：{}", e.getMessage(), e);
        } finally {
            datas.clear();
        }
    }
}
