/*
 * Accepts an inbound event, stamps it with an id, and either pushes it at once on the calling
 * thread or queues it to RabbitMQ, returning the id either way.
 */
package com.calnelor.distribute.service.major;

import com.google.common.collect.Maps;
import com.calnelor.distribute.common.CommonMaxUtil;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * <pre/>
 * 消息接受服务实现
 */
@Service
public class AsyncDistributeServiceImpl implements AsyncDistributeService {

    @Autowired
    RabbitmqService rabbitmqService;
    @Autowired
    FastThreadService fastThreadService;

    @Override
    public String doMsg(CallbackEventMessage data, boolean isWeb) {
        // The pair's key chooses the path and its value is the id returned to the caller.
        Pair<Boolean, String> msgId = CommonMaxUtil.getMsgId(isWeb);
        //设置即时获取
        data.getEventProperties().put("msgId", msgId.getValue());
        // Both properties are written before serialization so the queued JSON and its headers
        // carry them; the headers are a copy of the property map.
        data.getEventProperties().put("isWeb", msgId.getKey() + "");
        String msg = JacksonUtils.toJSON(data);
        //推送
        LoggerUtil.info("AsyncDistributeService 消息接收 msgId={} >> {}", msgId, msg);
        if (msgId.getKey()) {
            //快速推送
            fastThreadService.fastPush(data, msgId, msgId.getValue());
        } else
            rabbitmqService.send("dttFastMsgCache", msg, Maps.newHashMap(data.getEventProperties()));
        return msgId.getValue();
    }
}
