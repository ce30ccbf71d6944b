package com.calnelor.xplat.aws.spring.annotation;

import com.calnelor.xplat.aws.spring.AwsClientRegistrar;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Registers the @SQSListener classes of the given packages as beans; they poll their queues
 * while the context runs.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(AwsClientRegistrar.class)
public @interface EnableAwsClient {

    /**
     * Required, as there is no default; the registrar reads it by the name "packages", and each
     * entry is scanned together with its subpackages.
     */
    String[] packages();
}
