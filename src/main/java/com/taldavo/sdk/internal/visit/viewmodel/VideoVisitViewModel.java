/*
 * Drives one video visit on behalf of the visit screens. Responses from the session manager arrive
 * through one subscription and are routed by request type to handlers, and visit end reasons are
 * turned into router screens. LiveData fields carry guest invites, alerts, the cancel dialog,
 * navigation targets and device pairing results, including a generated QR code bitmap. Conference
 * callbacks from the connector report connection and metrics back through the session manager.
 * applyConfig must run before anything that touches visitSession or guestInvites, since only
 * applyConfig assigns them.
 */
package com.taldavo.sdk.internal.visit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.internal.visit.connector.ConferenceConnector;
import com.taldavo.sdk.internal.visit.data.PaidExtensionAlert;
import com.taldavo.sdk.internal.visit.data.ServiceResponse;
import com.taldavo.sdk.internal.visit.invite.GuestInviteList;
import com.taldavo.sdk.internal.visit.livedata.AlertLiveData;
import com.taldavo.sdk.internal.visit.livedata.ObservableLiveData;
import com.taldavo.sdk.internal.visit.navigation.ConferenceNavigator;
import com.taldavo.sdk.internal.visit.router.VisitRouter;
import com.taldavo.sdk.internal.visit.session.ConferenceSessionManager;
import com.taldavo.sdk.internal.visit.session.VisitSessionState;
import com.taldavo.sdk.internal.entity.device.QRRequestData;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingResponse;
import com.taldavo.sdk.internal.entity.visit.ConferenceParticipant;
import com.taldavo.sdk.internal.entity.visit.GuestInvite;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.QRRequestSerializer;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.taldavo.sdk.manager.SDKCallback;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.RendererCommon;

/**
 * Adds visit-specific response handling, end-reason routing and device pairing to the base
 * conference view model, which supplies the player, metrics, timers, controller and alerts used
 * here.
 */
public class VideoVisitViewModel extends BaseConferenceViewModel<ConferenceSessionManager, VisitImpl> {

    private static final String TAG = VideoVisitViewModel.class.getName();

    /**
     * Read from a boolean resource in attachContext; wrapUpVisit uses it to choose between
     * offering a call back and showing the plain timed-out message.
     */
    private boolean ivrCallbackEnabled;
    /**
     * Created anew by each applyConfig call; holds the device identifier, network credentials, the
     * network-configured flag and connection status, and performs the pairing requests.
     */
    private VisitSessionState visitSession;
    /**
     * Only created when multiple video participants are enabled; otherwise it stays null and the
     * invite guests button is hidden.
     */
    private GuestInviteList guestInvites;
    private MutableLiveData<GuestInviteList> guestInvitesData = new MutableLiveData<>();
    /**
     * Receives the raw status of each invite guests response, success or not, so observers must
     * interpret the code themselves (0 is success, per isResponseOk).
     */
    private MutableLiveData<Integer> inviteResultData = new ObservableLiveData<>();
    /**
     * Holds the paid extension alert and tracks whether it has been shown, whether it is visible
     * and whether it is pending.
     */
    private AlertLiveData alertData = new AlertLiveData();
    private MutableLiveData<Boolean> cancelDialogData = new MutableLiveData<>();
    /**
     * Emits the base class's callMeBackAvailable value each time requestCallMeBack is called.
     */
    private MutableLiveData<Boolean> callMeBackData = new ObservableLiveData<>();
    /**
     * Carries string targets for the pairing screens; CLEAR_BACK_STACK also clears the
     * network-configured flag in navigateTo.
     */
    private MutableLiveData<String> navigationData = new ObservableLiveData<>();
    /**
     * Set true when a pairing request starts and false in every callback path of that request.
     */
    private MutableLiveData<Boolean> loadingData = new ObservableLiveData<>();
    private MutableLiveData<Boolean> devicePairedData = new ObservableLiveData<>();
    private MutableLiveData<Bitmap> qrCodeData = new ObservableLiveData<>();
    private MutableLiveData<String> pairingStatusData = new ObservableLiveData<>();
    private MutableLiveData<Boolean> deviceNetworkErrorData = new ObservableLiveData<>();
    /**
     * Written only by setGuestInvitesPaidFlag, not by setPaidExtension; while true it suppresses
     * the one-minute warning.
     */
    private boolean paidExtension = false;
    /**
     * Set true in onProviderConferenceTimeout and not reset anywhere in this class.
     */
    private boolean providerTimedOut = false;
    /**
     * Once set by onPermissionsDenied, cancel and disconnect end reasons route to the permissions
     * denied screen instead of visit canceled.
     */
    private boolean permissionsDenied = false;

