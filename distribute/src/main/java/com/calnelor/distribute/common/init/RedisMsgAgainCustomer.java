/*
 * Pops retry messages from one Redis list in a loop. A message whose retry time has come is
 * submitted as a PushAgainThread to the AppParams pool. The others go back into the matching
 * in-memory retry deque, from which the fail customers push them to Redis again. ref must be an
 * AsyncPushMsgCustomer, since every access goes through ref().
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.common.PushAgainThread;
import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.core.common.Customer;
import com.calnelor.distribute.core.util.CommonUtil;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.core.util.LoggerUtil;

/**
 * 对所有超过重推时限但未达到限制上限的消息 立即重试
 */
class RedisMsgAgainCustomer extends Customer {

    public RedisMsgAgainCustomer(Object ref) {
        super(ref);
    }

    private String queueName;

    public RedisMsgAgainCustomer queueName (String queueName) {
        this.queueName = queueName;
        return this;
    }

    @Override
    protected void checkEmpty() {
        // Reports empty every time, unlike the deque-backed customers; this consumer has no local
        // queue to check.
        this.isEmpty = true;
    }

    @Override
    public void run() {
        try {
            String msg = null;

            while (!this.isEmpty) {
                // When the list is empty the loop sleeps one second before popping again. An
                // interrupt during that sleep is swallowed and the loop carries on.
                msg = ref().redisUtil.rpop(queueName);
                if (msg == null) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignore) { }
                    continue;
                }
                RedisPushMsg redisPushMsg = JacksonUtils.json2Object(msg, RedisPushMsg.class);
                // A payload that cannot be parsed has already been popped from Redis, so it is
                // logged and dropped. A parsed message is checked against the route at index tty
                // modulo the smaller of retryCount and the route count. Example: tty 4, retryCount
                // 5 and three routes give 4 % 3 = 1, so route[1] is used.
                if (redisPushMsg == null) {
                    LoggerUtil.error("RedisMsgAgainCustomer 重推消息 解析异常 >>> {}", msg);
                    continue;
                }
                // 判断是否可以立即重发
                if (CommonUtil.canPushAgain(redisPushMsg.getPushDate(), redisPushMsg.getRoute()[redisPushMsg.getTty() % Math.min(redisPushMsg.getRetryCount(), redisPushMsg.getRoute().length)])) {
                    // 重新提交到线程池中进行并发重推
                    ref().appParams.submitThread(new PushAgainThread(queueName, redisPushMsg, ref()));
                } else {
                    try {
                        // 当前未到重推时间，放回对应的重发队列
                        switch (queueName) {
                            case "dtt:push:fast:msg":
                                // push adds at the head of the deque and FailCustomer polls from
                                // the head, so the most recently returned message is taken first.
                                ref().cacheGuardService.fastRedisPushMsgs().push(redisPushMsg);
                                break;
                            case "dtt:push:slow:msg":
                            default:
                                // Any queue name other than the fast list, including the slow one,
                                // goes back to the slow deque.
                                ref().cacheGuardService.slowRedisPushMsgs().push(redisPushMsg);
                        }
                    } catch (Exception ex) {
                        LoggerUtil.error("RedisMsgAgainCustomer 存入redis队列异常：{}", ex.getMessage(), ex);
                    }
                }
            }
        }catch (Exception e) {
            // An exception reaching here ends this consumer's run, and nothing resubmits it.
            LoggerUtil.error("RedisMsgAgainCustomer 重推消息异常：{}", e.getMessage(), e);
        }
    }

    AsyncPushMsgCustomer ref() { return (AsyncPushMsgCustomer)ref; }
}
