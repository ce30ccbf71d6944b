package com.calnelor.xplat.aws.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an AbsSQSListener subclass polling the named queue; found by EnableAwsClient.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SQSListener {

    /**
     * A queue name, not a URL; it is resolved to a URL on the first poll and also names the
     * polling thread.
     */
    String queueName();

    /** Message attribute names to receive, e.g. ".*" for all. */
    String attributeNames();
}
