/*
 * Starts the application on a random port with an in-process ElasticMQ server and gives the tests
 * shared helpers. Class initialisation creates the two SQS queues and seeds three start-up rows in
 * dtt_app_config before Spring builds the context, and each test then deletes those rows again.
 * The helpers build a Feign client for the REST API, register callbacks, build events, and poll
 * the database until asynchronous writes appear.
 */
package com.calnelor.distribute;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.calnelor.distribute.api.DefaultApi;

import feign.Feign;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;

import com.calnelor.distribute.client.model.Sign;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.model.Response;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The application on a random port, against this machine's MariaDB, Redis and RabbitMQ, with
 * ElasticMQ in-process for SQS and one callback receiver shared by the tests.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class DistributeTestBase {

    static final String DRAW_OUT_QUEUE = "phoenix-invoice-draw-out-cooperation";
    static final String NOTIFY_QUEUE = "phoenix-seller-invoice-cooperation";

    /**
     * The dynamic port avoids clashes with fixed ports, and waitUntilStarted blocks until the
     * server can report its port.
     */
    static final SQSRestServer sqs = SQSRestServerBuilder.withInterface("localhost").withDynamicPort().start();
    static final int sqsPort = sqs.waitUntilStarted().localAddress().getPort();
    static final Receiver receiver = new Receiver();

    static final String DB_URL = "jdbc:mariadb://127.0.0.1:3306/distribute";
    /**
     * Deletes exactly the three seeded rows, so the insert below never duplicates them and other
     * config rows survive.
     */
    static final String APP_ROWS = "delete from dtt_app_config where pid = 0 and prefix_code = 'APP' and code in ('unusableCount', 'unusableHz', 'maxWorkerThread')";

    static final AmazonSQS sqsClient = AmazonSQSClientBuilder.standard()
            .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration("http://localhost:" + sqsPort, "elasticmq"))
            .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("x", "x"))).build();

    static {
        sqsClient.createQueue(DRAW_OUT_QUEUE);
        sqsClient.createQueue(NOTIFY_QUEUE);
        // start-up parameters, read once when the application starts, removed again once it runs
        JdbcTemplate db = new JdbcTemplate(new DriverManagerDataSource(DB_URL, "root", ""));
        // Deleting first keeps the seeding repeatable when an earlier run left the rows behind.
        db.update(APP_ROWS);
        db.update("insert into dtt_app_config (pid, prefix_code, code, value) values "
                + "(0, 'APP', 'unusableCount', '2'), (0, 'APP', 'unusableHz', '5s'), (0, 'APP', 'maxWorkerThread', '150')");
    }

    @DynamicPropertySource
    static void sqsEndpoint(DynamicPropertyRegistry registry) {
        // Points the property xplat.aws.sqs.endpoint at ElasticMQ; Spring calls this while it
        // builds the context, which needs the class initialised first, so the queues and rows
        // exist by then.
        registry.add("xplat.aws.sqs.endpoint", () -> "http://localhost:" + sqsPort);
    }

    @LocalServerPort
    int port;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @BeforeEach
    void removeStartupParameters() {
        // Removes the seeded rows before each test, after the context has already started.
        jdbcTemplate.update(APP_ROWS);
    }

    DefaultApi api() {
        // Builds a new client on each call, aimed at the random port injected above.
        return Feign.builder().encoder(new JacksonEncoder()).decoder(new JacksonDecoder())
                .target(DefaultApi.class, "http://localhost:" + port);
    }

    static String unique(String prefix) {
        // Eight characters of a random UUID give each test its own customer number, so it cannot
        // hit registers cached for another test.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    Long register(Sign sign) {
        // The register response carries the new id as a string in its result.
        return Long.valueOf(api().registerDistributionUsingPOST(sign).getResult());
    }

    static CallbackEventMessage event(String customerNo, String eventType, String originatorNo, String result) {
        CallbackEventMessage msg = new CallbackEventMessage();
        msg.setCustomerNo(customerNo);
        msg.setEventType(eventType);
        msg.setOriginatorNo(originatorNo);
        Response response = new Response();
        // Code 1 with the given result text; the tests pass JSON as this text.
        response.setCode(1);
        response.setResult(result);
        msg.setResponse(response);
        return msg;
    }

    /**
     * The rows of the query once there are at least n, waiting up to 20 seconds.
     */
    List<Map<String, Object>> awaitRows(int n, String sql, Object... args) throws InterruptedException {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql, args);
        // 100 polls 200 ms apart give the 20-second limit; on timeout fewer than n rows come back,
        // so a caller that calls get(0) fails with IndexOutOfBoundsException.
        for (int i = 0; i < 100 && rows.size() < n; i++) {
            Thread.sleep(200);
            rows = jdbcTemplate.queryForList(sql, args);
        }
        return rows;
    }
}
