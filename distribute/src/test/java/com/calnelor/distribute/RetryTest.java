/*
 * Pushes events to platforms registered on the Receiver and follows retries through the
 * dtt_push_result rows and the usability rows in dtt_other_app_usable. The cases are: a retry
 * after a failure that then succeeds, retries that stop at retryCount, and a platform that is
 * marked unusable after repeated failures and later usable again. Timing matters here: the waits
 * are sized against the 5s window and the routes each registration sets.
 */
package com.calnelor.distribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnelor.distribute.client.model.Sign;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Start-up parameters (DistributeTestBase): a platform failing 2 times within 5s is unusable.
 */
class RetryTest extends DistributeTestBase {

    /**
     * Ordered by count, so row 0 is the first push and later rows follow in retry order; code and
     * count are compared as the column types return them.
     */
    static final String RESULTS = "select code, count from dtt_push_result where msg_id = ? order by count";
    /**
     * Bound to a platform id and is_valid flag: 0 for a row marking it unusable, 1 for usable
     * again.
     */
    static final String USABLE = "select count from dtt_other_app_usable where cid = ? and is_valid = ?";

    @Test
    void failedPushIsRetriedUntilItSucceeds() throws Exception {
        String customerNo = unique("retry-");
        Long id = register(new Sign().customerNo(customerNo).platformNo("PR").url(receiver.url("/retry"))
                .normalRoute("1s").retryCount(3));
        // A one-off 500, so the first push fails and the retry gets the default code 1 reply.
        receiver.reply("/retry", 500, "down");

        String msgId = api().doDistributeUsingPOST(event(customerNo, null, null, "{}")).getResult();

        List<Map<String, Object>> results = awaitRows(2, RESULTS, msgId);
        // First push failed (code "0"); the retry, numbered count 1, succeeded.
        assertEquals("0", results.get(0).get("code"));
        assertEquals("1", results.get(1).get("code"));
        assertEquals(1, results.get(1).get("count"));
        receiver.next("/retry", 1);
        receiver.next("/retry", 1);
        // Exactly two calls reached the receiver: none follows the successful retry.
        assertNull(receiver.next("/retry", 2));
        // one failure is under the usability count when the window ends: the platform stays usable
        Thread.sleep(5000);
        assertEquals(0, jdbcTemplate.queryForList(USABLE, id, 0).size());
    }

    @Test
    void retriesEndAfterRetryCount() throws Exception {
        String customerNo = unique("bound-");
        // Route 0s with retryCount 2: one push plus two retries, and a standing 500 makes every
        // one fail.
        register(new Sign().customerNo(customerNo).platformNo("PB").url(receiver.url("/bound")).normalRoute("0s").retryCount(2));
        receiver.standing("/bound", 500, "down");

        String msgId = api().doDistributeUsingPOST(event(customerNo, null, null, "{}")).getResult();

        // Three rows: 1 initial push + 2 retries.
        assertEquals(3, awaitRows(3, RESULTS, msgId).size());
        for (int i = 0; i < 3; i++) {
            receiver.next("/bound", 1);
        }
        // no push after the last recorded retry
        assertNull(receiver.next("/bound", 5));
        // Still three rows after the 5s of silence, so nothing was written late.
        assertEquals(3, jdbcTemplate.queryForList(RESULTS, msgId).size());
    }

    @Test
    void unusablePlatformGoesToTheSlowLaneUntilItAnswersAgain() throws Exception {
        String customerNo = unique("slow-");
        Long id = register(new Sign().customerNo(customerNo).platformNo("PS").url(receiver.url("/slow")).normalRoute("0s").retryCount(1));
        receiver.standing("/slow", 500, "down");
        api().doDistributeUsingPOST(event(customerNo, null, null, "{}"));
        for (int i = 0; i < 3; i++) {
            receiver.next("/slow", 10);
        }
        // The unusable row records the 2 failures that reached the start-up threshold.
        assertEquals(2, awaitRows(1, USABLE, id, 0).get(0).get("count"));

        receiver.standing("/slow", 200, "{\"code\":1}");
        // Standing success, but the next push alone gets a queued 500.
        receiver.reply("/slow", 500, "down");
        // fails while marked: counted, and into the slow lane, whose first retry waits 1m
        awaitRows(1, RESULTS, api().doDistributeUsingPOST(event(customerNo, null, null, "{}")).getResult());
        String msgId = api().doDistributeUsingPOST(event(customerNo, null, null, "{}")).getResult();

        // An is_valid 1 row appears once the platform answers successfully again.
        assertEquals(1, awaitRows(1, USABLE, id, 1).size());
        assertEquals("1", awaitRows(1, RESULTS, msgId).get(0).get("code"));
        receiver.next("/slow", 1);
        receiver.next("/slow", 1);
        // Two calls drained, then nothing within 3s; the 1m first slow-lane wait keeps any retry
        // well beyond that.
        assertNull(receiver.next("/slow", 3));
    }
}
