/*
 * Mutable bean for one push: target url, body and properties, plus retry state in route,
 * retryCount, tty and pushDate.
 */
package com.calnelor.distribute.common.bean;

import java.util.Date;
import java.util.Map;

import lombok.Data;

/**
 * 推送消息, 重推时以 JSON 存入 Redis
 */
@Data
public class RedisPushMsg {

    private String msgId;

    private String[] route;

    private int retryCount;

    /** 已推送次数 */
    private int tty;

    private Date pushDate;

    private String platformNo;

    private String url;

    private Map<String, Object> properties;

    private String msg;

    private long cid;
}
