/*
 * Fills the service's in-memory queues, stops the embedded web server, and checks afterwards that
 * queued results reached MySQL and queued retries reached Redis. It reads both stores through its
 * own connections, not through the context's beans, and removes its Redis entries before
 * asserting.
 */
package com.calnelor.distribute;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.distribute.common.BaseResponseBuilder;
import com.calnelor.distribute.common.bean.DbPushResultMsg;
import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.service.CacheGuardService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.annotation.DirtiesContext;

import redis.clients.jedis.Jedis;

/**
 * Stopping the web server leaves this context unusable; marking it dirty makes Spring close it and
 * build a new one for later test classes.
 */
@DirtiesContext
class ShutdownTest extends DistributeTestBase {

    @Autowired
    CacheGuardService cacheGuardService;

    @Autowired
    ServletWebServerApplicationContext context;

    @Test
    void stoppingTheServiceWritesWhatTheBatchQueuesStillHold() throws InterruptedException {
        String msgId = unique("stop-");
        for (int i = 0; i < 3; i++) {
            RedisPushMsg retry = new RedisPushMsg();
            retry.setMsgId(msgId);
            // A 10m route keeps these retries from falling due while the test runs.
            retry.setRoute(new String[]{"10m"});
            retry.setRetryCount(1);
            retry.setPushDate(new Date());
            cacheGuardService.fastRedisPushMsgs().push(retry);
        }
        // Waits until the service has taken all three from the fast queue before anything else is
        // queued.
        while (!cacheGuardService.fastRedisPushMsgs().isEmpty()) {
            Thread.sleep(5);
        }
        // Queued without waiting, so results are still pending when the server stops.
        for (int i = 0; i < 1000; i++) {
            DbPushResultMsg msg = new DbPushResultMsg(BaseResponseBuilder.builder().response());
            msg.setMsgId(msgId);
            cacheGuardService.dbSaveResults().push(msg);
        }

        context.getWebServer().stop();

        JdbcTemplate db = new JdbcTemplate(new DriverManagerDataSource(DB_URL, "root", ""));
        // All 1000 rows are written by the time stop returns.
        assertEquals(1000, db.queryForObject("select count(*) from dtt_push_result where msg_id = ?", Integer.class, msgId));
        try (Jedis redis = new Jedis("127.0.0.1", 6379)) {
            List<String> held = redis.lrange("dtt:push:fast:msg", 0, -1).stream().filter(json -> json.contains(msgId)).collect(Collectors.toList());
            // Removed before asserting, so entries from this run never stay in the shared list
            // even if the count is wrong.
            held.forEach(json -> redis.lrem("dtt:push:fast:msg", 1, json));
            assertEquals(3, held.size());
        }
    }
}
