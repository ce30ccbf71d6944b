/*
 * Registers, queries and deletes a distribution through the generated Feign client, checking the
 * codes in the response body and the HTTP status the client raises for a malformed delete.
 */
package com.calnelor.distribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.distribute.api.DefaultApi;
import com.calnelor.distribute.client.model.Sign;
import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.RegisterQuery;

import feign.FeignException;

import org.junit.jupiter.api.Test;

class RegisterTest extends DistributeTestBase {

    @Test
    void saveQueryAndDeleteThroughTheClient() {
        DefaultApi api = api();
        String customerNo = unique("reg-");
        BaseResponse saved = api.registerDistributionUsingPOST(new Sign().customerNo(customerNo).eventType("E1")
                .sysOrigin("S1").platformNo("P1").url(receiver.url("/register")).tailorField("invoiceNo"));
        // Code 1 means success in these responses; the result carries the new id as a string.
        assertEquals(1, saved.getCode());
        Long id = Long.valueOf(saved.getResult());

        String found = api.queryDistributionUsingPOST(new RegisterQuery().customerNo(customerNo)).getResult();
        // The query result is a JSON array in text form, so it is checked with contains rather
        // than parsed.
        assertTrue(found.contains("\"id\":" + id) && found.contains("\"sysOrigin\":\"S1\""), found);

        assertEquals(1, api.deleteDistributionUsingPOST(id).getCode());
        // After deletion the same customer number finds nothing: the result is exactly an empty
        // array.
        assertEquals("[]", api.queryDistributionUsingPOST(new RegisterQuery().customerNo(customerNo)).getResult());
    }

    @Test
    void deletingAnUnknownIdAnswersAnError() {
        // An id that was never registered is answered with code 0 in the body, not with an HTTP
        // error.
        assertEquals(0, api().deleteDistributionUsingPOST(Long.MAX_VALUE).getCode());
    }

    @Test
    void aNullIdIsLeftOutOfTheDelete() {
        FeignException answer = assertThrows(FeignException.class,
                () -> api().deleteDistributionUsingPOST(new DefaultApi.DeleteDistributionUsingPOSTQueryParams().id(null)));
        assertEquals(400, answer.status());
    }
}
