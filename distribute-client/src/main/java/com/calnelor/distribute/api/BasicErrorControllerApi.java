package com.calnelor.distribute.api;

import feign.Headers;
import feign.RequestLine;

import java.util.Map;

/**
 * Feign client for the /error endpoint, one method per HTTP verb; each sends only an Accept header
 * and decodes the reply body into a map, so the key set depends on the server.
 */
public interface BasicErrorControllerApi {
  /**
   * error
   * 
   * @return Map&lt;String, Object&gt;
   */
  @RequestLine("DELETE /error")
  @Headers({
      "Accept: */*",
  })
  Map<String, Object> errorUsingDELETE();
  /**
   * error
   * 
   * @return Map&lt;String, Object&gt;
   */
  @RequestLine("GET /error")
  @Headers({
      "Accept: */*",
  })
  Map<String, Object> errorUsingGET();
  /**
   * error
   * 
   * @return Map&lt;String, Object&gt;
   */
  @RequestLine("HEAD /error")
  @Headers({
      "Accept: */*",
  })
  Map<String, Object> errorUsingHEAD();
  /**
   * error
   * 
   * @return Map&lt;String, Object&gt;
   */
  @RequestLine("OPTIONS /error")
  @Headers({
      "Accept: */*",
  })
  Map<String, Object> errorUsingOPTIONS();
  /**
   * error
   * 
   * @return Map&lt;String, Object&gt;
   */
  @RequestLine("PATCH /error")
  @Headers({
      "Accept: */*",
  })
  Map<String, Object> errorUsingPATCH();
  /**
   * error
   * 
   * @return Map&lt;String, Object&gt;
   */
  @RequestLine("POST /error")
  @Headers({
      "Accept: */*",
  })
  Map<String, Object> errorUsingPOST();
  /**
   * error
   * 
   * @return Map&lt;String, Object&gt;
   */
  @RequestLine("PUT /error")
  @Headers({
      "Accept: */*",
  })
  Map<String, Object> errorUsingPUT();
}
