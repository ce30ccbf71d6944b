/*
 * Exchanges a caller's long-term access key pair for temporary AWS STS session credentials, using
 * the region and token lifetime from Conf.
 */
package com.calnelor.xplat.aws.sts;

import com.amazonaws.services.securitytoken.AWSSecurityTokenService;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient;
import com.amazonaws.services.securitytoken.model.Credentials;
import com.amazonaws.services.securitytoken.model.GetSessionTokenRequest;
import com.calnelor.xplat.aws.common.XplatCredentialsProvider;

import net.wicp.tams.common.Conf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StsService {

    private static final Logger log = LoggerFactory.getLogger(StsService.class);

    public Credentials createSessionToken(String accessKeyId,String secretAccessKey) {
        AWSSecurityTokenService sts = null;
        try {
            // The client is signed with the passed keys, so the session token belongs to that key
            // pair.
            sts = AWSSecurityTokenServiceClient.builder()
                    .withRegion(Conf.get("xplat.aws.region"))
                    .withCredentials(new XplatCredentialsProvider(accessKeyId,secretAccessKey))
                    .build();

            GetSessionTokenRequest getSessionTokenRequest = new GetSessionTokenRequest();
            // The token lifetime in seconds is read from configuration on every call.
            getSessionTokenRequest.setDurationSeconds(Conf.getInt("xplat.aws.sts.token.durationSeconds"));
            return sts.getSessionToken(getSessionTokenRequest).getCredentials();
        }catch (Exception e){
            log.error("获取sts临时凭证失败",e);
            throw new RuntimeException("获取sts临时凭证失败");
        } finally {
            // Each call builds its own client, so its connection pool is released here.
            if (sts != null) sts.shutdown();
        }
    }

}
