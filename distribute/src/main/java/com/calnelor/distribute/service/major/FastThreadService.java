package com.calnelor.distribute.service.major;

import com.calnelor.distribute.model.CallbackEventMessage;

import org.apache.commons.lang3.tuple.Pair;

/**
 *
 * <pre/>
 * 快速推送服务
 *
 * （1）不使用队列处理
 * （2）处理规则需要再次查询
 * （3）有线程池来处理
 * （4）主要应用于必须要求时效应用场景
 *
 */
public interface FastThreadService {

    /**
     * 快速同步推送
     * @param data
     * @param pairMsgId
     * @param msgId
     */
    void fastPush(CallbackEventMessage data, Pair<Boolean, String> pairMsgId, String msgId);

    /**
     * 快速线程推送
     * @param data
     * @param pairMsgId
     */
    void fastPushThread(CallbackEventMessage data, Pair<Boolean, String> pairMsgId);

}
