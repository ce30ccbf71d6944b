/*
 * Receives event callbacks over HTTP at POST /distribute/event, logs who sent them, and passes
 * each event to DistributeService with the flag true, whereas the SQS listeners make the same call
 * with false.
 */
package com.calnelor.distribute.controller;

import com.calnelor.distribute.api.Distribute;
import com.calnelor.distribute.common.CommonMaxUtil;
import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.service.DistributeService;
import com.calnelor.xplatframework.controller.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 分发回调
 * 
 *
 */
@RestController
@RequestMapping("/distribute")
public class DistributeController extends BaseController implements Distribute {
	@Autowired
	DistributeService distributeService;

	@Override
	@PostMapping(value = "/event")
	public BaseResponse doDistribute(@RequestBody CallbackEventMessage data) {
		// The customer number is read from the event properties map rather than a typed field, and
		// the client IP comes from the current request.
		LoggerUtil.info("clientIp={} >>> eventType={} >>> customerNo={}", CommonMaxUtil.getClientIp(),
				data.getEventType(), data.getEventProperties().get("customerNo"));	
		// The service's response is returned unchanged as the HTTP body.
		return distributeService.doDistribute(data, true);
	}
    
}
