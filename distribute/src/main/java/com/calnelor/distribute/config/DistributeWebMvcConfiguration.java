/*
 * Registers the injected API security interceptor with Spring MVC so that it runs ahead of the
 * request handlers.
 */
package com.calnelor.distribute.config;

import com.calnelor.xplatsecurity.Interceptor.ApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 拦截器
 *
 */
@Configuration
public class DistributeWebMvcConfiguration implements WebMvcConfigurer {
	@Autowired
	ApiSecurityInterceptor apiSecurityInterceptor;

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		registry.addInterceptor(apiSecurityInterceptor).addPathPatterns("/**");
	}
}
