// Stands in for AWS SQS on this machine: starts ElasticMQ (an SQS-compatible server) and creates the queues.
package com.calnelor.stubs.aws;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.elasticmq.NodeAddress;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.slf4j.LoggerFactory;

/**
 * Runs ElasticMQ on localhost (port from system property {@code elasticmq.port}, default 9324) until
 * killed, creating the queues named in the arguments (default: the two the distribute listeners use).
 */
public final class ElasticMqLauncher {

    private static final List<String> DEFAULT_QUEUES =
            List.of("phoenix-invoice-draw-out-cooperation", "phoenix-seller-invoice-cooperation");

    private ElasticMqLauncher() {
    }

    public static void main(String[] args) throws Exception {
        // no logging configuration here: keep logback's default from printing every DEBUG line
        ((Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME)).setLevel(Level.INFO);
        int port = Integer.getInteger("elasticmq.port", 9324);
        SQSRestServerBuilder.withInterface("localhost")
                .withPort(port)
                .withServerAddress(new NodeAddress("http", "localhost", port, ""))
                .start()
                .waitUntilStarted();
        HttpClient http = HttpClient.newHttpClient();
        // ElasticMQ started this way keeps queues only in memory, unlike SQS, so they are created
        // again at each start.
        for (String queue : args.length > 0 ? List.of(args) : DEFAULT_QUEUES) {
            HttpResponse<String> reply = http.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/"))
                    .header("Content-Type", "application/x-amz-json-1.0")
                    .header("X-Amz-Target", "AmazonSQS.CreateQueue")
                    .POST(HttpRequest.BodyPublishers.ofString("{\"QueueName\":\"" + queue + "\"}"))
                    .build(), HttpResponse.BodyHandlers.ofString());
            System.out.println("CreateQueue " + queue + ": " + reply.statusCode() + " " + reply.body());
        }
        System.out.println("ElasticMQ on http://localhost:" + port);
        Thread.currentThread().join();
    }
}
