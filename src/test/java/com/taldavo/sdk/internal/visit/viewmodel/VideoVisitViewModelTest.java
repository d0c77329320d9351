/*
 * Robolectric tests that drive VideoVisitViewModel against a stub HTTP backend and a stub
 * conference. Each test posts options JSON to /visits to start a visit, builds the view model
 * through its factory in the shared store, and then acts through VisitService,
 * DevicePairingService, StubConference or the view model. Results arrive from background work, so
 * assertions wait in await, which polls a condition and idles the main looper until it holds or 10
 * s pass. Timeouts are tested by advancing the paused main looper's clock instead of waiting in
 * real time. startVisit and await are package-visible and are reused by VideoVisitRun.
 */
package com.taldavo.sdk.internal.visit.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;


import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.GsonUtil;
import com.taldavo.sdk.internal.visit.router.VisitRouter;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.stub.backend.DevicePairingService;
import com.taldavo.stub.backend.StubBackend;
import com.taldavo.stub.backend.VisitService;
import com.taldavo.stub.conference.StubConference;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.webrtc.RendererCommon;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoVisitViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One store for the whole test: each create clears it before making a new view model, and
     * tearDown clears whatever was made last.
     */
    private final ViewModelStore store = new ViewModelStore();

    @Before
    public void setUp() throws Exception {
        // The backend listens at the base URL taken from the member app's resources, so the SDK's
        // requests reach it.
        StubBackend.start(app.getString(com.taldavo.android.member.R.string.online_care_base_url));
        // Granted before every test; v10 denies the camera part-way through to test the denied
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Clearing the store calls onCleared on the last view model, so it does not outlive the
        // test.
        store.clear();
    }

    /** The host's part: a visit started at the visit service, as the SDK gets it. */
    static VisitImpl startVisit(String options) throws Exception {
        // The options JSON goes out as the POST body, and the answer is parsed with the SDK's own
        // Gson into VisitImpl. A non-2xx answer makes getInputStream throw, which fails the test
        // at this point.
        final HttpURLConnection connection = (HttpURLConnection) new URL(StubBackend.url("/visits")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(options.getBytes(StandardCharsets.UTF_8));
        }
        return GsonUtil.getGson().fromJson(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8),
                VisitImpl.class);
    }

    /** One visit session at a time, as on the device: the previous view model is cleared first. */
    private VideoVisitViewModel create(VideoConfig config) {
        // ViewModelProvider.get returns the instance already in the store for the same class, so
        // without this clear a second create would hand back the first view model with its old
        // config.
        store.clear();
        return new ViewModelProvider(store, new VideoVisitViewModel.VisitViewModelFactory(app, config))
                .get(VideoVisitViewModel.class);
    }

    /**
     * A MOBILE config allowing 3 guest invites; v1 shows that a TABLET config without them gets no
     * guest invites and the fit scaling.
     */
    private VideoVisitViewModel create(VisitImpl visit, long pollMillis) {
        final VideoConfig config = new VideoConfig(visit, new VideoConfig.DeviceInfo("MOBILE"));
        config.setMaxVideoInvites(3);
        config.setPollIntervalMillis(pollMillis);
        return create(config);
    }

    /**
     * The condition is checked first, so a condition that already holds returns at once. Each pass
     * sleeps 10 ms for background threads and then idles the main looper so posted LiveData values
     * land. With a 100 ms poll interval, one poll takes about ten passes. Past the 10 s deadline,
     * the assertion fails with "timed out".
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    static <T> void awaitValue(LiveData<T> data, T value) throws InterruptedException {
        // Objects.equals lets a caller wait for null too; an int argument is boxed, so
        // awaitValue(data, 0) compares against Integer 0.
        await(() -> Objects.equals(data.getValue(), value));
    }

    /**
     * The encrypted id is the key that VisitService's static helpers take.
     */
    private static String id(VisitImpl visit) {
        return visit.getId().getEncryptedId();
    }

    private static StubConference conference(VisitImpl visit) {
        return StubConference.get(visit.getConference().getConferenceId());
    }

    private static void joinProvider(VisitImpl visit) {
        // The provider joins under the name that the speaker-label and timeout-message assertions
        // expect.
        conference(visit).join(visit.getConference().getProviderParticipant().getParticipantId(), "Dr. Ann Lee");
    }

    private static boolean memberJoined(VisitImpl visit) {
        // The member's presence shows that the view model has joined the conference.
        return conference(visit).isPresent(visit.getConference().getMemberParticipant().getParticipantId());
    }

    @Test
    public void v1_factoryBuildsAndWiresTheViewModel() throws Exception {
        final VisitImpl visit = startVisit("{}");
        final VideoVisitViewModel viewModel = create(visit, 100);
        assertEquals(RendererCommon.ScalingType.SCALE_ASPECT_FILL, viewModel.getPlayer().getScalingType());
        assertEquals(3, viewModel.getGuestInvites().getMaxInvites());
        assertTrue(viewModel.getInviteGuestsButton().visible.get());
        // subscribed to the session: the first status answer reaches the player and joins the conference
        await(() -> viewModel.getPlayer().getRemoteParticipantId() != null && memberJoined(visit));
        assertEquals(visit.getConference().getProviderParticipant().getParticipantId(),
                viewModel.getPlayer().getRemoteParticipantId());
        assertEquals(id(visit), id(viewModel.getVisitOrNull()));

        final VideoConfig single = new VideoConfig(startVisit("{}"), new VideoConfig.DeviceInfo("TABLET"));
        // This create clears the first view model; a TABLET config with no invite limit set gets
        // no guest invites.
        final VideoVisitViewModel other = create(single);
        assertNull(other.getGuestInvites());
        assertFalse(other.getInviteGuestsButton().visible.get());
        assertEquals(RendererCommon.ScalingType.SCALE_ASPECT_FIT, other.getPlayer().getScalingType());
    }

    @Test
    public void v2_visitUpdatesReachThePlayerAndShowOneAlert() throws Exception {
        // A one-minute visit, so updates soon reach the under-a-minute warning, and the paid
        // extension offer comes first.
        final VisitImpl visit = startVisit("{\"minutes\": 1, \"paidExtensionOffered\": true}");
        final VideoVisitViewModel viewModel = create(visit, 50);
        final int[] offers = {0};
        // Counts every non-null post; the count of 1 later shows the offer was posted once even
        // though the view model polls every 50 ms.
        viewModel.getAlertData().observeForever(alert -> offers[0] += alert != null ? 1 : 0);
        await(() -> viewModel.getAlertData().getValue() != null);
        assertTrue(viewModel.getPlayer().getTimeRemaining() > 0);
        // The general alert stays empty while the offer is the one shown.
        assertNull(viewModel.getAlerts().alert.get());
        // the offer is posted once; later updates show the one-minute warning instead
        awaitValue(viewModel.getAlerts().alert, app.getString(com.taldavo.sdk.R.string.awsdk_less_than_one_minute));
        assertEquals(1, offers[0]);

        VisitService.endByProvider(id(visit), "PROVIDER_END");
        awaitValue(viewModel.getScreenData(), VisitRouter.VISIT_ENDED);
        assertFalse(viewModel.getPlayer().isActive());
    }

    @Test
    public void v3_endReasonsRouteToTheirScreens() throws Exception {
        // Each row holds the end reason, whether wrap-up is enabled and the expected screen; only
        // PROVIDER_END with wrap-up on routes to WRAP_UP.
        final String[][] cases = {
                {"PROVIDER_END", "true", VisitRouter.WRAP_UP},
                {"MEMBER_DISCONNECT_POST_THRESHOLD", "false", VisitRouter.VISIT_ENDED},
                {"ENGAGEMENT_EXPIRED", "false", VisitRouter.VISIT_ENDED},
                {"ASSISTANT_DECLINE", "false", VisitRouter.VISIT_DECLINED},
                {"MEMBER_DISCONNECT_PRE_THRESHOLD", "false", VisitRouter.VISIT_CANCELED},
                {"PROVIDER_DISCONNECT", "false", VisitRouter.PROVIDER_GONE}};
        for (String[] each : cases) {
            final VisitImpl visit = startVisit("{}");
            // The visit is ended before the view model exists, so the first status answer is the
            // one that routes it.
            VisitService.endByProvider(id(visit), each[0]);
            final VideoConfig config = new VideoConfig(visit, new VideoConfig.DeviceInfo("MOBILE"));
            config.setWrapUpEnabled(Boolean.parseBoolean(each[1]));
            awaitValue(create(config).getScreenData(), each[2]);
            // metrics are sent only for a visit that ended normally
            final boolean normalEnd = each[2].equals(VisitRouter.WRAP_UP) || each[2].equals(VisitRouter.VISIT_ENDED);
            if (normalEnd) {
                // Metrics arrive after the screen is posted, so they are awaited before the check
                // below.
                await(() -> VisitService.visit(id(visit)).getMetrics() != null);
            }
            // The end reason is the assertion message, so a failure names the row.
            assertEquals(each[0], normalEnd, VisitService.visit(id(visit)).getMetrics() != null);
        }
    }

    @Test
    public void v4_endingALiveVisitCompletesIt() throws Exception {
        final VisitImpl visit = startVisit("{}");
        final VideoVisitViewModel viewModel = create(visit, 100);
        await(() -> memberJoined(visit));
        joinProvider(visit);
        awaitValue(viewModel.getConferenceController().waiting, false);

        // The member ends a live visit: the service records MEMBER_END and marks it finished, and
        // the player stops.
        viewModel.confirmCancelVisit(true);
        awaitValue(viewModel.getScreenData(), VisitRouter.VISIT_ENDED);
        assertEquals(app.getString(com.taldavo.sdk.R.string.awsdk_visit_ending), viewModel.getConferenceController().message.get());
        assertEquals("MEMBER_END", VisitService.visit(id(visit)).getEndReason());
        assertTrue(VisitService.visit(id(visit)).isFinished());
        assertFalse(viewModel.getPlayer().isActive());

        // the service refuses to end a visit the provider has already ended
        final VisitImpl ended = startVisit("{}");
        // A 60 s poll interval keeps the view model from seeing the provider's end before the
        // member confirms, so the end call reaches the service and is refused, which routes to
        // END_VISIT_ERROR.
        final VideoVisitViewModel second = create(ended, 60000);
        await(() -> memberJoined(ended));
        joinProvider(ended);
        awaitValue(second.getConferenceController().waiting, false);
        VisitService.endByProvider(id(ended), "PROVIDER_END");
        second.confirmCancelVisit(true);
        awaitValue(second.getScreenData(), VisitRouter.END_VISIT_ERROR);
    }

    @Test
    public void v5_cancelWhileWaitingAsksThenCancels() throws Exception {
        final VisitImpl visit = startVisit("{}");
        final VideoVisitViewModel viewModel = create(visit, 100);
        await(() -> memberJoined(visit));
        // Tapping cancel while waiting for the provider only asks, by posting true to the dialog
        // data.
        viewModel.onCancelTapped(null);
        assertEquals(true, viewModel.getCancelDialogData().getValue());

        // Declining leaves the waiting state, the wait timer and the visit as they were.
        viewModel.confirmCancelVisit(false);
        assertTrue(viewModel.getConferenceController().waiting.get());
        assertTrue(viewModel.getWaitTimer().running.get());
        assertFalse(VisitService.visit(id(visit)).isFinished());

        // Confirming stops the wait timer at once; routing, the MEMBER_CANCEL reason and the
        // metrics follow from the service.
        viewModel.confirmCancelVisit(true);
        assertFalse(viewModel.getWaitTimer().running.get());
        awaitValue(viewModel.getScreenData(), VisitRouter.VISIT_FAILED);
        assertEquals("MEMBER_CANCEL", VisitService.visit(id(visit)).getEndReason());
        assertNotNull(VisitService.visit(id(visit)).getMetrics());
        // the finished visit is polled no more: later polls would route it again
        final long later = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > later);
        assertEquals(VisitRouter.VISIT_FAILED, viewModel.getScreenData().getValue());
    }

    @Test
    public void v6_paidExtensionIsRefusedUnpaidAndConfirmedPaid() throws Exception {
        // A five-minute visit with the paid extension offered, polled every 100 ms.
        final VisitImpl visit = startVisit("{\"minutes\": 5, \"paidExtensionOffered\": true}");
        final VideoVisitViewModel viewModel = create(visit, 100);
        await(viewModel::isAlertPending);
        // Visibility only flips the flag on the posted alert data; the offer itself stays pending.
        viewModel.setAlertVisible(false);
        assertFalse(viewModel.getAlertData().getValue().isVisible());
        viewModel.setAlertVisible(true);
        assertTrue(viewModel.getAlertData().getValue().isVisible());

        // While the service still counts the member as unpaid, accepting hides the offer and posts
        // the confirm error, and the offer stays pending.
        viewModel.setPaidExtension(true);
        assertFalse(viewModel.getAlertData().getValue().isVisible());
        awaitValue(viewModel.getAlerts().alert, app.getString(com.taldavo.sdk.R.string.awsdk_confirm_extension_error));
        assertTrue(viewModel.isAlertPending());

        // Once the member has paid, the same call clears the offer and the visit's remaining time
        // grows.
        VisitService.setMemberPaid(id(visit), true);
        viewModel.setPaidExtension(true);
        await(() -> !viewModel.isAlertPending());
        assertTrue(viewModel.getVisitOrNull().getTimeRemainingMinutes() >= 14);
    }

    @Test
    public void v7_guestsAreInvitedAndListed() throws Exception {
        final VisitImpl visit = startVisit("{}");
        final VideoVisitViewModel viewModel = create(visit, 60000);
        // A provider's invite does not show in the member's list, which stays empty below.
        VisitService.inviteAsProvider(id(visit), "nurse@example.com");
        viewModel.onInviteGuestTapped(null);
        await(() -> viewModel.getGuestInvitesData().getValue() != null);
        assertTrue(viewModel.getGuestInvitesData().getValue().getInvites().isEmpty());

        viewModel.setGuestInvites(java.util.Arrays.asList("ann@example.com", "bob@example.com"));
        // Sending clears the screen data at once; a result of 0 is posted when the service
        // accepts.
        assertNull(viewModel.getGuestInvitesData().getValue());
        awaitValue(viewModel.getInviteResultData(), 0);
        viewModel.onInviteGuestTapped(null);
        await(() -> viewModel.getGuestInvitesData().getValue() != null);
        assertEquals(java.util.Arrays.asList("ann@example.com", "bob@example.com"),
                viewModel.getGuestInvites().getInvites());

        // more guests than the visit allows: the service's refusal code is posted
        viewModel.setGuestInvites(java.util.Arrays.asList("cy@example.com", "di@example.com"));
        awaitValue(viewModel.getInviteResultData(), 409);
    }

    @Test
    public void v8_callMeBackStartsTheIvrCall() throws Exception {
        // With a callback number, the tap hides the button at once and the visit routes to
        // CALL_ME_BACK_REQUESTED.
        final VideoVisitViewModel viewModel = create(startVisit("{\"callbackNumber\": \"5550100\"}"), 60000);
        viewModel.getConferenceController().setCallMeBackVisible(true);
        viewModel.onCallMeBackTapped(null);
        assertFalse(viewModel.getConferenceController().callMeBackVisible.get());
        awaitValue(viewModel.getScreenData(), VisitRouter.CALL_ME_BACK_REQUESTED);

        // no number to call: the button comes back with the error
        final VideoVisitViewModel noNumber = create(startVisit("{}"), 60000);
        // Without a number, the button comes back, the IVR error is shown and no screen is posted.
        noNumber.onCallMeBackTapped(null);
        awaitValue(noNumber.getConferenceController().callMeBackVisible, true);
        assertEquals(app.getString(com.taldavo.sdk.R.string.awsdk_ivr_error), noNumber.getAlerts().alert.get());
        assertNull(noNumber.getScreenData().getValue());
    }

    @Test
    public void v9_conferenceEventsDriveTheScreen() throws Exception {
        // hidePatientTimer keeps the visit timer hidden, asserted below.
        final VisitImpl visit = startVisit("{\"hidePatientTimer\": true}");
        final VideoVisitViewModel viewModel = create(visit, 2000);
        final String providerId = visit.getConference().getProviderParticipant().getParticipantId();
        // started and joined: connected is sent, the provider is shown and awaited
        await(() -> memberJoined(visit) && VisitService.visit(id(visit)).isMemberConnected());
        // One more idle so the speaker label's posted values are in place before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals("Dr. Ann Lee", viewModel.getSpeakerLabel().name.get());
        assertEquals("Family Medicine", viewModel.getSpeakerLabel().specialty.get());
        assertFalse(viewModel.getVisitTimer().visible.get());
        assertTrue(viewModel.getConferenceController().waiting.get());
        assertTrue(viewModel.providerTimerActive.get());

        // The provider joining ends the wait: the visit timer starts, the provider timer stops and
        // the metrics record that the required participants connected.
        joinProvider(visit);
        awaitValue(viewModel.getConferenceController().waiting, false);
        assertTrue(viewModel.getVisitTimer().running.get());
        assertFalse(viewModel.providerTimerActive.get());
        await(() -> VisitService.visit(id(visit)).getMetrics() != null
                && VisitService.visit(id(visit)).getMetrics().get("requiredParticipantsEverConnected").getAsBoolean());

        // A guest speaking takes the label with no specialty; the provider speaking takes it back.
        conference(visit).join("guest-1", "Gus Guest");
        conference(visit).speak("guest-1");
        awaitValue(viewModel.getSpeakerLabel().name, "Gus Guest");
        assertNull(viewModel.getSpeakerLabel().specialty.get());
        conference(visit).speak(providerId);
        awaitValue(viewModel.getSpeakerLabel().name, "Dr. Ann Lee");

        // The provider leaving shows the left message and starts the provider timer and the
        // waiting state again.
        conference(visit).leave(providerId);
        awaitValue(viewModel.getConferenceController().message,
                app.getString(com.taldavo.sdk.R.string.awsdk_participant_left, "Dr. Ann Lee"));
        assertTrue(viewModel.providerTimerActive.get());
        assertTrue(viewModel.getConferenceController().waiting.get());

        // the provider ends the visit, then rejoins: the metrics answer finishes the visit, the next poll routes it
        VisitService.endByProvider(id(visit), "PROVIDER_END");
        joinProvider(visit);
        awaitValue(viewModel.getScreenData(), VisitRouter.VISIT_ENDED);
    }

    @Test
    public void v10_timeoutsAndDeniedPermissions() throws Exception {
        final VisitImpl visit = startVisit("{}");
        final VideoConfig config = new VideoConfig(visit, new VideoConfig.DeviceInfo("MOBILE"));
        // With these values, advancing the clock 30 s below reaches the provider timeout and the
        // 60 s advance at the end reaches the member's, so no real waiting is needed.
        config.setTimeouts(60000, 30000);
        final VideoVisitViewModel viewModel = create(config);
        await(() -> memberJoined(visit));
        // Advances the paused main looper's clock, running the delayed timeout callbacks.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertMessage(viewModel, com.taldavo.sdk.R.string.awsdk_provider_never_connected, "Dr. Ann Lee");
        assertTrue(viewModel.isProviderTimedOut());

        joinProvider(visit);
        awaitValue(viewModel.getConferenceController().waiting, false);
        // After the provider has once connected, the same 30 s gives the timed-out message instead
        // of never-connected.
        conference(visit).leave(visit.getConference().getProviderParticipant().getParticipantId());
        await(() -> viewModel.providerTimerActive.get());
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertMessage(viewModel, com.taldavo.sdk.R.string.awsdk_provider_timed_out, "Dr. Ann Lee");

        // the member had connected: with IVR on, call me back is offered
        viewModel.onUserConferenceTimeout();
        ShadowLooper.idleMainLooper();
        assertMessage(viewModel, com.taldavo.sdk.R.string.awsdk_call_me_back_offer);
        assertTrue(viewModel.getConferenceController().timedOut.get());
        viewModel.requestCallMeBack();
        assertEquals(true, viewModel.getCallMeBackData().getValue());

        // A background timeout ends the visit as the member, with end reason MEMBER_END.
        viewModel.onBackgroundTimeout();
        awaitValue(viewModel.getScreenData(), VisitRouter.VISIT_ENDED);
        assertEquals("MEMBER_END", VisitService.visit(id(visit)).getEndReason());

        // no camera permission: the conference ends before the member joins, and the member never connects
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        final VisitImpl denied = startVisit("{}");
        final VideoConfig deniedConfig = new VideoConfig(denied, new VideoConfig.DeviceInfo("MOBILE"));
        deniedConfig.setTimeouts(60000, 30000);
        final VideoVisitViewModel deniedModel = create(deniedConfig);
        awaitValue(deniedModel.getScreenData(), VisitRouter.PERMISSIONS_DENIED);
        assertEquals("MEMBER_FORCED_DISCONNECT", VisitService.visit(id(denied)).getEndReason());
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertMessage(deniedModel, com.taldavo.sdk.R.string.awsdk_user_never_connected);
    }

    private void assertMessage(VideoVisitViewModel viewModel, int resId, Object... args) {
        // Formats the resource with the same arguments as the expected message, such as the
        // provider's name.
        assertEquals(app.getString(resId, args), viewModel.getConferenceController().message.get());
    }

    @Test
    public void v11_devicePairing() throws Exception {
        final VideoVisitViewModel viewModel = create(startVisit("{}"), 60000);
        // The nanoTime suffix makes the identifier differ on every run.
        final String device = "tyto-" + System.nanoTime();
        viewModel.setDeviceIdentifier(device);
        viewModel.setNetworkCredentials("Home", "secret");
        // Credentials alone are not enough: the session is ready only after the network is marked
        // configured.
        assertFalse(viewModel.isSessionReady());
        viewModel.setNetworkConfigured();
        assertTrue(viewModel.isSessionReady());

        viewModel.checkDevicePairing();
        // Loading is posted as true synchronously, then false when the pairing answer arrives; a
        // device not yet paired is reported false.
        assertEquals(true, viewModel.getLoadingData().getValue());
        awaitValue(viewModel.getLoadingData(), false);
        assertEquals(false, viewModel.getDevicePairedData().getValue());

        viewModel.generatePairingQrCode();
        await(() -> viewModel.getQrCodeData().getValue() != null);
        // the device scans the code, joins the network and presents the pairing code
        final Bitmap image = viewModel.getQrCodeData().getValue();
        final int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        final String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        final JsonObject qr = JsonParser.parseString(text).getAsJsonObject();
        assertEquals("Home", qr.get("networkSsid").getAsString());
        assertEquals("secret", qr.get("networkPassword").getAsString());
        assertEquals("01001000011011110110110101100101", qr.get("encodedSsid").getAsString());
        // pairingData is a JSON string nested in the QR JSON, so it is parsed a second time.
        final JsonObject pairing = JsonParser.parseString(qr.get("pairingData").getAsString()).getAsJsonObject();
        // Acting as the device: the pairing code is posted to the server URL taken from the code,
        // and 200 means it was accepted.
        final HttpURLConnection connection = (HttpURLConnection) new URL(pairing.get("applicationServerUrl").getAsString()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"pairingCode\": \"" + pairing.get("pairingCode").getAsString() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());

        // Once the device has posted its code, the check reports it as paired.
        viewModel.checkDevicePairing();
        awaitValue(viewModel.getDevicePairedData(), true);
        viewModel.checkDeviceStatus();
        awaitValue(viewModel.getPairingStatusData(), "PAIRING_SUCCEED");
        // Marking the device offline turns the status answer into PAIRING_FAILED.
        DevicePairingService.setOnline(device, false);
        viewModel.checkDeviceStatus();
        awaitValue(viewModel.getPairingStatusData(), "PAIRING_FAILED");
        // The finally block restores the network so a failed wait cannot leave the service down
        // for later tests.
        DevicePairingService.setNetworkDown(true);
        try {
            viewModel.checkDevicePairing();
            awaitValue(viewModel.getDeviceNetworkErrorData(), true);
        } finally {
            DevicePairingService.setNetworkDown(false);
        }

        // PAIRING_FAILED leads back to the QR code; RECURRING_NETWORK_ERROR clears the back stack
        // and ends the ready session.
        viewModel.navigateForError("PAIRING_FAILED");
        assertEquals("QR_CODE", viewModel.getNavigationData().getValue());
        viewModel.navigateForError("RECURRING_NETWORK_ERROR");
        assertEquals("CLEAR_BACK_STACK", viewModel.getNavigationData().getValue());
        assertFalse(viewModel.isSessionReady());
    }

    @Test
    public void v12_labels() throws Exception {
        // The providerName option sets the name shown; the specialty comes from the visit
        // service's defaults.
        final VideoVisitViewModel viewModel = create(startVisit("{\"providerName\": \"Dr. Raj Patel\"}"), 60000);
        assertEquals("Dr. Raj Patel", viewModel.getProviderName());
        assertEquals("Family Medicine", viewModel.getProviderSpecialty());
        assertEquals("End", viewModel.getEndButtonText());

        // With no visit, the labels fall back to "Your provider" and an empty specialty.
        final VideoVisitViewModel noVisit = create(new VideoConfig(null, new VideoConfig.DeviceInfo("MOBILE")));
        assertEquals("Your provider", noVisit.getProviderName());
        assertEquals("", noVisit.getProviderSpecialty());
    }
}
