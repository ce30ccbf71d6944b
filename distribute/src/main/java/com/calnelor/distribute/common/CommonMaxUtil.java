/*
 * Gives the client address of the web request bound to the current thread, and builds new message
 * ids.
 */
package com.calnelor.distribute.common;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class CommonMaxUtil {

    /**
     * 当前请求的客户端地址, 先取 X-Forwarded-For 的第一个
     */
    public static String getClientIp() {
        // Null when the current thread has no bound request, and then the result is an empty
        // string.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (attributes == null) {
            return StringUtils.EMPTY;
        }
        HttpServletRequest request = attributes.getRequest();
        String forwarded = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotEmpty(forwarded)) {
            // Only the first entry counts: for "a, b" the result is "a".
            return StringUtils.trim(forwarded.split(",")[0]);
        }
        return request.getRemoteAddr();
    }

    /**
     * @return 是否 web 消息, 新的消息ID
     */
    public static Pair<Boolean, String> getMsgId(boolean isWeb) {
        // A random UUID with its hyphens removed, 32 hex characters, paired with the flag passed
        // in.
        return Pair.of(isWeb, UUID.randomUUID().toString().replace("-", ""));
    }
}
