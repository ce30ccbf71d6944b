/*
 * Checks, against the running application, what start-up leaves behind and what the ops endpoints
 * answer. It covers the thread pool size and unusable count read at start, a single dtt_nodes row
 * for this host's address, the statistic and appConfig endpoints over HTTP, and the api-v1 group
 * of the generated API docs.
 */
package com.calnelor.distribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.distribute.common.init.AppParams;
import com.calnelor.distribute.core.util.NetUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

class OpsAndStartupTest extends DistributeTestBase {

    @Autowired
    TestRestTemplate rest;

    @Autowired
    AppParams appParams;

    @Test
    void startupLoadsAppRowsAndRegistersTheNodeOnce() {
        assertEquals(150, appParams.executor().getMaximumPoolSize());
        // Matches the RetryTest rule that two failures within the window mark a platform unusable.
        assertEquals(2, appParams.unusableCount());
        String ip = NetUtils.getLocalAddress().getHostAddress();
        // Exactly one row for the local address, so the node row is not inserted twice at start.
        assertEquals(1, jdbcTemplate.queryForList("select id from dtt_nodes where ip = ?", ip).size());
    }

    @Test
    void statisticShowsThePoolFiguresOrTheNamedOne() {
        assertTrue(rest.getForObject("/distribute/ops/statistic", String.class).startsWith("threadPool: taskCount: "));
        // The figure here is the same 150 that the executor reports above.
        assertTrue(rest.getForObject("/distribute/ops/statistic?name=threadPool", String.class).contains("maxThreadCount: 150"));
        // A name other than threadPool yields an empty body, read back as null.
        assertNull(rest.getForObject("/distribute/ops/statistic?name=other", String.class));
    }

    @Test
    void appConfigSetsAParameterThatAppParamsAnswers() {
        assertEquals("success", rest.getForObject("/distribute/ops/appConfig?key=redisExpire&value=7", String.class));
        // The value is read through AppParams straight after the call, so the setting takes effect
        // without a restart.
        assertEquals(7, appParams.redisExpire());
    }

    @Test
    void apiDocsListTheDistributeRoutes() {
        String docs = rest.getForObject("/v2/api-docs?group=api-v1", String.class);
        // The whole docs JSON is the failure message, so a missing route shows what was listed
        // instead.
        assertTrue(docs.contains("/distribute/event") && docs.contains("/distribute/register/save"), docs);
    }
}
