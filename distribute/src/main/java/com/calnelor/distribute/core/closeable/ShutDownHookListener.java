/*
 * Runs ShutDownHook when the servlet context is destroyed; a runHook call made elsewhere
 * afterwards does nothing.
 */
package com.calnelor.distribute.core.closeable;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Servlet 容器停止时执行停机钩子
 */
public class ShutDownHookListener implements ServletContextListener {

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        ShutDownHook.runHook();
    }
}
