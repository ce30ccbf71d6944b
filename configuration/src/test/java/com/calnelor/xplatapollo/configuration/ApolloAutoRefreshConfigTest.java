/*
 * Boots a non-web Spring Boot application that scans com.calnelor, so ApolloAutoRefreshConfig is
 * picked up. Its Apollo config comes from the mock server that MockApolloExtension starts and
 * passes in as the test parameter. After the test changes the key timeout in the application
 * namespace, it waits for an EnvironmentChangeEvent that names that key.
 */
package com.calnelor.xplatapollo.configuration;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ctrip.framework.apollo.mockserver.ApolloTestingServer;
import com.ctrip.framework.apollo.mockserver.MockApolloExtension;
import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.context.environment.EnvironmentChangeEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;

@ExtendWith(MockApolloExtension.class)
class ApolloAutoRefreshConfigTest {

    @SpringBootApplication(scanBasePackages = "com.calnelor")
    @EnableApolloConfig
    static class App {
    }

    @Test
    void changedKeyIsPublishedAsEnvironmentChange(ApolloTestingServer apollo) throws Exception {
        BlockingQueue<EnvironmentChangeEvent> events = new LinkedBlockingQueue<>();
        // The listener is added on the builder, so events published both during and after startup
        // land in the queue.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(App.class)
                .web(WebApplicationType.NONE)
                .listeners((ApplicationListener<EnvironmentChangeEvent>) events::add)
                .run()) {
            assertNotNull(context.getBean(ApolloAutoRefreshConfig.class));
            apollo.addOrModifyProperty("application", "timeout", "200");
            // Waits up to 20 seconds. Only the first event taken is checked, so an earlier
            // EnvironmentChangeEvent without timeout fails the test.
            EnvironmentChangeEvent event = events.poll(20, TimeUnit.SECONDS);
            assertNotNull(event);
            assertTrue(event.getKeys().contains("timeout"));
        }
    }
}
