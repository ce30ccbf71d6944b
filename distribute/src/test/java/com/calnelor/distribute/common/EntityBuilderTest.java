/*
 * Feeds one fixed result JSON through EntityBuilder.fields and decodes what would be pushed. It
 * checks that tailorField keeps only the named top-level and dotted sub-fields, and that without
 * it the result passes through unchanged.
 */
package com.calnelor.distribute.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.model.Response;

import java.util.Map;

import org.junit.jupiter.api.Test;

class EntityBuilderTest {

    /**
     * Holds a plain field, a nested object and an array of objects, so each path form is
     * exercised.
     */
    static final String RESULT = "{\"invoiceNo\":\"N1\",\"amount\":9,\"buyer\":{\"name\":\"B\",\"taxNo\":\"T\"},"
            + "\"items\":[{\"name\":\"I1\",\"price\":1}]}";

    static String pushedResult(String mapField, String tailorField) {
        CallbackEventMessage msg = new CallbackEventMessage();
        msg.setResponse(new Response());
        msg.getResponse().setResult(RESULT);
        // fields returns the whole message as JSON; it is decoded back to read only the result
        // string.
        String sent = EntityBuilder.fields(mapField, tailorField, msg);
        return JacksonUtils.json2Object(sent, CallbackEventMessage.class).getResponse().getResult();
    }

    @Test
    void tailorFieldKeepsOnlyTheChosenFieldsAndSubFields() {
        // Compared as maps so key order does not matter; items.price applies to each array
        // element, and the absent field missing is simply dropped.
        assertEquals(JacksonUtils.json2Object("{\"invoiceNo\":\"N1\",\"buyer\":{\"name\":\"B\"},\"items\":[{\"price\":1}]}", Map.class),
                JacksonUtils.json2Object(pushedResult(null, "invoiceNo,buyer.name,items.price,missing"), Map.class));
    }

    @Test
    void withoutTailorFieldTheResultIsSentWhole() {
        assertEquals(RESULT, pushedResult(null, null));
        // A mapField alone leaves the result byte-for-byte the same.
        assertEquals(RESULT, pushedResult("invoiceNo:number", null));
    }
}
