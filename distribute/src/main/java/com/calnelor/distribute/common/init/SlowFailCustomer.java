/*
 * Drains the slow-push failure queue taken from the shared guard service by handing it to a
 * FailCustomer bound to the "dtt:push:slow:msg" key, and reports emptiness from that same queue.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.core.common.Customer;

import java.util.concurrent.BlockingDeque;

import org.apache.commons.collections.CollectionUtils;

/**
 * 慢速推送的失败数据
 * 
 *
 */
class SlowFailCustomer extends Customer implements Runnable {
	BlockingDeque<RedisPushMsg> queues;
	FailCustomer failCustomer;

	public SlowFailCustomer(BatchFailMsgCustomer ref) {
		super(ref);
		queues = ref.cacheGuardService.slowRedisPushMsgs();	
		failCustomer = new FailCustomer(ref, "dtt:push:slow:msg");	 
	}

	@Override
	protected void checkEmpty() {
		// isEmpty becomes true for a null queue as well as an empty one.
		isEmpty = CollectionUtils.isEmpty(queues);
	}	
	
	@Override
	public void run() {
		failCustomer.pushRedis(queues);
	}
}
