/*
 * The constructor copies only the reply's code and message; msgId, count and cid stay null or zero
 * until the caller sets them.
 */
package com.calnelor.distribute.common.bean;

import com.calnelor.distribute.model.BaseResponse;

import lombok.Data;

/**
 * 待保存的推送结果
 */
@Data
public class DbPushResultMsg {

    private int code;

    private String msg;

    private String msgId;

    private int count;

    private long cid;

    public DbPushResultMsg(BaseResponse resp) {
        this.code = resp.getCode();
        this.msg = resp.getMessage();
    }
}
