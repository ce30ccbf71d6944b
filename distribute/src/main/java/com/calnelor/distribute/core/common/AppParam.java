package com.calnelor.distribute.core.common;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 应用参数: code 即 dtt_app_config 的 code, value 为默认值
 */
public enum AppParam {
    /** 推送线程池最大线程数 */
    maxWorkerThread("200"),
    /** 推送线程池核心线程数 */
    minWorkerThread("20"),
    /** 推送线程池队列长度 */
    workerQueueSize("1000"),
    /** HTTP 读超时 (毫秒) */
    socketTimeout("5000"),
    /** HTTP 连接超时 (毫秒) */
    connectTimeout("3000"),
    /** 注册信息缓存时长 (秒) */
    redisExpire("60"),
    /** 配置缓存时长 (秒) */
    redisDbExpire("300"),
    /** 窗口内失败多少次判为不可用 */
    unusableCount("500"),
    /** 不可用判断窗口 */
    unusableHz("60s"),
    /** 重推路由 */
    route("0s,30s,1m,5m,10m"),
    /** 重推次数 */
    retryCount("3"),
    /** 慢速重推路由 */
    slowRoute("1m,5m,10m,30m"),
    /** 慢速重推次数 */
    slowRetryCount("4");

    /**
     * Default used when dtt_app_config has no value for the code.
     */
    private final String value;

    AppParam(String value) {
        this.value = value;
    }

    /**
     * The constant's name is the config code, so renaming a constant changes which entry it reads.
     */
    public String getCode() {
        return name();
    }

    public String getValue() {
        return value;
    }

    /**
     * Values with units, such as "60s" or route lists, give 0 here; read those with
     * CommonUtil.getSecond.
     */
    public int getIntValue() {
        return NumberUtils.toInt(value);
    }
}
