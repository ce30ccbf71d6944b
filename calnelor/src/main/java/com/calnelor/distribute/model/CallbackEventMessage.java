package com.calnelor.distribute.model;

import io.swagger.annotations.ApiModel;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * 回调事件消息
 */
@Data
@ApiModel(description = "回调事件消息")
public class CallbackEventMessage {

    /**
     * 事件类型
     */
    private String eventType;

    /**
     * 客户号
     */
    private String customerNo;

    /**
     * 系统来源
     */
    private String originatorNo;

    /**
     * 事件属性
     */
    private Map<String, String> eventProperties = new HashMap<>();

    /**
     * 事件结果
     */
    private Response response;
}
