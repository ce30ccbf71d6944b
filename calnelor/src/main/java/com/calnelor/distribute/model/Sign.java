/*
 * Registration record that says how callback events of one event type for one customer are
 * delivered: the callback URL, field trimming and field mapping rules, the normal route, a retry
 * count, an event prefix code and a validity flag. It is a plain mutable bean whose getters and
 * setters let Jackson and Swagger bind it. In JSON it differs from its field names only in one
 * place: systemOrigin is read and written under the key "sysOrigin".
 */
package com.calnelor.distribute.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

/**
 * 注册对象
 */
@ApiModel(description = "注册对象")
public class Sign {

    /**
     * 注册ID
     */
    private Long id;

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
    @JsonProperty("sysOrigin")
    private String systemOrigin;

    /**
     * 接入平台编号
     */
    private String platformNo;

    /**
     * 回调地址
     */
    private String url;

    /**
     * 字段裁剪
     */
    private String tailorField;

    /**
     * 字段映射关系
     */
    private String mapField;

    /**
     * 正常路由
     */
    private String normalRoute;

    /**
     * 重试次数
     */
    private Integer retryCount;

    /**
     * 事件加前缀码
     */
    private String prefixCode;

    /**
     * 是否有效标识
     */
    private Integer isValid;


    /**
     * Boxed, so it stays null until set; the delete endpoint takes the same Long.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    /**
     * The field annotation renames this property, so JSON must use "sysOrigin" and a
     * "systemOrigin" key is not bound here.
     */
    public String getSystemOrigin() {
        return systemOrigin;
    }

    public void setSystemOrigin(String systemOrigin) {
        this.systemOrigin = systemOrigin;
    }

    public String getPlatformNo() {
        return platformNo;
    }

    public void setPlatformNo(String platformNo) {
        this.platformNo = platformNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Kept as a raw string; this bean does not parse or check the trimming rule.
     */
    public String getTailorField() {
        return tailorField;
    }

    public void setTailorField(String tailorField) {
        this.tailorField = tailorField;
    }

    /**
     * Kept as a raw string; this bean does not parse the mapping.
     */
    public String getMapField() {
        return mapField;
    }

    public void setMapField(String mapField) {
        this.mapField = mapField;
    }

    public String getNormalRoute() {
        return normalRoute;
    }

    public void setNormalRoute(String normalRoute) {
        this.normalRoute = normalRoute;
    }

    /**
     * Boxed, so it is null when the JSON omits it; check it before unboxing.
     */
    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public String getPrefixCode() {
        return prefixCode;
    }

    public void setPrefixCode(String prefixCode) {
        this.prefixCode = prefixCode;
    }

    /**
     * Integer rather than boolean; this bean does not limit which values mean valid.
     */
    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }
}
