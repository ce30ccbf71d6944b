/*
 * Declares one Feign call: a JSON POST to /distribute/event that sends a CallbackEventMessage and
 * returns the decoded BaseResponse.
 */
package com.calnelor.distribute.api;

import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;

import feign.Headers;
import feign.RequestLine;

public interface DistributeApi {
  /**
   * 分配
   * 
   * @param body 业务对象
   * @return BaseResponse
   */
  @RequestLine("POST /distribute/event")
  @Headers({
      "Content-Type: application/json",
      "Accept: */*",
  })
  BaseResponse doDistributeUsingPOST(CallbackEventMessage body);
}
