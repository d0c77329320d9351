/*
 * Stand-in for the backend the app and its SDK talk to (sign-in, account, legal notices, the visit service,
 * device pairing): one small HTTP server on loopback, started by the host's part (RunApp, tests) at the port of
 * the app's base-URL setting (string resource online_care_base_url). Each service is a handler under its own
 * path and keeps its own state; links it sends are absolute URLs built with url(...).
 */
package com.taldavo.stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class StubBackend {

    private static HttpServer server;
    private static String baseUrl;

    private StubBackend() {
    }

    /**
     * Starts the server once at the base URL's port and registers every service under its path. Each Robolectric
     * sandbox loads this class anew: a server that an earlier sandbox left running in this JVM hands the port over.
     */
    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        Object earlier = System.getProperties().get(StubBackend.class.getName());
        if (earlier instanceof HttpServer) {
            ((HttpServer) earlier).stop(0);
        }
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        // each service: server.createContext("/path", new Service());
        server.createContext("/member/", new SignInService());
        server.createContext("/legalNotices/", new LegalNoticeService());
        server.createContext("/visits", new VisitService());
        server.createContext("/devicePairing", new DevicePairingService());
        server.createContext("/speedTest.htm", new SpeedTestService());
        server.start();
        System.getProperties().put(StubBackend.class.getName(), server);
    }

    /** An absolute URL under the base URL, for links the services send. */
    public static String url(String path) {
        return baseUrl + path;
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
