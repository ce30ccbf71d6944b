/*
 * Performs one retry push of a queued RedisPushMsg and decides its next step. Each run bumps the
 * attempt counter and push time on the shared message, posts it over HTTP and queues a result
 * record for the database. On success it marks the app usable; otherwise it puts the same message
 * back on the queue it came from and counts a failure.
 */
package com.calnelor.distribute.common;

import com.calnelor.distribute.common.bean.DbPushResultMsg;
import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.common.init.AsyncPushMsgCustomer;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.core.util.http.HttpHelper;
import com.calnelor.distribute.core.util.http.HttpUtils;
import com.calnelor.distribute.service.major.RegisterConfigService;

import java.util.Date;

public class PushAgainThread implements Runnable {

    private String queueName;

    private RedisPushMsg redisPushMsg;

    protected AsyncPushMsgCustomer ref;


    public PushAgainThread(String queueName, RedisPushMsg redisPushMsg, AsyncPushMsgCustomer asyncPushMsgCustomer) {
        this.queueName = queueName;
        this.redisPushMsg = redisPushMsg;
        this.ref = asyncPushMsgCustomer;
    }

    /**
     * Static, so every instance shares one helper, used only to judge whether a reply counts as
     * success.
     */
    protected final static HttpHelper httpHelper = new HttpHelper();

    @Override
    public void run() {
        int tty = redisPushMsg.getTty();
        String resp = "";
        boolean isOk = true;
        redisPushMsg.setTty(tty + 1); //在推送次数 + 1
        redisPushMsg.setPushDate(new Date());
        // Once tty goes past retryCount, the message is neither pushed, recorded nor requeued. For
        // example, with retryCount 3, the fourth retry returns here.
        if (redisPushMsg.getTty() > redisPushMsg.getRetryCount()) {
            return;
        }
        try {
            // The security type for the request comes from the message properties and defaults to
            // "base" when absent.
            resp = HttpUtils.doPostMessage(redisPushMsg.getUrl(), (String) redisPushMsg.getProperties().getOrDefault(RegisterConfigService.X_Security_Type, "base"), redisPushMsg.getMsg());
        }catch (Exception e) {
            isOk = false;
            LoggerUtil.error("PushAgainThread 推送cid={}, tty={}, retryCount={}, msgId={} >> 异常：{}",
                redisPushMsg.getCid(), redisPushMsg.getTty(), redisPushMsg.getRetryCount(),
                redisPushMsg.getMsgId(),
                e.getMessage());
        } finally {
            // Logs on every attempt; after an exception, resp is still the empty string.
            LoggerUtil.error("PushAgainThread 重新推送cid={}, tty={}, retryCount={}, msgId={} >> {}",
                    redisPushMsg.getCid(), redisPushMsg.getTty(), redisPushMsg.getRetryCount(),
                    redisPushMsg.getMsgId(),
                    resp);
        }


        //结果保存到数据库
        DbPushResultMsg dbResult = EntityBuilder.toDbPushResultMsg(redisPushMsg.getMsgId(), redisPushMsg.getCid(), BaseResponseBuilder.newBaseResponse(resp), redisPushMsg.getTty());
        ref.getCacheGuardService().dbSaveResults().push(dbResult);

        if (isOk && httpHelper.isSuccess(resp)){
            //是否需要恢复可用推送
            ref.appUsableService().usableApp(redisPushMsg, resp);
        }else{
            try {
                // The slow queue name sends the message back to the slow list; any other queue
                // name sends it to the fast list.
                if ("dtt:push:slow:msg".equals(queueName)) {
                    //当需要重试的消息 重新写入到慢速队列
                    ref.getCacheGuardService().slowRedisPushMsgs().push(redisPushMsg);
                }else{
                    ref.getCacheGuardService().fastRedisPushMsgs().push(redisPushMsg);
                }
            }catch (Exception e){
                LoggerUtil.error("PushAgainThread 重试队列 cid={}, msgId={} >> 异常：{}",
                        redisPushMsg.getCid(),
                        redisPushMsg.getMsgId(), e.getMessage(), e);
            }

            //推送失败 需要更新不可用计数器
            ref.appUsableService().unusableApp(redisPushMsg, resp);
        }
    }
}
