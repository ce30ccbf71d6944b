/*
 * Sends one JSON POST per call with a security-type header and returns the reply body as UTF-8
 * text. Both timeouts are static and volatile, so a setter call affects every later request from
 * any thread.
 */
package com.calnelor.distribute.core.util.http;

import com.calnelor.distribute.core.common.AppParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;

/**
 * HTTP 推送
 */
public class HttpUtils {

    /**
     * Milliseconds, as HttpURLConnection takes them; the defaults come from AppParam.
     */
    private static volatile int connectTimeout = AppParam.connectTimeout.getIntValue();

    private static volatile int socketTimeout = AppParam.socketTimeout.getIntValue();

    public static void setConnectTimeout(int connectTimeout) {
        HttpUtils.connectTimeout = connectTimeout;
    }

    public static void setSocketTimeout(int socketTimeout) {
        HttpUtils.socketTimeout = socketTimeout;
    }

    /**
     * JSON POST, 带 X-Security-Type 头; 返回应答内容, 非 2xx 或网络异常时抛出
     */
    public static String doPostMessage(String url, String securityType, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(socketTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("X-Security-Type", securityType);
            try (OutputStream out = conn.getOutputStream()) {
                // A null body fails here with NullPointerException.
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status completes the exchange; any code outside 200–299 becomes an
            // IOException naming the status and the URL.
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and failure alike, so each call releases its connection.
            conn.disconnect();
        }
    }
}
