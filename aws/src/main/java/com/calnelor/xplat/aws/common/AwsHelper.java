/*
 * Builds AmazonSQS clients, wrapped in SqsService, from settings read out of Conf. The static
 * initializer runs once, on first use of the class and so before createSqsService. It reads a
 * properties resource from the classpath and hands Conf only the keys Conf has no value for yet,
 * so anything set into Conf earlier keeps its value.
 */
package com.calnelor.xplat.aws.common;

import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.calnelor.xplat.aws.sqs.SqsService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import net.wicp.tams.common.Conf;

/**
 * Builds AWS clients from the xplat.aws.* settings in Conf.
 */
public final class AwsHelper {

    /**
     * The leading slash makes the path absolute from the classpath root.
     */
    private static final String DEFAULTS = "/xplat-aws-default.properties";

    static {
        loadDefaults();
    }

    private AwsHelper() {
    }

    public static SqsService createSqsService() {
        // Every call builds a separate client and reads the endpoint, region and key pair from
        // Conf at that moment, so a later change to Conf only affects clients built afterwards.
        return new SqsService(AmazonSQSClientBuilder.standard()
                .withEndpointConfiguration(new EndpointConfiguration(
                        Conf.get("xplat.aws.sqs.endpoint"), Conf.get("xplat.aws.region")))
                .withCredentials(new XplatCredentialsProvider(
                        Conf.get("xplat.aws.accessKeyId"), Conf.get("xplat.aws.secretAccessKey")))
                .build());
    }

    /**
     * Puts the shipped defaults into Conf for the keys not set yet, so values set before win.
     */
    private static void loadDefaults() {
        Properties defaults = new Properties();
        try (InputStream in = AwsHelper.class.getResourceAsStream(DEFAULTS)) {
            defaults.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only absent keys are collected, so the single overProp call below cannot replace a value
        // Conf already holds.
        Properties missing = new Properties();
        for (String key : defaults.stringPropertyNames()) {
            if (Conf.get(key) == null) {
                missing.setProperty(key, defaults.getProperty(key));
            }
        }
        Conf.overProp(missing);
    }
}
