/*
 * Pairs an event message with its message id, both set by the all-arguments constructor.
 */
package com.calnelor.distribute.common.bean;

import com.calnelor.distribute.model.CallbackEventMessage;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 待保存的事件
 */
@Data
@AllArgsConstructor
public class DbEventSaveMsg {

    private String msgId;

    private CallbackEventMessage msg;
}
