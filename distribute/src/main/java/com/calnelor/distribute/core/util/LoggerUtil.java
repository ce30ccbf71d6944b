/*
 * Sends info, warn and error messages to one SLF4J logger named "distribute", so the logging
 * configuration for that name controls all of them.
 */
package com.calnelor.distribute.core.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志工具: SLF4J, 参数以 {} 占位, 末尾的异常打印堆栈
 */
public class LoggerUtil {

    private static final Logger logger = LoggerFactory.getLogger("distribute");

    public static void info(String format, Object... args) {
        logger.info(format, args);
    }

    public static void warn(String format, Object... args) {
        logger.warn(format, args);
    }

    public static void error(String format, Object... args) {
        logger.error(format, args);
    }
}
