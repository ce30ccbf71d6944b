/*
 * End-to-end checks of event distribution against the running application. Each test registers
 * callbacks for a fresh customer, sends events through the REST API, the service bean or SQS, and
 * then waits on the shared receiver and on database rows. Together they cover field tailoring and
 * the security-type header, cache clearing after register changes, the order in which registers
 * match, the queued path, and SQS consumption.
 */
package com.calnelor.distribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.calnelor.distribute.client.model.Sign;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.service.DistributeService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class EventPushTest extends DistributeTestBase {

    @Autowired
    DistributeService distributeService;

    @Test
    void webEventIsPushedTailoredWithItsSecurityTypeAndRecorded() throws Exception {
        String customerNo = unique("web-");
        Long id = register(new Sign().customerNo(customerNo).eventType("E1").sysOrigin("S1").platformNo("P1")
                .url(receiver.url("/web")).tailorField("invoiceNo"));
        // A REGISTER config row under the register id sets X-Security-Type, which getXSecurityType
        // returns in place of its "base" default.
        jdbcTemplate.update("insert into dtt_app_config (pid, prefix_code, code, value) values (?, 'REGISTER', 'X-Security-Type', 'rsa')", id);

        String msgId = api().doDistributeUsingPOST(event(customerNo, "E1", "S1", "{\"invoiceNo\":\"N1\",\"amount\":\"9\"}")).getResult();

        Receiver.Call call = receiver.next("/web", 10);
        assertEquals("rsa", call.securityType);
        CallbackEventMessage pushed = JacksonUtils.json2Object(call.body, CallbackEventMessage.class);
        // tailorField "invoiceNo" drops amount from the pushed result.
        assertEquals("{\"invoiceNo\":\"N1\"}", pushed.getResponse().getResult());
        // Ties the delivered message to the id the API returned.
        assertEquals(msgId, pushed.getEventProperties().get("msgId"));
        // The result row is written asynchronously, hence awaitRows; code "1" and the register id
        // as cid mark the delivery.
        List<Map<String, Object>> results = awaitRows(1, "select code, cid, count from dtt_push_result where msg_id = ?", msgId);
        assertEquals("1", results.get(0).get("code"));
        assertEquals(id, ((Number) results.get(0).get("cid")).longValue());
        assertEquals(1, awaitRows(1, "select id from dtt_msg_record where msg_id = ? and cid = ?", msgId, id).size());
    }

    @Test
    void afterItsRegisterIsUpdatedByIdAloneOrDeletedTheNextEventFollowsIt() throws Exception {
        String customerNo = unique("change-");
        Long id = register(new Sign().customerNo(customerNo).url(receiver.url("/before")));
        api().doDistributeUsingPOST(event(customerNo, "E1", "S1", "{}"));
        assertNotNull(receiver.next("/before", 10));

        // An update carrying only id and url still reaches the cache, because RegisterService
        // clears the stored customer's key, so the next event goes to /after.
        assertEquals(1, api().registerDistributionUsingPOST(new Sign().id(id).url(receiver.url("/after"))).getCode());
        api().doDistributeUsingPOST(event(customerNo, "E1", "S1", "{}"));
        assertNotNull(receiver.next("/after", 10));
        assertEquals(1, api().deleteDistributionUsingPOST(id).getCode());

        // With no register left, the push is recorded with code "0" and the "找不到推送规则" message.
        String msgId = api().doDistributeUsingPOST(event(customerNo, "E1", "S1", "{}")).getResult();
        Map<String, Object> result = awaitRows(1, "select code, msg from dtt_push_result where msg_id = ?", msgId).get(0);
        // Checked only after the result row appears, so a one-second wait is enough.
        assertNull(receiver.next("/after", 1));
        assertEquals("0", result.get("code"));
        assertEquals("找不到推送规则", result.get("msg"));
    }

    @Test
    void registersMatchByEventTypeAndOriginThenEventTypeThenNeither() throws Exception {
        String customerNo = unique("tier-");
        // Three registers: event type and origin, event type only, and neither.
        register(new Sign().customerNo(customerNo).eventType("E1").sysOrigin("S1").url(receiver.url("/tier1")));
        register(new Sign().customerNo(customerNo).eventType("E1").url(receiver.url("/tier2")));
        register(new Sign().customerNo(customerNo).url(receiver.url("/tier3")));

        // E1/S1 fits all three registers yet should reach only /tier1; E1/S2 misses the origin and
        // falls to /tier2; E2/S1 fits only the catch-all /tier3.
        api().doDistributeUsingPOST(event(customerNo, "E1", "S1", "{}"));
        api().doDistributeUsingPOST(event(customerNo, "E1", "S2", "{}"));
        api().doDistributeUsingPOST(event(customerNo, "E2", "S1", "{}"));

        for (String path : new String[]{"/tier1", "/tier2", "/tier3"}) {
            // Exactly one call per path: a second call would mean one event was pushed to more
            // than one register.
            assertNotNull(receiver.next(path, 10), path);
            assertNull(receiver.next(path, 1), path);
        }
    }

    @Test
    void queuedEventGoesThroughRabbitMqAndIsRecorded() throws Exception {
        String customerNo = unique("mq-");
        register(new Sign().customerNo(customerNo).eventType("E1").url(receiver.url("/mq")));

        // Calls the service with isWeb false, bypassing the web endpoint so the message takes the
        // queued path.
        String msgId = distributeService.doDistribute(event(customerNo, "E1", "", "{}"), false).getResult();

        CallbackEventMessage pushed = JacksonUtils.json2Object(receiver.next("/mq", 10).body, CallbackEventMessage.class);
        // The isWeb flag reaches the receiver as the text "false".
        assertEquals("false", pushed.getEventProperties().get("isWeb"));
        // A dtt_event_get_record row for the msgId is written on this path.
        assertEquals(customerNo, awaitRows(1, "select customer_no from dtt_event_get_record where msg_id = ?", msgId).get(0).get("customer_no"));
    }

    @Test
    void sqsMessageIsPushedAndDeletedFromItsQueue() throws Exception {
        String customerNo = unique("sqs-");
        register(new Sign().customerNo(customerNo).sysOrigin("S3").url(receiver.url("/sqs")));
        String queueUrl = sqsClient.getQueueUrl(DRAW_OUT_QUEUE).getQueueUrl();

        // The "xplat-header" attribute carries customerNo and "systemOrign" as JSON, and the
        // message body becomes the pushed result.
        sqsClient.sendMessage(new SendMessageRequest(queueUrl, "{\"invoiceNo\":\"N3\"}")
                .addMessageAttributesEntry("xplat-header", new MessageAttributeValue().withDataType("String")
                        .withStringValue("{\"customerNo\":\"" + customerNo + "\",\"systemOrign\":\"S3\"}")));

        // Twenty seconds, because the application must first poll the queue.
        CallbackEventMessage pushed = JacksonUtils.json2Object(receiver.next("/sqs", 20).body, CallbackEventMessage.class);
        assertEquals("{\"invoiceNo\":\"N3\"}", pushed.getResponse().getResult());
        assertEquals("S3", pushed.getOriginatorNo());
        // Both counts at 0 show the message was deleted, not merely hidden for its visibility
        // timeout.
        Map<String, String> attributes = sqsClient.getQueueAttributes(queueUrl, Arrays.asList("All")).getAttributes();
        assertEquals("0", attributes.get("ApproximateNumberOfMessages"));
        assertEquals("0", attributes.get("ApproximateNumberOfMessagesNotVisible"));
    }
}
