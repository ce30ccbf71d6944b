/*
 * Serves the Register API under /distribute/register: save, query and delete of distribution
 * registrations, each delegating straight to RegisterService and returning its BaseResponse as is.
 */
package com.calnelor.distribute.controller;

import com.calnelor.distribute.api.Register;
import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.RegisterQuery;
import com.calnelor.distribute.model.Sign;
import com.calnelor.distribute.service.RegisterService;
import com.calnelor.xplatframework.controller.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 注册
 * 
 *
 */
@RestController
@RequestMapping("/distribute/register")
public class RegisterController extends BaseController implements Register {
	@Autowired
	RegisterService registerService;

	@Override
	@PostMapping(value = "/save")
	public BaseResponse registerDistribution(@RequestBody  final Sign sign) {
		// Any checks on the Sign and its storage happen in RegisterService; this method adds none.
		return registerService.registerDistribution(sign);
	}

	@Override
	@PostMapping(value = "/query")
	public BaseResponse queryDistribution(@RequestBody final RegisterQuery param) {
		// The query criteria arrive as a JSON body, unlike delete, which takes its id as a request
		// parameter.
		return registerService.queryDistribution(param);
	}

	@Override
	@PostMapping(value = "/delete")
	public BaseResponse deleteDistribution(@RequestParam("id") final Long id) {
		// id is a required request parameter, so Spring rejects a missing or non-numeric value
		// before the service is called.
		return registerService.deleteDistribution(id);
	}
}
