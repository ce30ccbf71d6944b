/*
 * Declares the HTTP contract for pushing one callback event: a POST to /distribute/event takes a
 * CallbackEventMessage and answers with the string-typed BaseResponse.
 */
package com.calnelor.distribute.api;

import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(tags = "distribute")
@RequestMapping("/distribute")
public interface Distribute {


    @ApiOperation(value = "下发数据", tags = "distribute", notes = "@class:com.calnelor.micro.callback.event")
    @PostMapping("/event")
    BaseResponse doDistribute(CallbackEventMessage eventMsg);

}
