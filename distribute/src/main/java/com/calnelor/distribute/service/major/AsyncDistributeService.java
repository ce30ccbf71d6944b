package com.calnelor.distribute.service.major;

import com.calnelor.distribute.model.CallbackEventMessage;

/**
 *
 * <pre>
 *  1、消息接受服务
 *
 * </pre>
 */
public interface AsyncDistributeService {

    /**
     * 消息推送
     * <pre>
     * web消息立即推送，其他消息送入队列
     * </pre>
     * @param data 推送数据
     * @param isWeb 推送位置  web (true)  其他: (false)
     * @return
     * <pre>
     *  返回 MsgId
     * </pre>
     */
    public String doMsg(CallbackEventMessage data, boolean isWeb);
}
