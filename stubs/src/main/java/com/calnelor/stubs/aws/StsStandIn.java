// Stands in for AWS STS (the Security Token Service, GetSessionToken of its Query API) on this machine.
package com.calnelor.stubs.aws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS server on localhost answering GetSessionToken with fresh random credentials, and keeping
 * what it issued. The AWS SDK v1 reaches it through a regions file naming region {@link #REGION}
 * with its sts endpoint at localhost:port: set the system properties
 * {@code com.amazonaws.regions.RegionUtils.fileOverride} to {@link #getRegionsFile()} and
 * {@code com.amazonaws.sdk.disableCertChecking} (the certificate is self-signed, made with keytool
 * at start), and use region {@link #REGION}.
 */
public class StsStandIn {

    public static final String REGION = "local-1";

    private static final String PASSWORD = "changeit";

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Credentials handed out, oldest first. */
    public record Issued(String accessKeyId, String secretAccessKey, String sessionToken, Instant expiration) {
    }

    private final List<Issued> issued = new CopyOnWriteArrayList<>();

    private HttpsServer server;

    private Path regionsFile;

    /** Starts on the given port (0 picks a free one) and writes the regions file. */
    public StsStandIn start(int port) throws Exception {
        Path dir = Files.createTempDirectory("sts-stand-in");
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir.resolve("sts.p12"))));
        server.createContext("/", this::handle);
        server.start();
        regionsFile = dir.resolve("regions.xml");
        Files.writeString(regionsFile, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<XmlFile><Regions><Region><Name>" + REGION + "</Name><Domain>localhost</Domain>"
                + "<Endpoint><ServiceName>sts</ServiceName><Http>false</Http><Https>true</Https>"
                + "<Hostname>localhost:" + getPort() + "</Hostname></Endpoint>"
                + "</Region></Regions></XmlFile>\n");
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Path getRegionsFile() {
        return regionsFile;
    }

    public List<Issued> getIssued() {
        return issued;
    }

    public void stop() {
        server.stop(0);
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "sts", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keystore.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD)
                .inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Only the request body is parsed, so parameters sent in a GET query string are ignored
        // here, unlike the STS Query API, which accepts both; no request signature is checked
        // either, where STS rejects unsigned calls.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String requestId = UUID.randomUUID().toString();
        String xml;
        int status;
        // Every action other than GetSessionToken gets 400 InvalidAction here, while STS serves
        // others such as AssumeRole.
        if ("GetSessionToken".equals(params.get("Action"))) {
            // DurationSeconds is taken without a range check, whereas STS rejects values outside
            // 900 to 129600 seconds; the 43200 default matches.
            long seconds = Long.parseLong(params.getOrDefault("DurationSeconds", "43200"));
            Issued credentials = new Issued("ASIA" + random(16).toUpperCase(), random(40), random(160),
                    Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.SECONDS));
            issued.add(credentials);
            status = 200;
            xml = "<GetSessionTokenResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\">"
                    + "<GetSessionTokenResult><Credentials>"
                    + "<SessionToken>" + credentials.sessionToken() + "</SessionToken>"
                    + "<SecretAccessKey>" + credentials.secretAccessKey() + "</SecretAccessKey>"
                    + "<Expiration>" + credentials.expiration() + "</Expiration>"
                    + "<AccessKeyId>" + credentials.accessKeyId() + "</AccessKeyId>"
                    + "</Credentials></GetSessionTokenResult>"
                    + "<ResponseMetadata><RequestId>" + requestId + "</RequestId></ResponseMetadata>"
                    + "</GetSessionTokenResponse>";
        } else {
            status = 400;
            xml = "<ErrorResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\"><Error><Type>Sender</Type>"
                    + "<Code>InvalidAction</Code><Message>only GetSessionToken is served here</Message></Error>"
                    + "<RequestId>" + requestId + "</RequestId></ErrorResponse>";
        }
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.getResponseHeaders().set("x-amzn-RequestId", requestId);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }
}
