/*
 * Local HTTP server that callback tests point platform URLs at. Each request is recorded in a
 * per-path queue before it is answered, so a test can push an event and then block on next until
 * the service has called back. Replies come first from the one-off queue, then from the standing
 * reply, then a default code 1 body; for example reply("/x", 500, "down") followed by
 * standing("/x", 200, b) answers 500 once and then 200 every time after.
 */
package com.calnelor.distribute;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.springframework.util.StreamUtils;

/**
 * A callback receiver on localhost: records each POST by path and answers the one-off replies queued
 * for that path (HTTP status and body), else the path's standing reply, else code 1.
 */
class Receiver {

    /**
     * One recorded request: its X-Security-Type header (null when absent) and its body as UTF-8.
     */
    static class Call {
        String securityType;
        String body;
    }

    private final HttpServer server;
    /**
     * Blocking queues so next can wait with a timeout for a call that has not arrived yet.
     */
    private final Map<String, BlockingQueue<Call>> calls = new ConcurrentHashMap<>();
    /**
     * Each entry is {Integer status, String body}, consumed in FIFO order by the handler.
     */
    private final Map<String, Queue<Object[]>> replies = new ConcurrentHashMap<>();
    /**
     * Same {status, body} shape, never consumed, used once the one-off queue for the path is
     * empty.
     */
    private final Map<String, Object[]> standing = new ConcurrentHashMap<>();

    Receiver() {
        try {
            // Port 0 lets the system pick a free port; url reads the chosen one back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            Call call = new Call();
            call.securityType = exchange.getRequestHeaders().getFirst("X-Security-Type");
            call.body = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // Recorded before the reply is built, so the call is visible to next even if writing
            // the answer fails.
            calls.computeIfAbsent(path, p -> new LinkedBlockingQueue<>()).add(call);
            // A fresh empty queue stands in for a path with no one-off replies, so poll gives null
            // instead of throwing.
            Object[] reply = replies.getOrDefault(path, new ConcurrentLinkedQueue<>()).poll();
            reply = reply == null ? standing.get(path) : reply;
            int status = reply == null ? 200 : (Integer) reply[0];
            byte[] body = (reply == null ? "{\"code\":1,\"message\":\"ok\"}" : (String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the body must be written in full as these bytes.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    void reply(String path, int status, String body) {
        replies.computeIfAbsent(path, p -> new ConcurrentLinkedQueue<>()).add(new Object[]{status, body});
    }

    void standing(String path, int status, String body) {
        standing.put(path, new Object[]{status, body});
    }

    Call next(String path, long seconds) throws InterruptedException {
        // Creates the queue if needed so waiting can start before the first call; gives null when
        // none arrives within the seconds.
        return calls.computeIfAbsent(path, p -> new LinkedBlockingQueue<>()).poll(seconds, TimeUnit.SECONDS);
    }
}
