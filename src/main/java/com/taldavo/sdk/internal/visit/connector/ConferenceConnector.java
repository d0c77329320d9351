/*
 * Joins the stub conference as the member, tracks in one shared metrics object whether the member
 * and the required participants are present, and posts each change to the listener on the main
 * looper. While connected this object is the conference's listener, so join, leave and speaker
 * events drive onParticipantJoined, onParticipantLeft and onSpeakerChanged, which update the
 * metrics where needed and then notify. setListener must precede connect and disconnect, since
 * every notification dereferences the listener.
 */
package com.taldavo.sdk.internal.visit.connector;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.taldavo.stub.conference.StubConference;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Connects the member to the visit's conference (the media server's client) and reports its events, with the
 * metrics it keeps, to its listener on the main thread.
 */
public class ConferenceConnector implements StubConference.Listener {

    /** Receives the conference's events. */
    public interface Listener {
        /**
         * Every callback runs on the main thread, and each metrics argument is the connector's
         * single instance, so it shows the state when the callback runs rather than when it was
         * posted.
         */
        void onConferenceStarted(String vendorId, ConferencePlayerMetrics metrics);

        void onJoinedConference(String vendorId, ConferencePlayerMetrics metrics);

        void onConferenceDisconnected(ConferencePlayerMetrics metrics);

        void onConferenceAllRequiredParticipantsJoined(ConferencePlayerMetrics metrics);

        void onConferenceRequiredParticipantLeft(ConferencePlayerMetrics metrics);

        void onConferenceSpeakerChanged(String participantId, String participantName);

        void onBackgroundTimeout();

        void onProviderConferenceTimeout();

        void onUserConferenceTimeout();

        void onPermissionsDenied();
    }

    private final Context context;
    private final boolean videoEnabled;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConferencePlayerMetrics metrics = new ConferencePlayerMetrics();
    private final Set<String> requiredParticipantIds = new HashSet<>();
    private Listener listener;
    private StubConference conference;
    private String conferenceId;
    private String participantId;

    /**
     * @param videoEnabled true when the member sends video (the camera is needed besides the microphone)
     */
    public ConferenceConnector(Context context, boolean videoEnabled) {
        this.context = context;
        this.videoEnabled = videoEnabled;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Joins the conference as the given participant; the conference counts as fully joined once all the required
     * participants are in it. Without the permissions the media needs, the listener is told they were denied.
     */
    public void connect(String conferenceId, String participantId, String name, Collection<String> requiredIds) {
        if (!isGranted(Manifest.permission.RECORD_AUDIO) || (videoEnabled && !isGranted(Manifest.permission.CAMERA))) {
            // The method reference binds the listener right here, so a null listener throws at
            // once; nothing is joined, and disconnect stays a no-op.
            mainHandler.post(listener::onPermissionsDenied);
            return;
        }
        this.conferenceId = conferenceId;
        this.participantId = participantId;
        requiredParticipantIds.clear();
        requiredParticipantIds.addAll(requiredIds);
        conference = StubConference.get(conferenceId);
        // Registered before joining so the member's own join event reaches onParticipantJoined.
        conference.addListener(this);
        metrics.setConferenceActive(true);
        mainHandler.post(() -> listener.onConferenceStarted(conferenceId, metrics));
        conference.join(participantId, name);
        // Participants present before the member joined raise no join event, so presence is
        // checked once here; an empty required set counts as all present.
        checkRequiredParticipants();
    }

    public void disconnect() {
        if (conference != null) {
            // Removing the listener before leaving keeps the member's own departure from being
            // handled; the metrics reset so a later connect starts from no one present.
            conference.removeListener(this);
            conference.leave(participantId);
            conference = null;
            metrics.setUserConnected(false);
            metrics.setRequiredParticipantsConnected(false);
            metrics.setConferenceActive(false);
            mainHandler.post(() -> listener.onConferenceDisconnected(metrics));
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean allRequiredPresent() {
        for (String id : requiredParticipantIds) {
            if (!conference.isPresent(id)) {
                return false;
            }
        }
        return true;
    }

    private void checkRequiredParticipants() {
        // The flag limits the all-joined notice to one per arrival: for required {p1}, p1 joining
        // notifies, p1 leaving clears the flag in onParticipantLeft, and p1 rejoining notifies
        // again.
        if (!metrics.hasRequiredParticipantsConnected() && allRequiredPresent()) {
            metrics.setRequiredParticipantsConnected(true);
            mainHandler.post(() -> listener.onConferenceAllRequiredParticipantsJoined(metrics));
        }
    }

    @Override
    public void onParticipantJoined(String id, String name) {
        // participantId is set whenever this runs, since the listener is only registered after
        // connect assigns it.
        if (participantId.equals(id)) {
            metrics.setUserConnected(true);
            mainHandler.post(() -> listener.onJoinedConference(conferenceId, metrics));
        } else {
            checkRequiredParticipants();
        }
    }

    @Override
    public void onParticipantLeft(String id, String name) {
        if (requiredParticipantIds.contains(id)) {
            metrics.setRequiredParticipantsConnected(false);
            mainHandler.post(() -> listener.onConferenceRequiredParticipantLeft(metrics));
        }
    }

    @Override
    public void onSpeakerChanged(String id, String name) {
        mainHandler.post(() -> listener.onConferenceSpeakerChanged(id, name));
    }
}
