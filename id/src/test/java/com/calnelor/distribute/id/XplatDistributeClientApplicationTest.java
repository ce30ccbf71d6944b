/*
 * Boots the id module's application on a random port and checks that it answers HTTP at all.
 */
package com.calnelor.distribute.id;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class XplatDistributeClientApplicationTest {

    @Autowired
    TestRestTemplate restTemplate;

    @Test
    void startsAndServesHttp() {
        // A 404 for an unknown path proves the server is up and routing requests.
        assertEquals(404, restTemplate.getForEntity("/api/v1/none", String.class).getStatusCodeValue());
    }
}
