/*
 * Stand-in for the visit service of the backend (part of StubBackend): it keeps each video visit's state (time
 * left, connected, conference ended, finished and why, paid extension, IVR call, guest invites, last metrics) and
 * changes it as the SDK's requests arrive through the visit's links. The provider's side (ending the visit,
 * inviting a guest) and the member's payment standing are changed only by the host's own calls (tests, RunApp).
 */
package com.taldavo.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class VisitService implements HttpHandler {

    private static final int MAX_GUESTS = 3;
    private static final long EXTENSION_MILLIS = 10 * 60000L;
    private static final Map<String, Visit> VISITS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Gson GSON = new Gson();

    /** A visit as the service keeps it. */
    public static final class Visit {
        final String id = "v" + NEXT_ID.getAndIncrement();
        String providerName = "Dr. Ann Lee";
        String specialty = "Family Medicine";
        String memberName = "Sam Member";
        String callbackNumber;
        int minutes = 15;
        boolean paidExtensionOffered;
        boolean hidePatientTimer;
        long endsAt;
        boolean memberConnected;
        boolean conferenceEnded;
        boolean finished;
        String endReason;
        boolean memberPaid;
        boolean ivrInitiated;
        JsonObject metrics;
        final List<String[]> invites = new ArrayList<>();

        public String getId() {
            return id;
        }

        public synchronized JsonObject getMetrics() {
            return metrics;
        }

        public synchronized boolean isFinished() {
            return finished;
        }

        public synchronized String getEndReason() {
            return endReason;
        }

        public synchronized boolean isMemberConnected() {
            return memberConnected;
        }

        public synchronized boolean isIvrInitiated() {
            return ivrInitiated;
        }
    }

    public static Visit visit(String id) {
        return VISITS.get(id);
    }

    /** The provider ends the visit (or declines it) with the given end reason. */
    public static void endByProvider(String visitId, String endReason) {
        final Visit visit = VISITS.get(visitId);
        synchronized (visit) {
            visit.finished = true;
            visit.endReason = endReason;
        }
    }

    /** The member's payment standing: only a paid member's extension is confirmed. */
    public static void setMemberPaid(String visitId, boolean paid) {
        final Visit visit = VISITS.get(visitId);
        synchronized (visit) {
            visit.memberPaid = paid;
        }
    }

    /** Someone other than the member (the provider) invites a guest. */
    public static void inviteAsProvider(String visitId, String email) {
        final Visit visit = VISITS.get(visitId);
        synchronized (visit) {
            visit.invites.add(new String[] {"PROVIDER", email});
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        final String[] path = exchange.getRequestURI().getPath().split("/");
        final String method = exchange.getRequestMethod();
        final JsonObject body = "POST".equals(method) ? parse(StubBackend.body(exchange)) : new JsonObject();
        if (path.length == 2) {
            if (!"POST".equals(method)) {
                StubBackend.reply(exchange, 405, error("METHOD_NOT_ALLOWED"));
                return;
            }
            final Visit visit = create(body);
            StubBackend.reply(exchange, 201, json(visit).toString());
            return;
        }
        final Visit visit = VISITS.get(path[2]);
        if (visit == null) {
            StubBackend.reply(exchange, 404, error("VISIT_NOT_FOUND"));
            return;
        }
        final String action = path.length > 3 ? path[3] : "";
        synchronized (visit) {
            final String refusal = apply(visit, method, action, body);
            if (refusal != null) {
                StubBackend.reply(exchange, refusal.equals("PAYMENT_REQUIRED") ? 402 : 409, error(refusal));
            } else if (action.equals("guestInvites") && "GET".equals(method)) {
                final JsonArray invites = new JsonArray();
                for (String[] invite : visit.invites) {
                    final JsonObject item = new JsonObject();
                    item.addProperty("inviter", invite[0]);
                    item.addProperty("email", invite[1]);
                    invites.add(item);
                }
                StubBackend.reply(exchange, 200, invites.toString());
            } else {
                StubBackend.reply(exchange, 200, json(visit).toString());
            }
        }
    }

    private static Visit create(JsonObject body) {
        final Visit visit = new Visit();
        if (body.has("providerName")) {
            visit.providerName = body.get("providerName").getAsString();
        }
        if (body.has("minutes")) {
            visit.minutes = body.get("minutes").getAsInt();
        }
        if (body.has("callbackNumber")) {
            visit.callbackNumber = body.get("callbackNumber").getAsString();
        }
        visit.paidExtensionOffered = body.has("paidExtensionOffered") && body.get("paidExtensionOffered").getAsBoolean();
        visit.hidePatientTimer = body.has("hidePatientTimer") && body.get("hidePatientTimer").getAsBoolean();
        visit.endsAt = System.currentTimeMillis() + visit.minutes * 60000L;
        VISITS.put(visit.id, visit);
        return visit;
    }

    /** Applies one request to the visit; returns the error reason when the service refuses it. */
    private static String apply(Visit visit, String method, String action, JsonObject body) {
        if ("GET".equals(method)) {
            return null;
        }
        if (visit.finished && !action.equals("metrics")) {
            return "VISIT_FINISHED";
        }
        switch (action) {
            case "connected":
                visit.memberConnected |= body.get("connected").getAsBoolean();
                return null;
            case "metrics":
                visit.metrics = body;
                return null;
            case "endConference":
                visit.conferenceEnded = true;
                visit.endReason = visit.memberConnected ? "MEMBER_END" : "MEMBER_FORCED_DISCONNECT";
                return null;
            case "complete":
                if (!visit.conferenceEnded) {
                    return "CONFERENCE_NOT_ENDED";
                }
                visit.finished = true;
                return null;
            case "cancel":
                visit.metrics = body;
                visit.finished = true;
                visit.endReason = "MEMBER_CANCEL";
                return null;
            case "extension":
                if (!visit.paidExtensionOffered) {
                    return "EXTENSION_NOT_OFFERED";
                }
                if (body.get("paid").getAsBoolean()) {
                    if (!visit.memberPaid) {
                        return "PAYMENT_REQUIRED";
                    }
                    visit.endsAt += EXTENSION_MILLIS;
                }
                visit.paidExtensionOffered = false;
                return null;
            case "ivr":
                if (visit.callbackNumber == null) {
                    return "NO_CALLBACK_NUMBER";
                }
                visit.ivrInitiated = true;
                return null;
            case "guestInvites":
                final JsonArray emails = body.getAsJsonArray("emails");
                if (visit.invites.size() + emails.size() > MAX_GUESTS) {
                    return "TOO_MANY_GUESTS";
                }
                emails.forEach(email -> visit.invites.add(new String[] {"MEMBER", email.getAsString()}));
                return null;
            default:
                return "UNKNOWN_REQUEST";
        }
    }

    private static JsonObject json(Visit visit) {
        final String href = StubBackend.url("/visits/" + visit.id);
        final long remaining = Math.max(0, visit.endsAt - System.currentTimeMillis());
        final JsonObject json = new JsonObject();
        final JsonObject id = new JsonObject();
        id.addProperty("encryptedId", visit.id);
        id.addProperty("persistentId", visit.id);
        json.add("id", id);
        json.addProperty("href", href);
        final JsonArray links = new JsonArray();
        for (String rel : new String[] {"connected", "metrics", "endConference", "complete", "cancel", "extension",
                "ivr", "guestInvites"}) {
            links.add(link(rel, href + "/" + rel));
        }
        links.add(link("devicePairing", StubBackend.url("/devicePairing")));
        json.add("links", links);
        json.addProperty("finished", visit.finished);
        json.addProperty("endReason", visit.endReason);
        json.addProperty("timeRemaining", (remaining + 59999) / 60000);
        json.addProperty("timeRemainingMilliseconds", remaining);
        json.addProperty("paidExtensionOffered", visit.paidExtensionOffered);
        json.addProperty("hidePatientTimer", visit.hidePatientTimer);
        json.addProperty("callback", visit.callbackNumber);
        json.addProperty("hasMemberInitiatedIVR", visit.ivrInitiated);
        json.addProperty("multiwayVideoEnabled", true);
        json.addProperty("videoInvitesSent", visit.invites.size());
        final JsonObject provider = new JsonObject();
        provider.addProperty("fullName", visit.providerName);
        final JsonObject specialty = new JsonObject();
        specialty.addProperty("name", visit.specialty);
        provider.add("specialty", specialty);
        json.add("assignedProvider", provider);
        final JsonObject member = new JsonObject();
        member.addProperty("fullName", visit.memberName);
        json.add("member", member);
        final JsonObject conference = new JsonObject();
        conference.addProperty("conferenceId", "conference-" + visit.id);
        conference.add("providerParticipant", participant("provider-" + visit.id, visit.providerName));
        conference.add("memberParticipant", participant("member-" + visit.id, visit.memberName));
        json.add("conference", conference);
        return json;
    }

    private static JsonObject link(String rel, String url) {
        final JsonObject link = new JsonObject();
        link.addProperty("rel", rel);
        link.addProperty("url", url);
        return link;
    }

    private static JsonObject participant(String id, String name) {
        final JsonObject participant = new JsonObject();
        participant.addProperty("participantId", id);
        participant.addProperty("name", name);
        return participant;
    }

    static JsonObject parse(String text) {
        final JsonObject body = text.isEmpty() ? null : GSON.fromJson(text, JsonObject.class);
        return body != null ? body : new JsonObject();
    }

    static String error(String reason) {
        final JsonObject error = new JsonObject();
        error.addProperty("errorReason", reason);
        error.addProperty("message", reason.toLowerCase().replace('_', ' '));
        return error.toString();
    }
}
