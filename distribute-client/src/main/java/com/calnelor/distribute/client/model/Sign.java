/*
 * Carries a distribution registration of twelve fields and is sent as the JSON body of the
 * register save call in FeignDataDistributeClient. Jackson maps each field by the name given in
 * its @JsonProperty. Each field has a fluent method that sets it and returns this, plus a plain
 * getter and setter. equals, hashCode and toString each go over all twelve fields, so a new field
 * must be added to all three to keep equality, hashing and printing consistent.
 */
package com.calnelor.distribute.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 注册对象
 */

@ApiModel(description = "注册对象")

public class Sign   {
  /**
   * All twelve fields start null. The boxed types on id, isValid and retryCount let null mean "not
   * given", which is different from zero.
   */
  @JsonProperty("customerNo")
  private String customerNo = null;

  @JsonProperty("eventType")
  private String eventType = null;

  /**
   * id is a Long, the same type the client's delete call takes as its id parameter.
   */
  @JsonProperty("id")
  private Long id = null;

  /**
   * isValid is an Integer rather than a Boolean, and no range is enforced here, so any int or null
   * goes through to JSON unchanged.
   */
  @JsonProperty("isValid")
  private Integer isValid = null;

  @JsonProperty("mapField")
  private String mapField = null;

  @JsonProperty("normalRoute")
  private String normalRoute = null;

  @JsonProperty("platformNo")
  private String platformNo = null;

  @JsonProperty("prefixCode")
  private String prefixCode = null;

  /**
   * No bound is checked, so a negative or null retryCount is accepted and serialized as given.
   */
  @JsonProperty("retryCount")
  private Integer retryCount = null;

  @JsonProperty("sysOrigin")
  private String sysOrigin = null;

  @JsonProperty("tailorField")
  private String tailorField = null;

  @JsonProperty("url")
  private String url = null;

  /**
   * Returns this so calls chain, e.g. new Sign().customerNo("C1").eventType("E1").retryCount(3)
   * builds a registration in one expression.
   */
  public Sign customerNo(String customerNo) {
    this.customerNo = customerNo;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getCustomerNo() {
    return customerNo;
  }

  public void setCustomerNo(String customerNo) {
    this.customerNo = customerNo;
  }

  public Sign eventType(String eventType) {
    this.eventType = eventType;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getEventType() {
    return eventType;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public Sign id(Long id) {
    this.id = id;
    return this;
  }

  @ApiModelProperty(value = "")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Sign isValid(Integer isValid) {
    this.isValid = isValid;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getIsValid() {
    return isValid;
  }

  public void setIsValid(Integer isValid) {
    this.isValid = isValid;
  }

  public Sign mapField(String mapField) {
    this.mapField = mapField;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getMapField() {
    return mapField;
  }

  public void setMapField(String mapField) {
    this.mapField = mapField;
  }

  public Sign normalRoute(String normalRoute) {
    this.normalRoute = normalRoute;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getNormalRoute() {
    return normalRoute;
  }

  public void setNormalRoute(String normalRoute) {
    this.normalRoute = normalRoute;
  }

  public Sign platformNo(String platformNo) {
    this.platformNo = platformNo;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getPlatformNo() {
    return platformNo;
  }

  public void setPlatformNo(String platformNo) {
    this.platformNo = platformNo;
  }

  public Sign prefixCode(String prefixCode) {
    this.prefixCode = prefixCode;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getPrefixCode() {
    return prefixCode;
  }

  public void setPrefixCode(String prefixCode) {
    this.prefixCode = prefixCode;
  }

  public Sign retryCount(Integer retryCount) {
    this.retryCount = retryCount;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getRetryCount() {
    return retryCount;
  }

  public void setRetryCount(Integer retryCount) {
    this.retryCount = retryCount;
  }

  public Sign sysOrigin(String sysOrigin) {
    this.sysOrigin = sysOrigin;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getSysOrigin() {
    return sysOrigin;
  }

  public void setSysOrigin(String sysOrigin) {
    this.sysOrigin = sysOrigin;
  }

  public Sign tailorField(String tailorField) {
    this.tailorField = tailorField;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getTailorField() {
    return tailorField;
  }

  public void setTailorField(String tailorField) {
    this.tailorField = tailorField;
  }

  public Sign url(String url) {
    this.url = url;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }


  /**
   * The getClass comparison means a subclass never equals a Sign, even with the same field values.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Sign sign = (Sign) o;
    // All twelve fields must match, id included. Two registrations with identical settings but
    // different ids are therefore not equal, and two nulls in the same field count as a match.
    return Objects.equals(this.customerNo, sign.customerNo) &&
        Objects.equals(this.eventType, sign.eventType) &&
        Objects.equals(this.id, sign.id) &&
        Objects.equals(this.isValid, sign.isValid) &&
        Objects.equals(this.mapField, sign.mapField) &&
        Objects.equals(this.normalRoute, sign.normalRoute) &&
        Objects.equals(this.platformNo, sign.platformNo) &&
        Objects.equals(this.prefixCode, sign.prefixCode) &&
        Objects.equals(this.retryCount, sign.retryCount) &&
        Objects.equals(this.sysOrigin, sign.sysOrigin) &&
        Objects.equals(this.tailorField, sign.tailorField) &&
        Objects.equals(this.url, sign.url);
  }

  /**
   * Hashes the same twelve fields that equals compares, so equal Signs always share a hash code,
   * and a Sign with every field null still hashes without error.
   */
  @Override
  public int hashCode() {
    // Every field is mutable, so changing one after the Sign is stored in a HashSet or used as a
    // HashMap key changes its hash, and the entry may no longer be found.
    return Objects.hash(customerNo, eventType, id, isValid, mapField, normalRoute, platformNo, prefixCode, retryCount, sysOrigin, tailorField, url);
  }


  /**
   * Builds "class Sign {", then one "    name: value" line per field in declaration order, then a
   * closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Sign {\n");
    
    // Values pass through toIndentedString, so a freshly built Sign prints twelve lines that each
    // end in ": null" instead of throwing.
    sb.append("    customerNo: ").append(toIndentedString(customerNo)).append("\n");
    sb.append("    eventType: ").append(toIndentedString(eventType)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    isValid: ").append(toIndentedString(isValid)).append("\n");
    sb.append("    mapField: ").append(toIndentedString(mapField)).append("\n");
    sb.append("    normalRoute: ").append(toIndentedString(normalRoute)).append("\n");
    sb.append("    platformNo: ").append(toIndentedString(platformNo)).append("\n");
    sb.append("    prefixCode: ").append(toIndentedString(prefixCode)).append("\n");
    sb.append("    retryCount: ").append(toIndentedString(retryCount)).append("\n");
    sb.append("    sysOrigin: ").append(toIndentedString(sysOrigin)).append("\n");
    sb.append("    tailorField: ").append(toIndentedString(tailorField)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // The null check comes first so toString is never called on a null field.
    if (o == null) {
      return "null";
    }
    // Replaces each newline with a newline plus four spaces, so "x\ny" becomes "x\n    y" and
    // multi-line values stay aligned under their field label.
    return o.toString().replace("\n", "\n    ");
  }
}
