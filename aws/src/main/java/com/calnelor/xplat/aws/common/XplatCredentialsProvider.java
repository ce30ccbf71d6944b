/*
 * Gives an AWS client the same access key and secret on every request; refresh does nothing
 * because nothing is reloaded.
 */
package com.calnelor.xplat.aws.common;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;

/**
 * Fixed access key / secret key pair.
 */
public class XplatCredentialsProvider implements AWSCredentialsProvider {

    /**
     * Built once in the constructor and returned as is by getCredentials.
     */
    private final AWSCredentials credentials;

    public XplatCredentialsProvider(String accessKeyId, String secretAccessKey) {
        this.credentials = new BasicAWSCredentials(accessKeyId, secretAccessKey);
    }

    @Override
    public AWSCredentials getCredentials() {
        return credentials;
    }

    @Override
    public void refresh() {
    }
}
