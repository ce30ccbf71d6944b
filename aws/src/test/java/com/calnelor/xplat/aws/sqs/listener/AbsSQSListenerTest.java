/*
 * Runs an embedded ElasticMQ SQS server on a free loopback port, then starts a Spring context
 * whose EnableAwsClient config registers SampleListener against that server. The test creates the
 * queue with a one-second visibility timeout and sends "keep" and "hello", the second with two
 * string attributes. It then collects what the listener hands over. It checks three things:
 * "keep", which is never deleted, arrives at least twice; "hello" arrives once with its attributes
 * and system attributes; and exactly one message is left in the queue.
 */
package com.calnelor.xplat.aws.sqs.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.CreateQueueRequest;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;
import com.calnelor.xplat.aws.sqs.listener.sample.SampleListener;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.elasticmq.NodeAddress;
import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.MapPropertySource;

class AbsSQSListenerTest {

    @Configuration
    @EnableAwsClient(packages = "com.calnelor.xplat.aws.sqs.listener.sample")
    static class Config {
        @Bean
        LinkedBlockingQueue<SqsData> received() {
            return new LinkedBlockingQueue<>();
        }
    }

    @Test
    void messageReachesListenerAndIsDeletedOnlyWhenHandled() throws Exception {
        // Binding port 0 and closing the socket yields a free port known before the server starts.
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        SQSRestServer server = SQSRestServerBuilder.withInterface("localhost").withPort(port)
                .withServerAddress(new NodeAddress("http", "localhost", port, "")).start();
        server.waitUntilStarted();
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext()) {
            // set through the Spring Environment: EnableAwsClient copies it into Conf
            ctx.getEnvironment().getPropertySources().addFirst(
                    new MapPropertySource("test", Map.of("xplat.aws.sqs.endpoint", "http://localhost:" + port)));
            // Registered and refreshed only after the property source is in place, because the
            // registrar reads the Environment during refresh.
            ctx.register(Config.class);
            ctx.refresh();
            // the listener polls already; until the queue exists it logs QueueDoesNotExist and retries
            AmazonSQS sqs = AwsHelper.createSqsService().getSqs();
            // visibility timeout 1s: a message left undeleted comes back within a second
            String url = sqs.createQueue(new CreateQueueRequest(SampleListener.QUEUE)
                    .addAttributesEntry("VisibilityTimeout", "1")).getQueueUrl();
            sqs.sendMessage(new SendMessageRequest(url, "keep"));
            sqs.sendMessage(new SendMessageRequest(url, "hello")
                    .addMessageAttributesEntry("xplat-header", text("{\"code\":\"1\"}"))
                    .addMessageAttributesEntry("msg", text("ok")));

            // Config is a proxied @Configuration class, so calling received() returns the
            // singleton queue injected into SampleListener, not a new one.
            LinkedBlockingQueue<SqsData> received = ctx.getBean(Config.class).received();
            List<SqsData> got = new ArrayList<>();
            // Each wait lasts up to 30 seconds, and a null result fails the test. A second "keep"
            // shows that the undeleted message came back after its visibility timeout.
            while (got.stream().filter(d -> "keep".equals(d.getMsg())).count() < 2) {
                SqsData sqsData = received.poll(30, TimeUnit.SECONDS);
                assertNotNull(sqsData);
                got.add(sqsData);
            }
            List<SqsData> hello = got.stream().filter(d -> "hello".equals(d.getMsg())).collect(Collectors.toList());
            // "hello" was deleted once the listener returned true, so it must not be delivered
            // again.
            assertEquals(1, hello.size());
            assertEquals(Map.of("xplat-header", "{\"code\":\"1\"}", "msg", "ok"),
                    new ObjectMapper().readValue(hello.get(0).getProperties(), Map.class));
            // Present because the listener asks for all system attributes.
            assertTrue(hello.get(0).getProps().contains("SentTimestamp"));
            // only "keep" is left in the queue
            Map<String, String> counts = sqs.getQueueAttributes(url,
                    List.of("ApproximateNumberOfMessages", "ApproximateNumberOfMessagesNotVisible")).getAttributes();
            // Adding the visible and in-flight counts covers "keep" whether or not a delivery of
            // it is under way.
            assertEquals(1, Integer.parseInt(counts.get("ApproximateNumberOfMessages"))
                    + Integer.parseInt(counts.get("ApproximateNumberOfMessagesNotVisible")));
        } finally {
            server.stopAndWait();
        }
    }

    /**
     * A String-typed attribute, the kind toSqsData keeps.
     */
    private static MessageAttributeValue text(String value) {
        return new MessageAttributeValue().withDataType("String").withStringValue(value);
    }
}
