/*
 * Bridges Apollo config changes into Spring Cloud: when Apollo reports changed keys, the listener
 * logs them and republishes them as an EnvironmentChangeEvent through the application context
 * captured at startup, so Spring's own handlers re-bind the affected properties.
 */
package com.calnelor.xplatapollo.configuration;

import com.ctrip.framework.apollo.model.ConfigChangeEvent;
import com.ctrip.framework.apollo.spring.annotation.ApolloConfigChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.environment.EnvironmentChangeEvent;
import org.springframework.cloud.context.scope.refresh.RefreshScope;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 实现Apollo配置更新时的自动 properties重新注入
 */
@Component
public class ApolloAutoRefreshConfig implements ApplicationContextAware {
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Spring fills this through setApplicationContext while the bean is initialised, which must
     * happen before onChange can publish anything.
     */
    ApplicationContext applicationContext;
    @Autowired
    private RefreshScope refreshScope;

    @ApolloConfigChangeListener
    public void onChange(ConfigChangeEvent changeEvent) {
        logger.info("begin refreshing  properties!");
        // The null check guards only the log line below; the same keys are still passed on
        // unchecked to the event.
        if (changeEvent.changedKeys() != null) {
            logger.info("changedKeys: " + changeEvent.changedKeys().toString());
        }
        //使用EnvironmentChangeEvent触发refresh properties动作
        applicationContext.publishEvent(new EnvironmentChangeEvent(changeEvent.changedKeys()));
        logger.info("end Refreshing  properties!");
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Spring calls this through ApplicationContextAware while creating the bean.
        this.applicationContext = applicationContext;
    }
}
