/*
 * On each scheduled run, turns buffered push-result messages into entities and batch-inserts them
 * through BatchCustomer's result DAO.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.common.EntityBuilder;
import com.calnelor.distribute.common.bean.DbPushResultMsg;
import com.calnelor.distribute.core.common.Customer;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.service.repository.model.DttPushResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;

import org.apache.commons.collections.CollectionUtils;

/**
 * db保存"消息结果"处理线程
 */
class ResultCustomer extends Customer implements Runnable {
    BlockingDeque<DbPushResultMsg> queues;

    public ResultCustomer(BatchCustomer ref) {
        super(ref);
        // The cast in run depends on this constructor taking a BatchCustomer as ref.
        this.queues = ref.cacheGuardService.dbSaveResults();
    }

    @Override
    protected void checkEmpty() {
        this.isEmpty = CollectionUtils.isEmpty(queues);
    }

    @Override
    public void run() {
        List<DttPushResultEntity> datas = new ArrayList<>();
        copyDatas(datas, queues, msg -> {
            return EntityBuilder.toDttPushResultEntity(msg);
        });

        // No insert is made when nothing was collected.
        if (CollectionUtils.isEmpty(datas)) return;

        try {
            ((BatchCustomer) ref).dttPushResultDao.batchInsert(datas);
        } catch (Exception e) {
            // The error is only logged; the rows built in this run are not retried, and the list
            // is cleared either way.
            LoggerUtil.error("ResultCustomer 批量保存异常：{}", e.getMessage(), e);
        } finally {
            datas.clear();
        }
    }
}
