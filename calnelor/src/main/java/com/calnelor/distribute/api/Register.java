/*
 * Declares the POST endpoints that manage callback registrations under /distribute/register. A
 * saved Sign carries the id that the delete endpoint takes, and every call answers with the same
 * string-typed BaseResponse.
 */
package com.calnelor.distribute.api;

import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.RegisterQuery;
import com.calnelor.distribute.model.Sign;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(tags = "distribute")
@RequestMapping("/distribute/register")
public interface Register {


    /**
     * Takes the whole Sign, so its eventType, customer and delivery settings all travel in one
     * request.
     */
    @ApiOperation(value = "注册服务", tags = "distribute", notes = "")
    @PostMapping("/save")
    BaseResponse registerDistribution(Sign sign);

    @ApiOperation(value = "查询注册信息", tags = "distribute", notes = "")
    @PostMapping("/query")
    BaseResponse queryDistribution(RegisterQuery query);

    /**
     * Takes the bare Sign id rather than a query object.
     */
    @ApiOperation(value = "删除注册信息", tags = "distribute", notes = "")
    @PostMapping("/delete")
    BaseResponse deleteDistribution(Long signId);

}
