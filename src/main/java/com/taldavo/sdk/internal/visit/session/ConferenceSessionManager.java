package com.taldavo.sdk.internal.visit.session;

import android.os.Handler;
import android.os.Looper;

import com.taldavo.sdk.internal.entity.visit.GuestInvite;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.GsonUtil;
import com.taldavo.sdk.internal.visit.data.ServiceResponse;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The session of a video visit with the visit service: it holds the visit, sends the view model's requests
 * through the visit's links, and answers each with a {@link ServiceResponse} on the stream that
 * {@link #observeResponses} returns (delivered on the main thread). Request types: 0 visit status (polled until
 * an answer to a poll, end, cancel or complete finishes the visit), 1 end conference, 2 connected, 3 metrics, 4 paid extension, 5 cancel, 7 invite guests,
 * 8 IVR call, 10 complete, 11 guest invites (the invite screen).
 */
public class ConferenceSessionManager {

    private static final ConferenceSessionManager INSTANCE = new ConferenceSessionManager();

    /** Requests go out one at a time, in the order the view model makes them. */
    private final Scheduler requests = Schedulers.from(Executors.newSingleThreadExecutor());
    private final Subject<ServiceResponse> responses = PublishSubject.<ServiceResponse>create().toSerialized();
    private volatile VisitImpl visit;
    private volatile boolean ended;

    private ConferenceSessionManager() {
    }

    public static ConferenceSessionManager getInstance() {
        return INSTANCE;
    }

    public VisitImpl getVisit() {
        return visit;
    }

    /** Starts the session of the config's visit: its status is polled, and every answer comes on this stream. */
    public Observable<ServiceResponse> observeResponses(VideoConfig config) {
        synchronized (this) {
            visit = config.getVisit();
            ended = false;
        }
        // polls go out between the requests, so an answer that finishes the visit is the last one routed
        final Observable<ServiceResponse> polls = visit == null ? Observable.empty() : Observable
                .interval(0, config.getPollIntervalMillis(), TimeUnit.MILLISECONDS, requests)
                .takeWhile(tick -> !ended)
                .map(tick -> call(0, "GET", visit.getHref(), null))
                .takeUntil((ServiceResponse response) -> response.getVisit().isFinished());
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // answers to an earlier session's requests are not this session's
        final Observable<ServiceResponse> answers =
                responses.filter(response -> visit != null && visit.equals(response.getVisit()));
        return Observable.merge(polls, answers).observeOn(Schedulers.from(mainHandler::post));
    }

    public void initiateIvr() {
        send(8, "POST", "ivr", Collections.emptyMap());
    }

    public void sendMetrics(ConferencePlayerMetrics metrics) {
        send(3, "POST", "metrics", metrics);
    }

    public void sendConnected(boolean connected, String conferenceVendorId) {
        final Map<String, Object> body = new HashMap<>();
        body.put("connected", connected);
        body.put("vendorId", conferenceVendorId);
        send(2, "POST", "connected", body);
    }

    public void endConference() {
        send(1, "POST", "endConference", Collections.emptyMap());
    }

    public void completeVisit() {
        send(10, "POST", "complete", Collections.emptyMap());
    }

    public void showInviteGuests() {
        send(11, "GET", "guestInvites", null);
    }

    public void cancelVisit(ConferencePlayerMetrics metrics) {
        send(5, "POST", "cancel", metrics);
    }

    public void setPaidExtension(boolean paidExtension) {
        send(4, "POST", "extension", Collections.singletonMap("paid", paidExtension));
    }

    public void inviteGuests(List<String> emails) {
        send(7, "POST", "guestInvites", Collections.singletonMap("emails", emails));
    }

    private void send(int requestType, String method, String rel, Object body) {
        final String url = visit.getLink(rel).getUrl();
        requests.scheduleDirect(() -> responses.onNext(call(requestType, method, url, body)));
    }

    /** Sends one request; the visit in the answer replaces the session's, keeping the visit's local state. */
    private ServiceResponse call(int requestType, String method, String url, Object body) {
        final VisitImpl current = visit;
        try {
            final ServiceCall call = ServiceCall.send(method, url, body);
            if (!call.isOk()) {
                return new ServiceResponse(requestType, call.code, call.error(), current, null);
            }
            if (requestType == 11) {
                final List<GuestInvite> invites = GsonUtil.getGson().fromJson(call.body,
                        new TypeToken<List<GuestInvite>>() { }.getType());
                return new ServiceResponse(requestType, 0, null, current, invites);
            }
            final VisitImpl updated = call.parse(VisitImpl.class);
            synchronized (this) {
                // an answer for an earlier session's visit leaves this session's alone
                if (updated.equals(visit)) {
                    updated.copyFrom(visit);
                    visit = updated;
                    // the view model routes the end from these answers; after any other the next poll does
                    ended |= updated.isFinished() && (requestType == 1 || requestType == 5 || requestType == 10);
                }
            }
            return new ServiceResponse(requestType, 0, null, updated, null);
        } catch (Exception e) {
            return new ServiceResponse(requestType, -1, new ServiceResponse.ServiceError("NETWORK_ERROR", e.toString()),
                    current, null);
        }
    }
}
