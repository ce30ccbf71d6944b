/*
 * Exposes operations endpoints under /distribute/ops: one returns StateUtil's statistics text,
 * optionally for one name, and one writes a key/value pair into the shared AppParams at runtime.
 */
package com.calnelor.distribute.controller;

import com.calnelor.distribute.common.init.AppParams;
import com.calnelor.distribute.core.util.StateUtil;
import com.calnelor.xplatframework.controller.BaseController;

import io.swagger.annotations.Api;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
* 运维统计
* 
*
 */
@RestController
@Api(value = "运维", tags = "Ops")
@RequestMapping("/distribute/ops")
public class OpsStatisticController extends BaseController {
	@Autowired
	AppParams appParams;
	
	@GetMapping("/statistic")
	public String statistics(@RequestParam(value = "name", required = false)final String name){
		// name is null when the parameter is omitted; StateUtil decides what is shown then.
		return StateUtil.showStatistic(name);
	}
	
	@GetMapping("/appConfig")
	public String appConfig(@RequestParam("key")final String key,
			@RequestParam("value")final String value){		
		// Both parameters are required, so Spring rejects a request missing either before this
		// runs; the reply is "success" whenever put returns normally.
		appParams.put(key, value);
		return "success";
	}
}
