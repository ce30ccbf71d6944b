package com.calnelor.xplatsecurity.Interceptor;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Plain stand-in for the maker's API security service interceptor: it lets every request through.
 */
@Component
public class ApiSecurityInterceptor implements HandlerInterceptor {
}
