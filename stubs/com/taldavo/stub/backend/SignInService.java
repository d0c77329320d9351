/*
 * Stand-in for the backend's sign-in part under /member/: two-factor setup, login and code validation, the
 * member's account info and push-token registration. It keeps each account (by the X-Account-Key header):
 * its phone, its current code (expires after CODE_LIFETIME_MILLIS, dropped after MAX_TRIES wrong tries),
 * its push token. A code is "sent" by recording it in SENT_CODES under the phone number, where a test can
 * read it. Account "member-1" exists from the start, with a phone on file.
 */
package com.taldavo.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignInService implements HttpHandler {
    public static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000;
    public static final int MAX_TRIES = 3;

    /** The last code sent to each phone number. */
    public static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** The last request body received on each path. */
    public static final Map<String, JsonObject> LAST_REQUESTS = new ConcurrentHashMap<>();

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        Account account = new Account("Alex", "Morgan", "alex.morgan@example.com");
        account.phone = "6175550123";
        ACCOUNTS.put("member-1", account);
    }

    static class Account {
        final String firstName;
        final String lastName;
        final String email;
        String phone;
        String code;
        long codeSentAt;
        int tries;
        String pushToken;

        Account(String firstName, String lastName, String email) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
        }
    }

    /** The push token registered for an account, or null. */
    public static String pushToken(String accountKey) {
        Account account = ACCOUNTS.get(accountKey);
        return account == null ? null : account.pushToken;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = StubBackend.body(exchange);
        Account account = ACCOUNTS.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Account-Key")));
        if (account == null) {
            StubBackend.reply(exchange, 401, "");
            return;
        }
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        LAST_REQUESTS.put(path, request);
        synchronized (account) {
            switch (path) {
                case "/member/twoFactor/setup":
                    setup(exchange, account, request);
                    break;
                case "/member/twoFactor/login":
                    sendCode(exchange, account, "LOGIN");
                    break;
                case "/member/twoFactor/validate":
                    validate(exchange, account, request);
                    break;
                case "/member/account":
                    JsonObject member = new JsonObject();
                    member.addProperty("firstName", account.firstName);
                    member.addProperty("lastName", account.lastName);
                    member.addProperty("email", account.email);
                    StubBackend.reply(exchange, 200, member.toString());
                    break;
                case "/member/pushToken":
                    account.pushToken = exchange.getRequestHeaders().getFirst("X-Device-Token");
                    StubBackend.reply(exchange, 204, "");
                    break;
                default:
                    StubBackend.reply(exchange, 404, "");
            }
        }
    }

    private void setup(HttpExchange exchange, Account account, JsonObject request) throws IOException {
        if (request.has("optOut") && request.get("optOut").getAsBoolean()) {
            StubBackend.reply(exchange, 201, authentication(account, true, "NONE", null).toString());
            return;
        }
        if (!request.has("phoneNumber")) { // a resend: to the phone on file
            sendCode(exchange, account, "SETUP");
            return;
        }
        String phone = request.get("phoneNumber").getAsString();
        // Ten digits of a number that can take text messages: toll-free numbers cannot.
        if (!phone.matches("[2-9][0-9]{9}") || phone.matches("8(00|33|44|55|66|77|88)[0-9]{7}")) {
            error(exchange, "AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER");
            return;
        }
        account.phone = phone;
        sendCode(exchange, account, "SETUP");
    }

    private void sendCode(HttpExchange exchange, Account account, String requiredAction) throws IOException {
        if (account.phone == null) {
            error(exchange, "AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER");
            return;
        }
        account.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        account.codeSentAt = System.currentTimeMillis();
        account.tries = 0;
        SENT_CODES.put(account.phone, account.code);
        StubBackend.reply(exchange, 201, authentication(account, false, requiredAction, null).toString());
    }

    private void validate(HttpExchange exchange, Account account, JsonObject request) throws IOException {
        String code = request.has("verificationCode") ? request.get("verificationCode").getAsString() : "";
        if (account.code == null || System.currentTimeMillis() - account.codeSentAt > CODE_LIFETIME_MILLIS) {
            account.code = null;
            error(exchange, "AUTH_TWO_FACTOR_EXPIRED_CODE");
        } else if (!account.code.equals(code)) {
            if (++account.tries >= MAX_TRIES) {
                account.code = null;
                error(exchange, "AUTH_TWO_FACTOR_MAX_RETRY_REACHED");
            } else {
                error(exchange, "AUTH_TWO_FACTOR_INVALID_CODE");
            }
        } else {
            account.code = null;
            boolean remember = request.has("rememberThisDevice") && request.get("rememberThisDevice").getAsBoolean();
            String trustToken = remember ? UUID.randomUUID().toString() : null;
            StubBackend.reply(exchange, 201, authentication(account, true, "NONE", trustToken).toString());
        }
    }

    private static JsonObject authentication(Account account, boolean fullyAuthenticated, String requiredAction,
                                             String trustToken) {
        JsonObject twoFactor = new JsonObject();
        twoFactor.addProperty("requiredAction", requiredAction);
        if (account.phone != null) {
            twoFactor.addProperty("twoFactorAuthPhoneLastFourDigits", account.phone.substring(account.phone.length() - 4));
        }
        twoFactor.addProperty("twoFactorTrustDeviceToken", trustToken);
        JsonArray links = new JsonArray();
        for (String rel : new String[] {"twoFactorAuthSetup", "twoFactorAuthLogin", "validateVerificationCode"}) {
            JsonObject link = new JsonObject();
            link.addProperty("rel", rel);
            link.addProperty("url", StubBackend.url(LINKS.get(rel)));
            links.add(link);
        }
        twoFactor.add("links", links);
        JsonObject authentication = new JsonObject();
        authentication.addProperty("fullyAuthenticated", fullyAuthenticated);
        authentication.add("twoFactorAuthentication", twoFactor);
        return authentication;
    }

    private static final Map<String, String> LINKS = Map.of(
            "twoFactorAuthSetup", "/member/twoFactor/setup",
            "twoFactorAuthLogin", "/member/twoFactor/login",
            "validateVerificationCode", "/member/twoFactor/validate");

    private static void error(HttpExchange exchange, String reason) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("olcError", reason);
        StubBackend.reply(exchange, 400, error.toString());
    }
}
