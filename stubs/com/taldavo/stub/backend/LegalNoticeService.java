/*
 * Stand-in for the backend's legal notices under /legalNotices/<type>: the terms of use and the privacy
 * policy, each wrapped as the app reads it ({"wrapped": {"title", "legalText"}}); an unknown type is 404.
 */
package com.taldavo.stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

public class LegalNoticeService implements HttpHandler {
    private static final Map<String, String[]> NOTICES = Map.of(
            "TermsOfUse", new String[] {"Terms of Use",
                    "<p>By using this service you agree to use it only for your own care.</p>"},
            "PrivacyPolicy", new String[] {"Privacy Policy",
                    "<p>We keep your health information private and share it only with your providers.</p>"});

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestURI().getPath().substring("/legalNotices/".length());
        String[] notice = NOTICES.get(type);
        if (notice == null) {
            StubBackend.reply(exchange, 404, "");
            return;
        }
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("title", notice[0]);
        wrapped.addProperty("legalText", notice[1]);
        JsonObject body = new JsonObject();
        body.add("wrapped", wrapped);
        StubBackend.reply(exchange, 200, body.toString());
    }
}
