/*
 * Holds one AmazonSQS client; close shuts that client down, so a closed service must not be used
 * again.
 */
package com.calnelor.xplat.aws.sqs;

import com.amazonaws.services.sqs.AmazonSQS;

/**
 * Holds one SQS client; pooled by SqsClientPool.
 */
public class SqsService {

    private final AmazonSQS sqs;

    public SqsService(AmazonSQS sqs) {
        this.sqs = sqs;
    }

    public AmazonSQS getSqs() {
        return sqs;
    }

    public void close() {
        sqs.shutdown();
    }
}