    /**
     * VisitViewModelFactory below calls this with the application and config it was given.
     */
    public VideoVisitViewModel(Application application, VideoConfig config) {
        super(application, config);
    }

    @Override
    protected ConferenceNavigator createNavigator() {
        return ConferenceNavigator.create(this);
    }

    @Override
    protected int getEndButtonTextRes() {
        return R.string.awsdk_button_bar_end;
    }

    @Override
    protected void attachContext(Context context) {
        super.attachContext(context);
        // A new connector is built for each attached context and this view model is its listener,
        // which is how the conference callbacks further down are reached.
        connector = new ConferenceConnector(context, true);
        connector.setListener(this);
        ivrCallbackEnabled = context.getResources().getBoolean(R.bool.awsdk_enable_ivr_callback);
    }

    @Override
    protected void applyConfig(VideoConfig config) {
        super.applyConfig(config);
        // The session manager comes from its shared instance, so responses observed here come from
        // the same manager other visit code uses.
        sessionManager = ConferenceSessionManager.getInstance();
        visitSession = new VisitSessionState(config);
        // With multiple participants enabled, the invite list is capped at the configured maximum;
        // otherwise no list exists and the invite button is hidden.
        if (config.isMultipleVideoParticipantsEnabled()) {
            guestInvites = new GuestInviteList(config.getMaxVideoInvites());
        } else {
            inviteGuestsButton.setVisible(false);
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getProviderName() {
        final VisitImpl currentVisit = sessionManager.getVisit();
        // Falls back to defaultProviderName when the session manager has no current visit.
        return currentVisit != null ? currentVisit.getAssignedProvider().getFullName() : defaultProviderName;
    }

    @Override
    protected VisitRouter getRouter() {
        // Asks VisitRouter.create for a router on every call rather than keeping one in a field.
        return VisitRouter.create(this);
    }

    private void applyScalingForMobile(String type) {
        // Only the exact type string MOBILE switches the player to aspect-fill scaling; for any
        // other type the player keeps whatever scaling it already has.
        if ("MOBILE".equals(type)) {
            player.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        }
    }

    @Override
    protected void subscribeToConference(VideoConfig config) {
        super.subscribeToConference(config);
        // The subscription is kept in disposables alongside the base class's subscriptions, and
        // every response goes through onResponseReceived.
        disposables.add(sessionManager.observeResponses(config).subscribe(this::onResponseReceived));
        applyScalingForMobile(config.getDeviceInfo().getType());
    }

    /**
     * Thin adapter passed as the subscriber callback; all routing happens in dispatchResponse.
     */
    private void onResponseReceived(final ServiceResponse response) throws Exception {
        dispatchResponse(response);
    }

    private void dispatchResponse(ServiceResponse response) {
        // The base class handles every response first; request types not listed here, such as 6
        // and 9, reach only the default branch and are logged.
        super.handleResponse(response);
        switch (response.getRequestType()) {
            case 0:
                handleVisitUpdate(response.getVisit());
                break;
            case 1:
                handleEndVisitResult(response);
                break;
            case 2:
                handleSendConnectedResult(response);
                break;
            case 3:
                handleSendMetricsResult(response);
                break;
            case 4:
                handleConfirmExtensionResult(response);
                break;
            case 5:
                handleCancelVisitResult(response);
                break;
            case 7:
                handleInviteGuestsResult(response);
                break;
            case 8:
                handleIvrInitiated(response);
                break;
            case 10:
                handleWrapUpResult(response);
                break;
            case 11:
                handleGuestInvites(response);
                break;
            default:
                logError("dispatchResponse - unknown request type");
        }
    }

    private void handleConfirmExtensionResult(ServiceResponse response) {
        // On success the extension alert is dismissed; on failure an error is shown and the alert
        // state is left as it was.
        if (isResponseOk(response, "confirm extension error")) {
            logInfo("confirm extension ok");
            alertData.dismiss();
        } else {
            alerts.showConfirmExtensionError();
        }
    }

    private void handleGuestInvites(ServiceResponse response) {
        if (isResponseOk(response, "get guest invites error")) {
            logInfo("get guest invites ok");
            // The payload is cast unchecked, so the response data must be a list of GuestInvite
            // for this request type.
            final List<GuestInvite> guestInviteList = (List<GuestInvite>) response.getData();
            final List<String> memberEmails = new ArrayList<>();
            // Keeps only the emails of invites whose inviter is the member; for example three
            // invites with two member inviters leave a list of two emails.
            for (final GuestInvite guestInvite : guestInviteList) {
                if (guestInvite.isInviterMember()) {
                    memberEmails.add(guestInvite.getEmail());
                }
            }

            // The same GuestInviteList object is updated and then posted again, so observers
            // receive the shared instance rather than a copy.
            guestInvites.setInvites(memberEmails);
            guestInvitesData.setValue(guestInvites);
        } else {
            alerts.showGuestInvitesError();
        }
    }

    private void handleWrapUpResult(ServiceResponse response) {
        if (isResponseOk(response, "wrap up error")) {
            logInfo("wrap up ok");
            // The end reason of the visit returned with the wrap-up response decides which end
            // screen finishVisitWithReason shows.
            finishVisitWithReason(response.getVisit().getEndReason());
        } else {
            getRouter().showEndVisitError();
        }
    }

    private void handleSendConnectedResult(ServiceResponse response) {
        // Failures are already logged inside isResponseOk, so only success needs a log line here.
        if (isResponseOk(response, "send connected error")) {
            logInfo("send connected ok");
        }
    }

    private void handleSendMetricsResult(ServiceResponse response) {
        if (isResponseOk(response, "send metrics error")) {
            logInfo("send metrics ok");
        }
    }

    private void handleCancelVisitResult(ServiceResponse response) {
        if (isResponseOk(response, "cancel visit error")) {
            logInfo("cancel visit ok");
        }
        // The visit failed screen is shown whether or not the cancel request succeeded; the status
        // only changes what is logged.
        logInfo("set visit failed");
        getRouter().showVisitFailed();
    }

    private void handleInviteGuestsResult(ServiceResponse response) {
        if (isResponseOk(response, "invite guests error")) {
            logInfo("invite guests ok");
        }
        // Posted for both outcomes, so the invite screen can react to failures as well as
        // successes.
        inviteResultData.setValue(response.getStatus());
    }

    private void handleEndVisitResult(ServiceResponse response) {
        if (isResponseOk(response, "end visit error")) {
            logInfo("end visit ok");
            // A successful end request completes the visit through the session manager rather than
            // routing directly.
            onEndVisitSuccess();
        } else {
            getRouter().showEndVisitError();
        }
    }

    private void handleIvrInitiated(ServiceResponse response) {
        if (isResponseOk(response, "IVR initiated error")) {
            logInfo("IVR initiated ok");
            // On success the router shows the requested state; on failure the call-me-back button,
            // hidden in onCallMeBackTapped, is made visible again so the user can retry.
            getRouter().showCallMeBackRequested();
        } else {
            conferenceController.setCallMeBackVisible(true);
            alerts.showIvrError();
        }
    }

    private void handleVisitUpdate(VisitImpl visit) {
        if (visit.isFinished()) {
            // The player is deactivated before routing so it stops playing while the end screen is
            // shown.
            player.setActive(false);
            finishVisitWithReason(visit.getEndReason());
        } else {
            // The provider participant can be missing either because the visit has no conference
            // or because the conference has no provider yet.
            final ConferenceParticipant provider = visit.getConference() != null ? visit.getConference().getProviderParticipant() : null;
            if (provider != null) {
                // A missing participant id is replaced by the fixed string unknownProviderId; time
                // remaining is only updated when a provider participant exists.
                player.setRemoteParticipantId(provider.getParticipantId() != null ? provider.getParticipantId() : "unknownProviderId");
                setTimeRemaining(visit.getTimeRemainingMilliseconds());
            } else {
                logInfo("conference provider participant not set");
            }
            // Time alerts are checked on every update of an unfinished visit, even when no
            // provider participant is set.
            showTimeAlerts();
        }
    }

    private void showTimeAlerts() {
        // At most one alert per update: the paid extension offer wins over the one-minute warning.
        if (isExtensionOffered()) {
            logInfo("paid extension is offered, show alert");
            alertData.setValue(new PaidExtensionAlert(getVisitOrNull()));
        } else if (isLessThanOneMinuteRemaining()) {
            logInfo("less than 1 minute remaining, show alert");
            alerts.showLessThanOneMinuteAlert();
        }
    }

    private boolean isExtensionOffered() {
        // Once alertData reports it has been shown, later updates skip the offer and fall through
        // to the one-minute check.
        return !alertData.hasBeenShown() && getVisitOrNull().isPaidExtensionOffered();
    }

    private boolean isLessThanOneMinuteRemaining() {
        // With 1 or 0 minutes remaining this is true, with 2 it is false; it is also false while
        // paidExtension is set or the visit is finished.
        return getVisitOrNull().getTimeRemainingMinutes() <= 1L && !paidExtension && !getVisitOrNull().isFinished();
    }

    @Override
    public void onCallMeBackTapped(View view) {
        logInfo("onCallMeBackTapped");
        // The button is hidden before the IVR request so it cannot be tapped twice;
        // handleIvrInitiated shows it again on failure.
        conferenceController.setCallMeBackVisible(false);
        sessionManager.initiateIvr();
    }

    @Override
    public void onInviteGuestTapped(View view) {
        logInfo("onInviteGuestTapped");
        launchInviteGuests();
    }

    /**
     * Gets a {@code LiveData} for whether call me back is offered.
     *
     * @return a {@code LiveData}
     */
    public LiveData<Boolean> getCallMeBackData() {
        return callMeBackData;
    }

    /**
     * Gets a {@code LiveData} for the status of the last guest invitation request.
     *
     * @return a {@code LiveData}
     */
    public LiveData<Integer> getInviteResultData() {
        return inviteResultData;
    }

    /**
     * These wrappers exist so the controller calls can be passed to execute as method references.
     */
    private void showCallMeBackOffer() throws Exception {
        conferenceController.showCallMeBackOffer();
    }

    private void showUserTimedOut() throws Exception {
        conferenceController.showUserTimedOut();
    }

    private void showParticipantLeft() throws Exception {
        conferenceController.showParticipantLeft(getProviderName());
    }

    private void showVisitEnding() throws Exception {
        conferenceController.showVisitEnding();
    }

    private void finishVisitWithReason(String endReason) {
        logDebug("Finish Visit Called. EndReason: " + endReason);
        // endReason must be non-null, since a switch on a null String throws NullPointerException.
        switch (endReason) {
            case "PROVIDER_END":
                // Fall-through...
            case "MEMBER_END":
                // Fall-through...
            case "ENGAGEMENT_EXPIRED":
                // Fall-through...
            case "MEMBER_DISCONNECT_POST_THRESHOLD":
                logInfo("consumer or provider ended or expired - go to wrap up");
                // Metrics are sent before routing; wrapUpEnabled then decides between the wrap-up
                // screen and the visit ended screen.
                sendVisitMetrics();
                if (wrapUpEnabled.get()) {
                    getRouter().showWrapUp();
                } else {
                    getRouter().showVisitEnded();
                }
                break;
            case "PROVIDER_DECLINE":
                // Fall-through...
            case "ASSISTANT_DECLINE":
                logInfo("provider or assistant declined");
                getRouter().showVisitDeclined();
                break;
            case "MEMBER_CANCEL":
                // Fall-through...
            case "MEMBER_DISCONNECT_PRE_THRESHOLD":
                // Fall-through...
            case "MEMBER_FORCED_DISCONNECT":
                logInfo("consumer canceled or disconnected");
                // A denied permission turns a cancel or disconnect into the permissions denied
                // screen.
                if (permissionsDenied) {
                    getRouter().showPermissionsDenied();
                } else {
                    getRouter().showVisitCanceled();
                }
                break;
            default:
                // Any other reason, including strings not listed above, shows the provider gone
                // screen.
                logInfo("provider gone (catch-all)");
                getRouter().showProviderGone();
        }
    }

    private void sendVisitMetrics() {
        logInfo("send metrics");
        // Sends the current playerMetrics as they stand at the time of the call.
        sessionManager.sendMetrics(playerMetrics);
    }

    private void sendConnected(boolean connected, String conferenceVendorId) {
        logInfo("send connected: " + connected + ", vendorId: " + conferenceVendorId);
        sessionManager.sendConnected(connected, conferenceVendorId);
    }

    private void stopConference() {
        sessionManager.endConference();
    }

    private void onEndVisitSuccess() {
        sessionManager.completeVisit();
    }

    private void launchInviteGuests() {
        sessionManager.showInviteGuests();
    }

    private boolean isResponseOk(ServiceResponse response, String errorMessage) {
        // Status 0 is treated as success; any other status logs the given message together with
        // the response error and returns false.
        if (response.getStatus() == 0) {
            return true;
        } else {
            logFailure(errorMessage, response.getError());
            return false;
        }
    }

    /**
     * Returns true if the provider has timed out on connecting to the conference
     *
     * @return true if the provider has timed out
     */
    public boolean isProviderTimedOut() {
        return providerTimedOut;
    }

    public String getDeviceIdentifier() {
        return visitSession.getDeviceIdentifier();
    }

    public boolean isSessionReady() {
        // True after setNetworkConfigured; cleared by onNetworkInputRetry and by navigating to
        // CLEAR_BACK_STACK.
        return visitSession.isNetworkConfigured();
    }

    /**
     * Returns true if the paid extension flag is set.
     */
    public boolean isPaidExtension() {
        return paidExtension;
    }

    /**
     * Gets a {@code LiveData} for the currently selected guest invites.
     *
     * @return a {@code LiveData}
     */
    public LiveData<GuestInviteList> getGuestInvitesData() {
        return guestInvitesData;
    }

    /**
     * Gets the currently selected guest invites.
     *
     * @return a {@code GuestInviteList}
     */
    public GuestInviteList getGuestInvites() {
        return guestInvites;
    }

    /**
     * Gets a {@code LiveData} containing the {@code PaidExtensionAlert}.
     *
     * @return a {@code LiveData}
     */
    public LiveData<PaidExtensionAlert> getAlertData() {
        return alertData;
    }

    /**
     * Gets a {@code LiveData} for when a dialog for canceling the visit is required.
     *
     * @return a {@code LiveData}
     */
    public LiveData<Boolean> getCancelDialogData() {
        return cancelDialogData;
    }

    public void setNetworkCredentials(String networkSsid, String networkPass) {
        // Stored in visitSession and later copied into the QR payload by generatePairingQrCode.
        visitSession.setNetworkSsid(networkSsid);
        visitSession.setNetworkPassword(networkPass);
    }

    protected String getProviderSpecialty() {
        final VisitImpl currentVisit = sessionManager.getVisit();
        // Returns an empty string when there is no current visit.
        return currentVisit != null ? currentVisit.getAssignedProvider().getSpecialty().getName() : "";
    }

    @Override
    public void onCancelTapped(View view) {
        // Only asks the UI to show the dialog; the decision comes back through confirmCancelVisit.
        cancelDialogData.setValue(true);
    }

    /**
     * Handles the choice made in the cancel visit dialog.
     *
     * @param cancelVisit true to cancel the visit, false to keep waiting.
     */
    public void confirmCancelVisit(boolean cancelVisit) {
        logUserAction(cancelVisit ? "clicked 'end' from cancel visit dialog - canceling"
                : "clicked 'cancel' from cancel visit dialog - not canceling");
        // Keeping the visit means waiting continues, so waiting is set to the opposite of the
        // cancel choice.
        conferenceController.setWaiting(!cancelVisit);
        // If both the required participants and the user have ever connected, the choice is
        // handled as ending a started visit; otherwise the wait timer resumes when the user keeps
        // waiting, and a cancel sends metrics and then cancels the visit with those metrics.
        if (playerMetrics.hasRequiredParticipantsEverConnected() && playerMetrics.hasUserEverConnected()) {
            onVisitEnded(cancelVisit);
        } else {
            waitTimer.setRunning(!cancelVisit);
            if (cancelVisit) {
                sendVisitMetrics();
                sessionManager.cancelVisit(playerMetrics);
            }
        }
    }

    /**
     * Sets whether the extension alert is visible or not.
     *
     * @param alertVisible true if the extension alert is visible, false otherwise.
     */
    public void setAlertVisible(boolean alertVisible) {
        alertData.setVisible(alertVisible);
    }

    /**
     * Hides the extension alert and passes the paid extension choice on to the session.
     *
     * @param paidExtension true if this is a paid extension, false otherwise.
     */
    public void setPaidExtension(boolean paidExtension) {
        // Hides the alert and forwards the choice to the session manager; the local paidExtension
        // field is not changed here.
        alertData.setVisible(false);
        sessionManager.setPaidExtension(paidExtension);
    }

    /**
     * Gets a {@code LiveData} for the current String navigation target.
     *
     * @return a {@code LiveData}
     */
    public LiveData<String> getNavigationData() {
        return navigationData;
    }

    /**
     * Posts the given navigation target.
     *
     * @param target the String target for navigation
     */
    public void navigateTo(@NonNull final String target) {
        // Navigating to CLEAR_BACK_STACK also marks the network as not configured, so
        // isSessionReady returns false afterwards.
        if ("CLEAR_BACK_STACK".equals(target)) {
            visitSession.setNetworkConfigured(false);
        }
        navigationData.setValue(target);
    }

    /**
     * Navigates to the target matching the given device pairing error.
     *
     * @param errorCode the error that occurred while pairing the device
     */
    public void navigateForError(String errorCode) {
        // Codes other than the four listed are ignored; a null code would throw
        // NullPointerException in the String switch.
        switch (errorCode) {
            case "NETWORK_ERROR":
                navigateTo("POP_BACK_STACK");
                break;
            case "TIMEOUT_REACHED":
                navigateTo("NETWORK_INPUT");
                break;
            case "PAIRING_FAILED":
                navigateTo("QR_CODE");
                break;
            case "RECURRING_NETWORK_ERROR":
                navigateTo("CLEAR_BACK_STACK");
                break;
            default:
                break;
        }
    }

    private void setPairingStatus(String pairingStatus) {
        pairingStatusData.setValue(pairingStatus);
    }

    private void setQrCode(Bitmap qrCode) {
        qrCodeData.setValue(qrCode);
    }

    private void setDevicePaired(boolean isPaired) {
        devicePairedData.setValue(isPaired);
    }

    /**
     * Sets the device identifier.
     *
     * @param identifier the device identifier
     */
    public void setDeviceIdentifier(String identifier) {
        visitSession.setDeviceIdentifier(identifier);
    }

    /**
     * Gets a LiveData that represents the device pairing data from the endpoint.
     *
     * @return a {@code LiveData}
     */
    public LiveData<Boolean> getDevicePairedData() {
        return devicePairedData;
    }

    /**
     * Gets a LiveData that represents a QR Code data from the endpoint.
     *
     * @return a {@code LiveData}
     */
    public LiveData<Bitmap> getQrCodeData() {
        return qrCodeData;
    }

    /**
     * Gets a LiveData for the pairing status: PAIRING_SUCCEED if the device was paired successfully or
     * PAIRING_FAILED otherwise.
     *
     * @return a {@code LiveData}
     */
    public LiveData<String> getPairingStatusData() {
        return pairingStatusData;
    }

    /**
     * Gets a LiveData for whether there was an error on the endpoint side (internal error service unavailable, etc...)
     *
     * @return a {@code LiveData}
     */
    public LiveData<Boolean> getDeviceNetworkErrorData() {
        return deviceNetworkErrorData;
    }

    private void setDeviceNetworkError(boolean error) {
        deviceNetworkErrorData.setValue(error);
    }

    public void setGuestInvites(List<String> guestInviteList) {
        sessionManager.inviteGuests(guestInviteList);
        // After sending the invites the LiveData is set to null, so observers must handle a null
        // list until handleGuestInvites posts a new one.
        guestInvitesData.setValue(null);
    }

    public boolean isAlertPending() {
        return alertData.isPending();
    }

    public void setGuestInvitesPaidFlag(boolean guestInvitesEnabled) {
        // This sets paidExtension, which suppresses the one-minute warning in
        // isLessThanOneMinuteRemaining.
        paidExtension = guestInvitesEnabled;
    }

    /**
     * Get device pairing status from server and set LiveData with the corresponding devicePaired value
     */
    public void checkDevicePairing() {
        // Loading is set true before the asynchronous request and set false at the end of each
        // callback path.
        setLoading(true);
        visitSession.fetchPairingStatus(getVisitOrNull(), new SDKCallback<DevicePairingResponse, SDKError>() {
            @Override
            public void onResponse(@Nullable DevicePairingResponse response, @Nullable SDKError error) {
                if (response != null && response.getDevicePairingStatus() != null) {
                    // Only the exact status PAIRED counts as paired; any other non-null status
                    // records not Connected and posts false.
                    if ("PAIRED".equals(response.getDevicePairingStatus())) {
                        visitSession.setConnectionStatus("connected");
                        setDevicePaired(true);
                    } else {
                        visitSession.setConnectionStatus("not Connected");
                        setDevicePaired(false);
                    }
                } else {
                    visitSession.setConnectionStatus("not Connected");
                    // With no usable status, the network error flag is true only when the SDK
                    // error reason is DEVICE_LIVE_STREAM_NETWORK_ERROR; any other error, or none,
                    // posts false.
                    setDeviceNetworkError(error != null && "DEVICE_LIVE_STREAM_NETWORK_ERROR".equals(error.getSDKErrorReason()));
                }
                setLoading(false);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // A transport failure is always reported as a device network error.
                setDeviceNetworkError(true);
                setLoading(false);
            }
        });
    }

    /**
     * Sets whether the data is being loaded or not.
     *
     * @param isLoading is true if the data is being loaded or false if not.
     */
    public void setLoading(boolean isLoading) {
        loadingData.setValue(isLoading);
    }

    /**
     * Gets a {@code LiveData} for when the device is loading data from the endpoint.
     *
     * @return a {@code LiveData} (true while loading, false otherwise)
     */
    public LiveData<Boolean> getLoadingData() {
        return loadingData;
    }

    /**
     * Resets the network configuration and navigates back to the network input.
     */
    public void onNetworkInputRetry() {
        visitSession.setNetworkConfigured(false);
        navigateTo("NETWORK_INPUT");
    }

    /**
     * Checks whether the device has been registered.
     * The status is PAIRING_FAILED or PAIRING_SUCCEED, or a network error is reported.
     */
    public void checkDeviceStatus() {
        setLoading(true);
        visitSession.fetchPairingStatus(getVisitOrNull(), new SDKCallback<DevicePairingResponse, SDKError>() {
            @Override
            public void onResponse(@Nullable DevicePairingResponse response, @Nullable SDKError error) {
                if (response != null) {
                    // An offline device reports PAIRING_FAILED whatever its pairing status; an
                    // online device reports PAIRING_SUCCEED only when the status is PAIRED.
                    if (!response.getIsDeviceOnline()) {
                        setPairingStatus("PAIRING_FAILED");
                    } else {
                        setPairingStatus("PAIRED".equals(response.getDevicePairingStatus()) ? "PAIRING_SUCCEED" : "PAIRING_FAILED");
                    }
                } else {
                    // Without a response, the error flag follows the same reason check as in
                    // checkDevicePairing.
                    setDeviceNetworkError(error != null && "DEVICE_LIVE_STREAM_NETWORK_ERROR".equals(error.getSDKErrorReason()));
                }
                setLoading(false);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // In this method a transport failure posts false to the network error LiveData.
                setDeviceNetworkError(false);
                setLoading(false);
            }
        });
    }

    /**
     * Generates a new pairing code and application server url and creates a QR Code to start the pairing process on the device
     */
    public void generatePairingQrCode() {
        setLoading(true);
        visitSession.requestPairingCode(getVisitOrNull(), new SDKCallback<DevicePairingResponse, SDKError>() {
            @Override
            public void onResponse(@Nullable DevicePairingResponse response, @Nullable SDKError error) {
                // The QR code is built only when both the pairing code and the application server
                // URL are present; otherwise the error path below is taken.
                if (response != null && response.getPairingCode() != null && response.getApplicationServerUrl() != null) {
                    // The pairing data is a small JSON object built by string concatenation and
                    // carried inside the QR payload as a single string field.
                    final String pairingData = "{\"pairingCode\":\"" + response.getPairingCode()
                            + "\",\"applicationServerUrl\":\"" + response.getApplicationServerUrl() + "\"}";
                    final APIUtil apiUtil = new APIUtil();
                    final QRRequestSerializer serializer = new QRRequestSerializer();
                    final QRRequestData qrData = new QRRequestData();
                    // The payload combines the stored network credentials, the current UTC time,
                    // an encoded form of the SSID and the pairing data.
                    qrData.setNetworkPassword(visitSession.getNetworkPassword());
                    qrData.setNetworkSsid(visitSession.getNetworkSsid());
                    qrData.setTimestamp(apiUtil.getUtcTime());
                    qrData.setEncodedSsid(apiUtil.encodeBitCode(visitSession.getNetworkSsid()));
                    qrData.setPairingData(pairingData);
                    final String json = serializer.serialize(qrData);
                    try {
                        // If QR encoding throws WriterException, a null bitmap is posted, so
                        // observers of qrCodeData must handle null.
                        setQrCode(apiUtil.generateQRImage(json));
                    } catch (WriterException e) {
                        setQrCode(null);
                    }
                } else {
                    setDeviceNetworkError(error != null && "DEVICE_LIVE_STREAM_NETWORK_ERROR".equals(error.getSDKErrorReason()));
                }
                setLoading(false);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                setDeviceNetworkError(false);
                setLoading(false);
            }
        });
    }

    /**
     * Marks the network input as set so that the next call can proceed.
     */
    public void setNetworkConfigured() {
        visitSession.setNetworkConfigured(true);
    }

    public void requestCallMeBack() {
        // Posts the current value of the base class's callMeBackAvailable rather than a fixed
        // true.
        callMeBackData.setValue(callMeBackAvailable);
    }

    /**
     * Called when all required participants have connected to the conference.
     */
    @Override
    public void onConferenceAllRequiredParticipantsJoined(ConferencePlayerMetrics metrics) {
        // After the base handling, metrics are sent and the UI refreshed before the
        // required-participants hook runs.
        super.onConferenceAllRequiredParticipantsJoined(metrics);
        sendVisitMetrics();
        refreshConferenceUi();
        onRequiredParticipantsConnected();
    }

    /**
     * Called when the conference is started with the given vendor id.
     */
    @Override
    public void onConferenceStarted(String vendorId, ConferencePlayerMetrics metrics) {
        super.onConferenceStarted(vendorId, metrics);
        // Connected status and the vendor id are reported before metrics are sent for the newly
        // started conference.
        sendConnected(true, vendorId);
        sendVisitMetrics();
        refreshConferenceUi();
        // When the conference starts, the speaker label shows the provider with their specialty.
        speakerLabel.update(getProviderName(), getProviderSpecialty());
        final VisitImpl currentVisit = sessionManager.getVisit();
        if (currentVisit != null) {
            // The patient timer is hidden when the visit asks for it; with no current visit its
            // visibility is left unchanged.
            visitTimer.setVisible(!currentVisit.isHidePatientTimer());
        }
    }

    /**
     * Called when this user has joined the conference.
     */
    @Override
    public void onJoinedConference(String vendorId, ConferencePlayerMetrics metrics) {
        super.onJoinedConference(vendorId, metrics);
        sendVisitMetrics();
    }

    /**
     * Called when the conference has disconnected.
     */
    @Override
    public void onConferenceDisconnected(ConferencePlayerMetrics metrics) {
        super.onConferenceDisconnected(metrics);
        sendVisitMetrics();
    }

    /**
     * Called when a required participant leaves the conference.
     */
    @Override
    public void onConferenceRequiredParticipantLeft(ConferencePlayerMetrics metrics) {
        super.onConferenceRequiredParticipantLeft(metrics);
        // Shows the participant-left message, sends metrics, and sets providerTimerActive true
        // again, the flag onProviderConferenceTimeout clears.
        execute(this::showParticipantLeft);
        sendVisitMetrics();
        providerTimerActive.set(true);
    }

    /**
     * Called when a speaker changes.
     */
    @Override
    public void onConferenceSpeakerChanged(String participantId, String participantName) {
        super.onConferenceSpeakerChanged(participantId, participantName);
        // A null participant id leaves the label unchanged; when the id matches the provider's,
        // the label shows provider name and specialty, and any other speaker is shown by the name
        // passed in with no specialty.
        if (participantId != null) {
            final VisitImpl currentVisit = sessionManager.getVisit();
            if (currentVisit != null) {
                final ConferenceParticipant provider = currentVisit.getConference() != null ?
                        currentVisit.getConference().getProviderParticipant() : null;
                final String providerId = provider != null ? provider.getParticipantId() : null;
                if (participantId.equals(providerId)) {
                    speakerLabel.update(getProviderName(), getProviderSpecialty());
                } else {
                    speakerLabel.update(participantName, null);
                }
            }
        }
    }

    /**
     * Called when the user decides whether to end the visit.
     *
     * @param visitEnded true if the visit was ended.
     */
    @Override
    public void onVisitEnded(boolean visitEnded) {
        super.onVisitEnded(visitEnded);
        if (visitEnded) {
            logInfo("user ended visit");
            // Order matters: the ending message is shown, the conference stopped, the player and
            // metrics marked inactive, and only then are metrics sent, so they reflect the
            // inactive conference.
            execute(this::showVisitEnding);
            stopConference();
            player.setActive(false);
            playerMetrics.setConferenceActive(false);
            sendVisitMetrics();
        } else {
            logInfo("visit not ended");
        }
    }

    /**
     * Called when the background timer for this conference has timed out; ends the visit.
     */
    @Override
    public void onBackgroundTimeout() {
        logError("on background time out - handling.");
        logWarning("background time out - ending visit");
        // Ending the conference here is the only action; routing follows from whatever visit
        // update the session manager delivers later.
        stopConference();
    }

    /**
     * Called when the provider has hit their timeout to start the conference.
     */
    @Override
    public void onProviderConferenceTimeout() {
        logError("on provider conference timeout");
        // The message depends on whether required participants ever connected: timed out if they
        // did, never connected if they did not.
        providerTimedOut = true;
        providerTimerActive.set(false);
        if (playerMetrics.hasRequiredParticipantsEverConnected()) {
            conferenceController.showProviderTimedOut(getProviderName());
        } else {
            conferenceController.showProviderNeverConnected(getProviderName());
        }
    }

    /**
     * Called when the user has hit their timeout to start the conference.
     */
    @Override
    public void onUserConferenceTimeout() {
        logError("on user conference timeout");
        userTimedOut = true;
        userTimerActive.set(false);
        // A user who connected at some point gets the wrap-up path; one who never connected gets
        // the never-connected message.
        if (playerMetrics.hasUserEverConnected()) {
            wrapUpVisit();
        } else {
            conferenceController.showUserNeverConnected();
        }
    }

    private void wrapUpVisit() {
        // Marks the controller as timed out, then offers a call back when IVR callback is enabled,
        // or shows the timed-out message otherwise.
        conferenceController.setTimedOut(true);
        if (ivrCallbackEnabled) {
            conferenceController.setCallMeBackVisible(true);
            execute(this::showCallMeBackOffer);
        } else {
            execute(this::showUserTimedOut);
        }
    }

    /**
     * Called when the required permissions were denied; ends the visit.
     */
    @Override
    public void onPermissionsDenied() {
        // The flag is set before stopping so that a later cancel or disconnect end reason routes
        // to the permissions denied screen.
        permissionsDenied = true;
        logWarning("permissions denied - ending visit");
        stopConference();
    }

    /**
     * Lets ViewModelProvider build this view model with the application and visit config it needs,
     * which the default factory cannot pass.
     */
    public static class VisitViewModelFactory implements ViewModelProvider.Factory {

        private Application application;
        private VideoConfig config;

        public VisitViewModelFactory(Application application, VideoConfig config) {
            this.application = application;
            this.config = config;
        }

        @NonNull
        @Override
        public VideoVisitViewModel create(@NonNull Class modelClass) {
            // The requested model class is ignored; a VideoVisitViewModel is returned for any
            // class.
            return new VideoVisitViewModel(application, config);
        }
    }

}
