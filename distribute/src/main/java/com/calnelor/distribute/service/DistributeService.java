/*
 * Hands each incoming message to AsyncDistributeService and wraps the message ID it returns in a
 * success response; exceptions thrown by doMsg propagate unchanged.
 */
package com.calnelor.distribute.service;

import com.calnelor.distribute.common.BaseResponseBuilder;
import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.service.major.AsyncDistributeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 分发入口: web 消息立即推送, 其他消息进入队列; 应答带消息ID
 */
@Service
public class DistributeService {

    @Autowired
    AsyncDistributeService asyncDistributeService;

    public BaseResponse doDistribute(CallbackEventMessage msg, boolean isWeb) {
        String msgId = asyncDistributeService.doMsg(msg, isWeb);
        // Success here only means that doMsg returned a message ID.
        return BaseResponseBuilder.builder().message("success").result(msgId).okResponse();
    }
}
