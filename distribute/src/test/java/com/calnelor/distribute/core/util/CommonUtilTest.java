/*
 * Checks the parsing of route steps into seconds and the due check against a last push date.
 */
package com.calnelor.distribute.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

class CommonUtilTest {

    @Test
    void getSecondReadsEachUnit() {
        assertEquals(30, CommonUtil.getSecond("30s"));
        assertEquals(60, CommonUtil.getSecond("1m"));
        // 2h gives 2 × 3600 = 7200; a bare number, as in the next line, is taken as seconds.
        assertEquals(7200, CommonUtil.getSecond("2h"));
        assertEquals(86400, CommonUtil.getSecond("1d"));
        assertEquals(15, CommonUtil.getSecond("15"));
    }

    @Test
    void canPushAgainOnceTheRouteStepHasPassed() {
        // 61s past a 1m step is due; 10s past is not. The extra second keeps the check off the
        // exact boundary.
        assertTrue(CommonUtil.canPushAgain(new Date(System.currentTimeMillis() - 61_000), "1m"));
        assertFalse(CommonUtil.canPushAgain(new Date(System.currentTimeMillis() - 10_000), "1m"));
    }
}
