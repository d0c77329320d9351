/*
 * Part of the backend stand-in: the connection speed-test page (/speedTest.htm under the base URL) that the tech
 * check's web view loads. The page carries PAYLOAD_BYTES and sends the browser on to the result address stamped with
 * the time the page was served (a meta refresh, so it works without JavaScript); the result page gives the download
 * speed from the time the payload took to arrive.
 */
package com.taldavo.stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Locale;

public final class SpeedTestService implements HttpHandler {

    static final int PAYLOAD_BYTES = 256 * 1024;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        long now = System.nanoTime();
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.startsWith("sent=")) {
            long millis = Math.max(1, (now - Long.parseLong(query.substring(5))) / 1_000_000);
            double mbits = PAYLOAD_BYTES * 8.0 / 1000 / millis;
            StubBackend.reply(exchange, 200, String.format(Locale.US,
                    "<html><body><p>Download speed: %.1f Mbit/s (%d KB in %d ms)</p></body></html>",
                    mbits, PAYLOAD_BYTES / 1024, millis));
            return;
        }
        StringBuilder page = new StringBuilder(PAYLOAD_BYTES + 256)
                .append("<html><head><meta http-equiv=\"refresh\" content=\"0; url=/speedTest.htm?sent=").append(now)
                .append("\"></head><body><p>Testing your connection&hellip;</p><!--");
        for (int i = 0; i < PAYLOAD_BYTES; i++) {
            page.append((char) ('a' + i % 26));
        }
        StubBackend.reply(exchange, 200, page.append("--></body></html>").toString());
    }
}
