/*
 * Pools SqsService instances made by SqsClientFactory, so callers borrow and return clients rather
 * than build one per use.
 */
package com.calnelor.xplat.aws.sqs.pool;

import com.calnelor.xplat.aws.sqs.SqsService;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

public class SqsClientPool extends GenericObjectPool<SqsService> {
    public SqsClientPool(GenericObjectPoolConfig<SqsService> conf) {
        super(new SqsClientFactory(), conf);
    }

    public SqsClientPool() {
        // Falls back to the default GenericObjectPoolConfig limits.
        this(new GenericObjectPoolConfig<SqsService>());
    }

}
