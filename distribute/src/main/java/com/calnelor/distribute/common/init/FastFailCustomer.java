/*
 * On each scheduled run, passes the fast in-memory retry deque to a FailCustomer, which pushes its
 * messages to the Redis list "dtt:push:fast:msg".
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.core.common.Customer;

import java.util.concurrent.BlockingDeque;

import org.apache.commons.collections.CollectionUtils;

/**
 * 异常消息（用于重发）消费者（快速转存 -- 实时）
 *
 */
class FastFailCustomer extends Customer implements Runnable {

    BlockingDeque<RedisPushMsg> queues;
    FailCustomer failCustomer;

    public FastFailCustomer(BatchFailMsgCustomer ref) {
        super(ref);
        this.queues = ref.cacheGuardService.fastRedisPushMsgs();
        // The same list name that AsyncPushMsgCustomer's fast consumer pops from, so messages go
        // round between Redis and this deque until they are resent.
        this.failCustomer = new FailCustomer(ref, "dtt:push:fast:msg");
    }

    @Override
    protected void checkEmpty() {
        this.isEmpty = CollectionUtils.isEmpty(queues);
    }

    @Override
    public void run() {
        failCustomer.pushRedis(queues);
    }
}
