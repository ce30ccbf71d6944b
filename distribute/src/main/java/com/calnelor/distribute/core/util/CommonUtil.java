/*
 * Static helpers that read application parameters with fallbacks, turn duration strings into
 * seconds, and decide when a message may be pushed again. canPushAgain builds on getSecond, and
 * localHost relies on NetUtils for the address.
 */
package com.calnelor.distribute.core.util;

import com.calnelor.distribute.core.common.AppParam;

import java.net.InetAddress;
import java.util.Date;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class CommonUtil {

    /**
     * A missing or non-numeric value falls back to the parameter's int default.
     */
    public static int intAppParam(Map<String, String> params, AppParam param) {
        return NumberUtils.toInt(params.get(param.getCode()), param.getIntValue());
    }

    public static String strAppParam(Map<String, String> params, AppParam param) {
        // Null or empty values fall back to the parameter's default, but a blank value such as " "
        // is kept.
        return StringUtils.defaultIfEmpty(params.get(param.getCode()), param.getValue());
    }

    public static String toString(StringJoiner sj) {
        return sj == null ? StringUtils.EMPTY : sj.toString();
    }

    public static String localHost() {
        InetAddress address = NetUtils.getLocalAddress();
        return address == null ? StringUtils.EMPTY : address.getHostAddress();
    }

    /**
     * 时长转秒: 30s, 5m, 2h, 1d; 无单位按秒
     */
    public static int getSecond(String time) {
        String t = StringUtils.trimToEmpty(time).toLowerCase();
        if (t.isEmpty()) {
            return 0;
        }
        // Only the last character picks the multiplier: "5m" gives index 1, so 5 * 60 = 300; "xm"
        // has a non-numeric rest and gives 0.
        int unit = "smhd".indexOf(t.charAt(t.length() - 1));
        if (unit < 0) {
            return NumberUtils.toInt(t);
        }
        int value = NumberUtils.toInt(t.substring(0, t.length() - 1));
        return value * new int[]{1, 60, 3600, 86400}[unit];
    }

    /**
     * 距上次推送已过路由时长时可重推
     */
    public static boolean canPushAgain(Date pushDate, String route) {
        if (pushDate == null) {
            return true;
        }
        // An empty or unparsable route gives 0 seconds, so any earlier push passes.
        return System.currentTimeMillis() - pushDate.getTime() >= getSecond(route) * 1000L;
    }
}
