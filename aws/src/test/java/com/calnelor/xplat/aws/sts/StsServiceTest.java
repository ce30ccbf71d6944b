/*
 * Checks StsService.createSessionToken against a StsStandIn started for the test. Before the call,
 * the test loads the SDK's region metadata from the file StsStandIn provides, turns certificate
 * checks off, and gives Conf the region and a 900-second duration. It then checks that exactly one
 * token was issued and that the returned credentials match it field by field.
 */
package com.calnelor.xplat.aws.sts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.amazonaws.http.IdleConnectionReaper;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.securitytoken.model.Credentials;
import com.calnelor.stubs.aws.StsStandIn;

import java.lang.reflect.Method;
import java.util.Properties;

import net.wicp.tams.common.Conf;

import org.junit.jupiter.api.Test;

class StsServiceTest {

    @Test
    void createSessionTokenReturnsTheIssuedCredentials() throws Exception {
        StsStandIn sts = new StsStandIn().start(0);
        try {
            System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", sts.getRegionsFile().toString());
            System.setProperty("com.amazonaws.sdk.disableCertChecking", "true");
            // Reloads region metadata so the file override set just above takes effect.
            RegionUtils.initialize();
            Properties props = new Properties();
            props.setProperty("xplat.aws.region", StsStandIn.REGION);
            props.setProperty("xplat.aws.sts.token.durationSeconds", "900");
            Conf.overProp(props);

            // size is private, so it is reached by reflection. SDK clients register their
            // connection manager with the reaper by default and remove it on shutdown, so an equal
            // count before and after shows the call's client was shut down.
            Method pools = IdleConnectionReaper.class.getDeclaredMethod("size");
            pools.setAccessible(true);
            Object before = pools.invoke(null);
            Credentials credentials = new StsService().createSessionToken("AKIDLOCAL", "secret");
            // the call's client is shut down: its connection pool is released
            assertEquals(before, pools.invoke(null));

            StsStandIn.Issued issued = sts.getIssued().get(0);
            assertEquals(1, sts.getIssued().size());
            assertEquals(issued.accessKeyId(), credentials.getAccessKeyId());
            assertEquals(issued.secretAccessKey(), credentials.getSecretAccessKey());
            assertEquals(issued.sessionToken(), credentials.getSessionToken());
            assertEquals(issued.expiration(), credentials.getExpiration().toInstant());
        } finally {
            sts.stop();
        }
    }
}
