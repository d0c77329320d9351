/*
 * Stand-in for the device-pairing service of the backend (part of StubBackend), for devices that stream a visit
 * live: it hands out pairing codes, pairs the device that presents one at the application server URL (what the
 * device does after scanning the QR code), and answers each device's pairing status and whether it is online.
 * The live-stream network being down and a device going offline are set by the host's own calls.
 */
package com.taldavo.stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DevicePairingService implements HttpHandler {

    private static final Map<String, String> DEVICE_BY_CODE = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> ONLINE_BY_PAIRED_DEVICE = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile boolean networkDown;

    public static void setNetworkDown(boolean down) {
        networkDown = down;
    }

    public static void setOnline(String deviceIdentifier, boolean online) {
        ONLINE_BY_PAIRED_DEVICE.computeIfPresent(deviceIdentifier, (device, was) -> online);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (networkDown) {
            StubBackend.reply(exchange, 503, VisitService.error("DEVICE_LIVE_STREAM_NETWORK_ERROR"));
            return;
        }
        final boolean post = "POST".equals(exchange.getRequestMethod());
        final JsonObject body = post ? VisitService.parse(StubBackend.body(exchange)) : new JsonObject();
        final JsonObject reply = new JsonObject();
        if (exchange.getRequestURI().getPath().endsWith("/devices")) {
            // the device presents the code it scanned
            final String device = body.has("pairingCode") ? DEVICE_BY_CODE.remove(body.get("pairingCode").getAsString()) : null;
            if (device == null) {
                StubBackend.reply(exchange, 404, VisitService.error("PAIRING_CODE_NOT_FOUND"));
                return;
            }
            ONLINE_BY_PAIRED_DEVICE.put(device, true);
            reply.addProperty("devicePairingStatus", "PAIRED");
        } else if (post) {
            final String code = String.format("%06d", RANDOM.nextInt(1000000));
            DEVICE_BY_CODE.put(code, body.get("deviceIdentifier").getAsString());
            reply.addProperty("pairingCode", code);
            reply.addProperty("applicationServerUrl", StubBackend.url("/devicePairing/devices"));
        } else {
            final String query = exchange.getRequestURI().getQuery();
            final String device = query != null && query.startsWith("deviceIdentifier=") ? java.net.URLDecoder.decode(query.substring(17), java.nio.charset.StandardCharsets.UTF_8) : "";
            final Boolean online = ONLINE_BY_PAIRED_DEVICE.get(device);
            reply.addProperty("devicePairingStatus", online != null ? "PAIRED" : "NOT_PAIRED");
            reply.addProperty("isDeviceOnline", Boolean.TRUE.equals(online));
        }
        StubBackend.reply(exchange, 200, reply.toString());
    }
}
