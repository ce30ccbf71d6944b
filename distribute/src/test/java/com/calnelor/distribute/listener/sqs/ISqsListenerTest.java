/*
 * Turns SQS message data into attributes and a callback message through the interface's own
 * methods. It checks that the nested xplat-header JSON is unpacked into top-level keys, and that
 * code and msg end up in the response.
 */
package com.calnelor.distribute.listener.sqs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.xplat.aws.SqsData;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ISqsListenerTest {

    /**
     * The empty anonymous body compiles, so toOthers and toMsg need no implementation here.
     */
    final ISqsListener listener = new ISqsListener() { };

    @Test
    void xplatHeaderIsMergedIntoTheOtherAttributes() {
        SqsData data = new SqsData();
        // The xplat-header value is itself a JSON string, escaped inside the outer properties
        // JSON.
        data.setProperties("{\"code\":\"0\",\"xplat-header\":\"{\\\"customerNo\\\":\\\"C1\\\",\\\"msg\\\":\\\"m\\\"}\"}");
        data.setProps("{\"SenderId\":\"S\"}");

        Map<String, String> others = listener.toOthers(data);

        // The header key is replaced by its contents, which sit alongside the props keys such as
        // SenderId.
        assertFalse(others.containsKey("xplat-header"));
        assertEquals("C1", others.get("customerNo"));
        assertEquals("S", others.get("SenderId"));
        CallbackEventMessage msg = listener.toMsg(others, "{}");
        // The string code "0" becomes the int code 0, and the header's msg becomes the response
        // message.
        assertEquals(0, msg.getResponse().getCode());
        assertEquals("m", msg.getResponse().getMessage());
    }
}
