/*
 * Declares a Spring HTTP GET endpoint that takes a mac and an ip and returns a Long worker id.
 */
package com.calnelor.distribute.id.api;

import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface IDGeneratorApi {

    /**
     * Both query parameters are required by default, so Spring rejects a request missing either.
     */
    @GetMapping("/distribute-service/apply-workerid")
    Long getWorkerId(@ApiParam(value = "抛消息的头信息") @RequestParam(value = "mac") String mac,
                     @ApiParam(value = "抛消息的ip地址") @RequestParam(value = "ip") String ip);

}
