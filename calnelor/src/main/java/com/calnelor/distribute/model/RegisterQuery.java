/*
 * Holds five optional query fields that Jackson reads and writes under the JSON names on each
 * field; FeignDataDistributeClient sends it as the body of the register query POST. Each field can
 * be set through a fluent method that returns this, or through a plain setter. equals, hashCode
 * and toString all go over the same five fields, so a new field has to be added to each of them to
 * keep equality, hashing and printing in step.
 */
package com.calnelor.distribute.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 注册查询
 */

@ApiModel(description = "注册查询")

public class RegisterQuery   {
  /**
   * Every field starts as null and stays null until a fluent method, a setter or Jackson fills it.
   */
  @JsonProperty("customerNo")
  private String customerNo = null;

  @JsonProperty("eventType")
  private String eventType = null;

  /**
   * page is a boxed Integer, so an absent page (null) is kept apart from page 0; no range check is
   * made here.
   */
  @JsonProperty("page")
  private Integer page = null;

  @JsonProperty("platformNo")
  private String platformNo = null;

  @JsonProperty("sysOrigin")
  private String sysOrigin = null;

  /**
   * Returns this so calls chain, e.g. new RegisterQuery().customerNo("C1").page(1) builds one
   * query in a single expression.
   */
  public RegisterQuery customerNo(String customerNo) {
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

  public RegisterQuery eventType(String eventType) {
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

  public RegisterQuery page(Integer page) {
    this.page = page;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getPage() {
    return page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  public RegisterQuery platformNo(String platformNo) {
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

  public RegisterQuery sysOrigin(String sysOrigin) {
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


  /**
   * The getClass comparison means a subclass instance never equals a RegisterQuery. Fields are
   * compared with Objects.equals, so two nulls count as a match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RegisterQuery registerQuery = (RegisterQuery) o;
    return Objects.equals(this.customerNo, registerQuery.customerNo) &&
        Objects.equals(this.eventType, registerQuery.eventType) &&
        Objects.equals(this.page, registerQuery.page) &&
        Objects.equals(this.platformNo, registerQuery.platformNo) &&
        Objects.equals(this.sysOrigin, registerQuery.sysOrigin);
  }

  /**
   * Uses the same five fields as equals, so equal queries always get equal hash codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(customerNo, eventType, page, platformNo, sysOrigin);
  }


  /**
   * Prints each field on its own line indented by four spaces, with unset fields shown as null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RegisterQuery {\n");
    
    sb.append("    customerNo: ").append(toIndentedString(customerNo)).append("\n");
    sb.append("    eventType: ").append(toIndentedString(eventType)).append("\n");
    sb.append("    page: ").append(toIndentedString(page)).append("\n");
    sb.append("    platformNo: ").append(toIndentedString(platformNo)).append("\n");
    sb.append("    sysOrigin: ").append(toIndentedString(sysOrigin)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the literal text null instead of calling toString on a null value.
    if (o == null) {
      return "null";
    }
    // Turns "a\nb" into "a\n    b", so a multi-line value stays indented under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
