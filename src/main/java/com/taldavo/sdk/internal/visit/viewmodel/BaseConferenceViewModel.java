/*
 * Turns the connector's callbacks and the session's responses into the LiveData fields the
 * conference screen binds to, and runs two timeouts, one for the member and one for the provider,
 * on the main thread's handler. The subclass supplies the navigator, router, texts and tap
 * handlers, and must set connector before handleResponse or onCleared run, and sessionManager for
 * handleResponse to see a visit. Connector callbacks arrive on the main thread, so the LiveData
 * fields they touch are set directly rather than posted.
 */
package com.taldavo.sdk.internal.visit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.internal.entity.visit.Conference;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visit.connector.ConferenceConnector;
import com.taldavo.sdk.internal.visit.data.ServiceResponse;
import com.taldavo.sdk.internal.visit.livedata.ObservableLiveData;
import com.taldavo.sdk.internal.visit.navigation.ConferenceNavigator;
import com.taldavo.sdk.internal.visit.router.VisitRouter;
import com.taldavo.sdk.internal.visit.session.ConferenceSessionManager;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayer;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;

import java.util.Collections;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

/**
 * Base of the conference view models: it listens to the conference connector, keeps the visit in step with the
 * session manager's, and holds what the conference screen shows (player, alerts, labels, timers, buttons).
 * The constructor wires it: {@link #attachContext}, {@link #applyConfig}, then {@link #subscribeToConference}.
 *
 * @param <S> the session manager
 * @param <V> the visit
 */
