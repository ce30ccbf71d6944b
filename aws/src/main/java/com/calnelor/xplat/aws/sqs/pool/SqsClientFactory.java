/*
 * Supplies the pool factory that builds, checks and closes SqsService instances. The pool calls
 * makeObject to create one, validateObject to test it, and destroyObject to close it when it is
 * removed.
 */
package com.calnelor.xplat.aws.sqs.pool;

import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.sqs.SqsService;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;

public class SqsClientFactory implements PooledObjectFactory<SqsService> {

    @Override
    public void destroyObject(PooledObject<SqsService> pooledObject) throws Exception {
        pooledObject.getObject().close();
    }

    @Override
    public PooledObject<SqsService> makeObject() throws Exception {
        // Each pooled instance gets its own SqsService from AwsHelper, wrapped so the pool can
        // track its state.
        return new DefaultPooledObject<SqsService>(AwsHelper.createSqsService());
    }

    @Override
    public void activateObject(PooledObject<SqsService> pooledObject) throws Exception {

    }

    @Override
    public void passivateObject(PooledObject<SqsService> pooledObject) throws Exception {

    }

    @Override
    public boolean validateObject(PooledObject<SqsService> pooledObject) {
        // An instance counts as valid only while its getSqs() returns non-null.
        return pooledObject.getObject().getSqs() != null;
    }
}
