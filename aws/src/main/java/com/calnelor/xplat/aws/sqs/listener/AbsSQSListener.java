/*
 * Each subclass bean is started by the Spring lifecycle, because SmartLifecycle starts on context
 * refresh by default. start reads the class's SQSListener annotation and launches one daemon
 * thread that runs poll while the volatile running flag is true. For each receive round, poll
 * borrows a service from the static pool shared by every listener and always gives it back. The
 * queue URL is kept once a lookup succeeds, and each message goes through toSqsData to
 * cusListener.
 */
package com.calnelor.xplat.aws.sqs.listener;

import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.aws.sqs.pool.SqsClientPool;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * Base of the @SQSListener beans: polls the annotated queue on its own thread while the context
 * runs, hands each message to cusListener and deletes it when that returns true.
 */
public abstract class AbsSQSListener implements SmartLifecycle {

    private static final Logger log = LoggerFactory.getLogger(AbsSQSListener.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** Shared by all listeners; each poll borrows a service and gives it back. */
    private static final SqsClientPool POOL = new SqsClientPool();

    private volatile boolean running;

    /**
     * Handles one message; true deletes it from the queue, false leaves it to come back.
     */
    public abstract boolean cusListener(SqsData sqsData);

    @Override
    public void start() {
        SQSListener conf = AnnotationUtils.findAnnotation(getClass(), SQSListener.class);
        // Set before the thread starts, so the loop's first check sees true.
        running = true;
        Thread thread = new Thread(() -> poll(conf), "sqs-" + conf.queueName());
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void stop() {
        // Only clears the flag. The thread exits after its current long poll, which lasts up to 20
        // seconds, and after it has handled the batch that poll returned.
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void poll(SQSListener conf) {
        String queueUrl = null;
        while (running) {
            SqsService sqsService = null;
            try {
                sqsService = POOL.borrowObject();
                AmazonSQS sqs = sqsService.getSqs();
                // Stays null until a lookup succeeds, so a missing queue is looked up again on
                // each retry, one second apart.
                if (queueUrl == null) {
                    queueUrl = sqs.getQueueUrl(conf.queueName()).getQueueUrl();
                }
                ReceiveMessageRequest request = new ReceiveMessageRequest(queueUrl)
                        .withMessageAttributeNames(conf.attributeNames())
                        .withAttributeNames("All")
                        .withMaxNumberOfMessages(10)
                        .withWaitTimeSeconds(20);
                // A message whose handler returns false stays in the queue and comes back after
                // its visibility timeout. If the handler throws, the rest of the batch is neither
                // handled nor deleted.
                for (Message message : sqs.receiveMessage(request).getMessages()) {
                    if (cusListener(toSqsData(message))) {
                        sqs.deleteMessage(queueUrl, message.getReceiptHandle());
                    }
                }
            } catch (Exception e) {
                log.error("SQS queue {} polling failed", conf.queueName(), e);
                pause();
            } finally {
                // Null when borrowObject itself failed; then nothing is given back.
                if (sqsService != null) {
                    POOL.returnObject(sqsService);
                }
            }
        }
    }

    private static SqsData toSqsData(Message message) throws JsonProcessingException {
        Map<String, String> properties = new HashMap<>();
        // Only string values are kept, so attributes with no string value, such as binary ones,
        // are dropped. For string attributes xplat-header and msg, properties becomes a JSON
        // object with exactly those two entries.
        message.getMessageAttributes().forEach((name, value) -> {
            if (value.getStringValue() != null) {
                properties.put(name, value.getStringValue());
            }
        });
        SqsData sqsData = new SqsData();
        sqsData.setMsg(message.getBody());
        sqsData.setProperties(MAPPER.writeValueAsString(properties));
        sqsData.setProps(MAPPER.writeValueAsString(message.getAttributes()));
        return sqsData;
    }

    private static void pause() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