public abstract class BaseConferenceViewModel<S extends ConferenceSessionManager, V extends VisitImpl>
        extends AndroidViewModel implements ConferenceConnector.Listener {

    /**
     * Bound to the main looper; execute posts to it and both timers schedule their timeouts on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final ConferenceNavigator navigator;
    protected ConferenceConnector connector;
    protected S sessionManager;
    /**
     * Replaced by the connector's own metrics object at its first callback, after which it is the
     * same instance the connector keeps updating.
     */
    protected ConferencePlayerMetrics playerMetrics = new ConferencePlayerMetrics();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final ConferencePlayer player = new ConferencePlayer();
    protected final Alerts alerts = new Alerts();
    protected final ConferenceController conferenceController = new ConferenceController();
    protected final SpeakerLabel speakerLabel = new SpeakerLabel();
    protected final ViewState visitTimer = new ViewState();
    protected final ViewState waitTimer = new ViewState();
    protected final ViewState inviteGuestsButton = new ViewState();
    protected final ObservableLiveData<Boolean> wrapUpEnabled = new ObservableLiveData<>(false);
    /**
     * The timeout runnables are bound once here and kept by each timer, so removeCallbacks in
     * ConferenceTimer matches the pending post.
     */
    protected final ConferenceTimer providerTimerActive = new ConferenceTimer(this::onProviderConferenceTimeout);
    protected final ConferenceTimer userTimerActive = new ConferenceTimer(this::onUserConferenceTimeout);
    protected boolean userTimedOut;
    protected boolean callMeBackAvailable;
    protected String defaultProviderName;
    /**
     * Set on the first response whose visit has a conference, so connect runs once per view model
     * however many later responses still carry one.
     */
    private boolean conferenceJoined;

    protected BaseConferenceViewModel(Application application, VideoConfig config) {
        super(application);
        // These four calls run inside the superclass constructor, before the subclass's field
        // initializers and constructor body, so overrides must not rely on the subclass's own
        // fields.
        navigator = createNavigator();
        attachContext(application);
        // applyConfig must precede subscribeToConference: the user timer reads timeoutMillis when
        // set to true, so starting it first would post the timeout with a delay of 0.
        applyConfig(config);
        subscribeToConference(config);
    }

    protected abstract ConferenceNavigator createNavigator();

    protected abstract int getEndButtonTextRes();

    protected abstract String getLogTag();

    protected abstract String getProviderName();

    protected abstract VisitRouter getRouter();

    public abstract void onCallMeBackTapped(View view);

    public abstract void onInviteGuestTapped(View view);

    public abstract void onCancelTapped(View view);

    protected void attachContext(Context context) {
        defaultProviderName = context.getString(R.string.awsdk_default_provider_name);
    }

    protected void applyConfig(VideoConfig config) {
        wrapUpEnabled.set(config.isWrapUpEnabled());
        // A timer's timeoutMillis only takes effect the next time the timer is set to true.
        userTimerActive.timeoutMillis = config.getUserTimeoutMillis();
        providerTimerActive.timeoutMillis = config.getProviderTimeoutMillis();
    }

    /** Waits for the member to join the conference; the subclass subscribes to the session's responses. */
    protected void subscribeToConference(VideoConfig config) {
        // Starts in the waiting state with the wait timer running, and arms the member's timeout
        // until onJoinedConference turns it off.
        conferenceController.setWaiting(true);
        waitTimer.setRunning(true);
        userTimerActive.set(true);
    }

    /**
     * Joins the visit's conference once it has one and leaves it when the visit is finished.
     */
    protected void handleResponse(ServiceResponse response) {
        logDebug("response type " + response.getRequestType() + ", status " + response.getStatus());
        // The visit comes from the session manager, not from the response, so it is the latest one
        // merged there; with no session manager yet nothing happens.
        final V visit = getVisitOrNull();
        if (visit == null) {
            return;
        }
        if (visit.isFinished()) {
            // Disconnecting again on later responses is harmless, since the connector ignores
            // disconnect once it holds no conference.
            connector.disconnect();
        } else if (!conferenceJoined && visit.getConference() != null) {
            conferenceJoined = true;
            final Conference conference = visit.getConference();
            // Only the provider is required, so the all-joined event means the provider is in the
            // conference.
            connector.connect(conference.getConferenceId(), conference.getMemberParticipant().getParticipantId(),
                    conference.getMemberParticipant().getName(),
                    Collections.singletonList(conference.getProviderParticipant().getParticipantId()));
        }
    }

    @SuppressWarnings("unchecked")
    protected V getVisitOrNull() {
        // Unchecked cast: V must match the visit class the session manager holds, or a
        // ClassCastException surfaces where the result is used.
        return sessionManager != null ? (V) sessionManager.getVisit() : null;
    }

    protected void setTimeRemaining(long timeRemainingMilliseconds) {
        player.setTimeRemaining(timeRemainingMilliseconds);
        visitTimer.time.set(timeRemainingMilliseconds);
    }

    /** Shows waiting (and the wait timer) until the required participants are in the conference, else the visit timer. */
    protected void refreshConferenceUi() {
        // Example: with the provider still absent, waiting is true and the wait timer runs while
        // the visit timer stops; once the provider is present the three flip.
        final boolean connected = playerMetrics.hasRequiredParticipantsConnected();
        conferenceController.setWaiting(!connected);
        waitTimer.setRunning(!connected);
        visitTimer.setRunning(connected);
    }

    protected void onRequiredParticipantsConnected() {
        // Turning the provider timer off removes its pending timeout, so the provider timeout
        // cannot fire after the provider arrives.
        providerTimerActive.set(false);
        conferenceController.setTimedOut(false);
        conferenceController.message.set(null);
    }

    /** Runs the action on the main thread (at once when called there); a failure is logged. */
    protected void execute(Action action) {
        // An Exception thrown by the action is logged rather than propagated to the caller or the
        // main loop.
        final Runnable run = () -> {
            try {
                action.run();
            } catch (Exception e) {
                logError("execute failed: " + e);
            }
        };
        // On the main thread the action runs before execute returns; from elsewhere it runs later,
        // in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    @Override
    public void onConferenceStarted(String vendorId, ConferencePlayerMetrics metrics) {
        logInfo("conference started: " + vendorId);
        playerMetrics = metrics;
        player.setActive(true);
    }

    @Override
    public void onJoinedConference(String vendorId, ConferencePlayerMetrics metrics) {
        logInfo("joined conference: " + vendorId);
        playerMetrics = metrics;
        // The member is in, so the member timeout is cancelled; the provider timeout starts only
        // if the provider is not yet in, avoiding a timeout when the provider was already waiting.
        userTimerActive.set(false);
        if (!metrics.hasRequiredParticipantsConnected()) {
            providerTimerActive.set(true);
        }
    }

    @Override
    public void onConferenceDisconnected(ConferencePlayerMetrics metrics) {
        logInfo("conference disconnected");
        playerMetrics = metrics;
        player.setActive(false);
    }

    @Override
    public void onConferenceAllRequiredParticipantsJoined(ConferencePlayerMetrics metrics) {
        logInfo("all required participants joined");
        // Only the metrics are kept here; in this class refreshConferenceUi runs when a required
        // participant leaves.
        playerMetrics = metrics;
    }

    @Override
    public void onConferenceRequiredParticipantLeft(ConferencePlayerMetrics metrics) {
        logInfo("required participant left");
        playerMetrics = metrics;
        // Recomputes the waiting and timer views from the metrics the connector just reset, so the
        // screen returns to waiting.
        refreshConferenceUi();
    }

    @Override
    public void onConferenceSpeakerChanged(String participantId, String participantName) {
        logDebug("speaker changed: " + participantId);
    }

    public void onVisitEnded(boolean visitEnded) {
        logDebug("onVisitEnded: " + visitEnded);
    }

    @Override
    protected void onCleared() {
        // Subscriptions are disposed first so no response is handled during teardown; both timers
        // are then switched off so their pending timeouts are removed, and the member leaves the
        // conference.
        disposables.dispose();
        providerTimerActive.set(false);
        userTimerActive.set(false);
        connector.disconnect();
        super.onCleared();
    }

    public String getEndButtonText() {
        // The text resource comes from the subclass, read through the application context.
        return getApplication().getString(getEndButtonTextRes());
    }

    public ConferenceNavigator getNavigator() {
        return navigator;
    }

    /** What the screen must show next (see {@link VisitRouter}). */
    public LiveData<String> getScreenData() {
        return navigator.getScreenData();
    }

    public ConferencePlayer getPlayer() {
        return player;
    }

    public Alerts getAlerts() {
        return alerts;
    }

    public ConferenceController getConferenceController() {
        return conferenceController;
    }

    public SpeakerLabel getSpeakerLabel() {
        return speakerLabel;
    }

    public ViewState getVisitTimer() {
        return visitTimer;
    }

    public ViewState getWaitTimer() {
        return waitTimer;
    }

    public ViewState getInviteGuestsButton() {
        return inviteGuestsButton;
    }

    protected void logDebug(String message) {
        Log.d(getLogTag(), message);
    }

    protected void logInfo(String message) {
        Log.i(getLogTag(), message);
    }

    protected void logWarning(String message) {
        Log.w(getLogTag(), message);
    }

    protected void logError(String message) {
        Log.e(getLogTag(), message);
    }

    protected void logUserAction(String message) {
        Log.i(getLogTag(), "user action: " + message);
    }

    protected void logFailure(String message, SDKError error) {
        Log.e(getLogTag(), message + ": " + error);
    }

    private String text(int resId, Object... args) {
        // Formats the resource string with the given arguments, for example a participant name in
        // awsdk_participant_left.
        return getApplication().getString(resId, args);
    }

    /** A view that can be shown or hidden; a timer view also runs and shows a time. */
    public static class ViewState {
        /**
         * Views start visible and not running; time stays null until set, as setTimeRemaining does
         * for the visit timer.
         */
        public final ObservableLiveData<Boolean> visible = new ObservableLiveData<>(true);
        public final ObservableLiveData<Boolean> running = new ObservableLiveData<>(false);
        public final ObservableLiveData<Long> time = new ObservableLiveData<>();

        public void setVisible(boolean isVisible) {
            visible.set(isVisible);
        }

        public void setRunning(boolean isRunning) {
            running.set(isRunning);
        }
    }

    /** Who is speaking: a name and, for the provider, the specialty. */
    public static class SpeakerLabel {
        public final ObservableLiveData<String> name = new ObservableLiveData<>();
        public final ObservableLiveData<String> specialty = new ObservableLiveData<>();

        public void update(String speakerName, String speakerSpecialty) {
            name.set(speakerName);
            specialty.set(speakerSpecialty);
        }
    }

    /** The alerts over the conference. */
    public class Alerts {
        public final ObservableLiveData<String> alert = new ObservableLiveData<>();

        public void showConfirmExtensionError() {
            alert.set(text(R.string.awsdk_confirm_extension_error));
        }

        public void showGuestInvitesError() {
            alert.set(text(R.string.awsdk_guest_invites_error));
        }

        public void showIvrError() {
            alert.set(text(R.string.awsdk_ivr_error));
        }

        public void showLessThanOneMinuteAlert() {
            alert.set(text(R.string.awsdk_less_than_one_minute));
        }
    }

    /** The conference view: its message, waiting and timed-out states and the call-me-back button. */
    public class ConferenceController {
        public final ObservableLiveData<String> message = new ObservableLiveData<>();
        public final ObservableLiveData<Boolean> waiting = new ObservableLiveData<>(false);
        public final ObservableLiveData<Boolean> timedOut = new ObservableLiveData<>(false);
        public final ObservableLiveData<Boolean> callMeBackVisible = new ObservableLiveData<>(false);

        public void setWaiting(boolean isWaiting) {
            waiting.set(isWaiting);
        }

        public void setTimedOut(boolean isTimedOut) {
            timedOut.set(isTimedOut);
        }

        public void setCallMeBackVisible(boolean isVisible) {
            // callMeBackAvailable in the outer view model follows the visible flag, so the view
            // model can check the offer without reading the LiveData.
            callMeBackAvailable = isVisible;
            callMeBackVisible.set(isVisible);
        }

        public void showCallMeBackOffer() {
            message.set(text(R.string.awsdk_call_me_back_offer));
        }

        public void showUserTimedOut() {
            message.set(text(R.string.awsdk_user_timed_out));
        }

        public void showUserNeverConnected() {
            message.set(text(R.string.awsdk_user_never_connected));
        }

        public void showParticipantLeft(String name) {
            message.set(text(R.string.awsdk_participant_left, name));
        }

        public void showProviderTimedOut(String name) {
            message.set(text(R.string.awsdk_provider_timed_out, name));
        }

        public void showProviderNeverConnected(String name) {
            message.set(text(R.string.awsdk_provider_never_connected, name));
        }

        public void showVisitEnding() {
            message.set(text(R.string.awsdk_visit_ending));
        }
    }

    /** A timer that calls its timeout once it has been on for its time without being turned off. */
    public class ConferenceTimer extends ObservableLiveData<Boolean> {
        private final Runnable onTimeout;
        private long timeoutMillis;

        ConferenceTimer(Runnable onTimeout) {
            super(false);
            this.onTimeout = onTimeout;
        }

        @Override
        public void setValue(Boolean active) {
            // Every set first cancels the pending timeout, so setting true again restarts the full
            // delay: with timeoutMillis 60000, true at 0 s and again at 30 s fires at 90 s; false
            // just cancels.
            mainHandler.removeCallbacks(onTimeout);
            if (active) {
                // timeoutMillis is read at this moment, so a change to it affects only later
                // starts.
                mainHandler.postDelayed(onTimeout, timeoutMillis);
            }
            super.setValue(active);
        }
    }
}
