/*
 * Test listener on sample-queue that asks for every message attribute. It records each message in
 * the context's shared queue before deciding, so the test sees every delivery, including each
 * return of "keep".
 */
package com.calnelor.xplat.aws.sqs.listener.sample;

import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;

import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;

@SQSListener(queueName = SampleListener.QUEUE, attributeNames = ".*")
public class SampleListener extends AbsSQSListener {

    public static final String QUEUE = "sample-queue";

    /**
     * Filled with the received bean from the test's Config.
     */
    @Autowired
    LinkedBlockingQueue<SqsData> received;

    /** Keeps (does not delete) messages whose body is "keep". */
    @Override
    public boolean cusListener(SqsData sqsData) {
        received.add(sqsData);
        return !"keep".equals(sqsData.getMsg());
    }
}
