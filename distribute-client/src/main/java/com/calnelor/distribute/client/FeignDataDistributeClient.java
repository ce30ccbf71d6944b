/*
 * Spring Cloud OpenFeign client for the service named phoenix-data-distribute, with four POST
 * calls: dispatch a CallbackEventMessage, delete a registration by id, query registrations with a
 * RegisterQuery, and save a Sign. Three calls send their argument as a JSON body through
 * @RequestBody. The delete call sends its Long id as the request parameter id instead. Every call
 * returns the service's BaseResponse.
 */
package com.calnelor.distribute.client;

import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.model.RegisterQuery;
import com.calnelor.distribute.client.model.Sign;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "phoenix-data-distribute")
public interface FeignDataDistributeClient {
  /**
   * 分配
   *
   * @param callbackEventMessage body
   */
  @PostMapping(value = "/distribute/event",
      produces = "application/json"
  )
  BaseResponse doDistributeUsingPOST(@RequestBody CallbackEventMessage callbackEventMessage
  );

  /**
   * @param id
   */
  @PostMapping(value = "/distribute/register/delete"
  )
  BaseResponse deleteDistributionUsingPOST(@RequestParam("id") Long id
  );
  /**
   * 匹配
   *
   * @param body
   */
  @PostMapping(value = "/distribute/register/query",
      produces = "application/json"
  )
  BaseResponse queryDistributionUsingPOST(@RequestBody RegisterQuery body
  );

  /**
   * 注册
   *
   * @param body
   */
  @PostMapping(value = "/distribute/register/save",
      produces = "application/json"
  )
  BaseResponse registerDistributionUsingPOST(@RequestBody Sign body
  );
}
