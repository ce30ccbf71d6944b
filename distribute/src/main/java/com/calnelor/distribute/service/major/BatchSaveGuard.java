/*
 * Turns push events, per-registration messages and push results into entries on
 * CacheGuardService's save queues; each method builds one entry and pushes it there.
 */
package com.calnelor.distribute.service.major;

import com.calnelor.distribute.common.EntityBuilder;
import com.calnelor.distribute.common.bean.DbEventSaveMsg;
import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.service.CacheGuardService;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 *
 *  保存底层数据-批量推送
 */
class BatchSaveGuard {
    private CacheGuardService cacheGuardService;

    public BatchSaveGuard(CacheGuardService cacheGuardService) {
        this.cacheGuardService = cacheGuardService;
    }

    /**
     * 推送消息事件
     *
     * @param msgId
     * @param msg
     */
    public void pushEvent(Pair<Boolean, String> msgId, CallbackEventMessage msg) {
        //非web消息保存事件到队列
        if (Boolean.FALSE.equals(msgId.getKey()))
            cacheGuardService.dbEventSaveMsgs().push(new DbEventSaveMsg(msgId.getValue(), msg));
    }

    /**
     * 批量推送信息节点
     *
     * @param msgId
     * @param resp
     * @param count
     */
    public void pushResult(String msgId, BaseResponse resp, int count) {
        // Results not tied to one registration are recorded with cid 0.
        pushResult(msgId, NumberUtils.LONG_ZERO, resp, count);
    }

    /**
     * 批量推送信息节点
     *
     * @param msgId
     * @param cid
     * @param resp
     * @param count
     */
    public void pushResult(String msgId, long cid, BaseResponse resp, int count) {
        cacheGuardService.dbSaveResults().push(EntityBuilder.toDbPushResultMsg(msgId, cid, resp, count));
    }

    /**
     * 推送消息内容
     *
     * @param msgId
     * @param cid
     * @param platformNo
     * @param url
     * @param routes
     * @param eventMessage
     */
    public void pushMessage(String msgId, long cid, String platformNo, String url, String[] routes, Object eventMessage) {
        RedisPushMsg msg = new RedisPushMsg();
        // String payloads, such as fields already built by EntityBuilder, are stored as they are;
        // any other object, such as a CallbackEventMessage, is serialized to JSON.
        if (eventMessage instanceof String)
            msg.setMsg((String) eventMessage);
        else
            msg.setMsg(JacksonUtils.toJSON(eventMessage));
        msg.setMsgId(msgId);

        // A null or empty URL is stored as "NotFound", and platformNo is trimmed with null
        // becoming an empty string, so neither field is stored as null.
        msg.setUrl(StringUtils.isEmpty(url) ? "NotFound" : url);
        msg.setPlatformNo(StringUtils.trimToEmpty(platformNo));

        String[] troute = routes;
        // A null or empty route array becomes the single route "0s", the same route fastPush uses
        // when no rule matches.
        if (ArrayUtils.isEmpty(routes)) {
            troute = new String[]{"0s"};
        }
        msg.setRoute(troute);
        msg.setCid(cid);
        cacheGuardService.dbSaveMsgs().push(msg);
    }

    /**
     * 推送消息内容
     *
     * @param msgId
     * @param routes
     * @param eventMessage
     */
    public void pushMessage(String msgId, String[] routes, CallbackEventMessage eventMessage) {
        // With cid 0 and an empty URL and platform, the stored message gets URL "NotFound" and
        // platform "".
        pushMessage(msgId, NumberUtils.LONG_ZERO, StringUtils.EMPTY, StringUtils.EMPTY, routes, eventMessage);
    }

}
