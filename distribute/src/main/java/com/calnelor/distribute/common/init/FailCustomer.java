/*
 * Takes up to BATCH_MSG_NUM messages from a retry deque, turns each into JSON and pushes the batch
 * to one named Redis list in a single call.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.core.util.LoggerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;

/**
 * 重发消息 Redis重推
 *
 */
class FailCustomer {

    BatchFailMsgCustomer ref;

    private String queueName;

    public FailCustomer(BatchFailMsgCustomer ref, String queueName) {
        this.ref = ref;
        this.queueName = queueName;
    }

    /**
     * 进行Redis重推
     * @param queues
     */
    public void pushRedis(BlockingDeque<RedisPushMsg> queues) {
        List<String> datas = new ArrayList<>();
        RedisPushMsg msg = null;
        try {
            // 集中数据，同时控制最大等待时长
            long start = System.currentTimeMillis();
            long end = start;

            do {
                end = System.currentTimeMillis();
                // 最大等待个时间量（毫秒）
                if ((end - start) > 1000) break;
                // Each poll waits at most one second, so a batch ends when the deque is empty,
                // after ten messages, or once more than a second has passed at the loop check.
                // Example: with one message every 300 ms, polls return at 300, 600, 900 and 1200
                // ms; at the next check 1200 exceeds 1000, so four messages are sent.
                msg = queues.poll(1000, TimeUnit.MILLISECONDS);

                if (msg == null) break;
                // An exception from polling or JSON conversion, including an interrupt, silently
                // ends collection; the messages gathered so far are still pushed below.
                datas.add(JacksonUtils.toJSON(msg));
                // 达到批量推送数量
            } while (CollectionUtils.size(datas) < BatchFailMsgCustomer.BATCH_MSG_NUM);
        } catch (Exception ignore) {}

        // 无数据可推送时，直接返回
        if (CollectionUtils.isEmpty(datas)) return;

        try {
            // Messages already taken from the deque are not put back if this push fails; only the
            // error is logged.
            ref.redisUtil.batchPush(this.queueName, datas);
        } catch (Exception e) {
            LoggerUtil.error("FailCustomer >> 保存 {} 异常={}", this.queueName, e.getMessage(), e);
        }
    }
}
