/*
 * The run grants camera and microphone, starts the visit through
 * VideoVisitViewModelTest.startVisit, builds a MOBILE config and gets the view model from a local
 * ViewModelStore. It then registers print observers on every LiveData before any step, so values
 * from the first status answer are printed too. Each step acts on the StubConference or the view
 * model, then blocks in VideoVisitViewModelTest.await until its condition holds, failing after 10
 * s. The QR bitmap is written to a PNG, and clearing the store at the end disposes of the view
 * model.
 */
package com.taldavo.sdk.internal.visit.viewmodel;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.stub.conference.StubConference;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * RunApp's VideoVisit mode: a visit started at the stand-in with the input's options, its view model made through
 * the factory, and a short visit played through it (the provider joins, speaks, leaves and comes back, the member
 * invites a guest, asks for a pairing QR code and ends the visit) while every LiveData is printed as it changes.
 */
public final class VideoVisitRun {

    private VideoVisitRun() {
    }

    public static void run(Application app, String input) throws Exception {
        // Granted before the view model exists; the tests show that without camera permission the
        // visit routes to PERMISSIONS_DENIED before the member joins.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A null input falls back to an empty options object, so the visit service uses its own
        // defaults.
        final VisitImpl visit = VideoVisitViewModelTest.startVisit(input != null ? input : "{}");
        final VideoConfig config = new VideoConfig(visit, new VideoConfig.DeviceInfo("MOBILE"));
        config.setMaxVideoInvites(3);
        // Status polls come about once a second, so the step that waits for the timer value to
        // change takes about one poll.
        config.setPollIntervalMillis(1000);
        final ViewModelStore store = new ViewModelStore();
        // The view model belongs to the local store, and store.clear() at the end is what disposes
        // of it.
        final VideoVisitViewModel viewModel = new ViewModelProvider(store,
                new VideoVisitViewModel.VisitViewModelFactory(app, config)).get(VideoVisitViewModel.class);
        // The observers are never removed, so every later change is printed until the run ends.
        print("screen", viewModel.getScreenData());
        print("alert", viewModel.getAlerts().alert);
        print("extension offer", viewModel.getAlertData());
        print("message", viewModel.getConferenceController().message);
        print("waiting", viewModel.getConferenceController().waiting);
        print("call me back button", viewModel.getConferenceController().callMeBackVisible);
        print("speaker", viewModel.getSpeakerLabel().name);
        print("speaker specialty", viewModel.getSpeakerLabel().specialty);
        print("visit timer", viewModel.getVisitTimer().running);
        print("time remaining (ms)", viewModel.getVisitTimer().time);
        print("guest invites", viewModel.getGuestInvitesData());
        print("invite result", viewModel.getInviteResultData());
        print("device paired", viewModel.getDevicePairedData());
        print("QR code", viewModel.getQrCodeData());
        // These are plain getters, not LiveData, so they are printed once with the values at
        // creation.
        System.out.println("provider: " + viewModel.getProviderName() + ", end button: " + viewModel.getEndButtonText());

        // The same conference the view model joins, looked up by the id carried in the visit.
        final StubConference conference = StubConference.get(visit.getConference().getConferenceId());
        final String provider = visit.getConference().getProviderParticipant().getParticipantId();
        // The provider is joined only once the member is present in the conference.
        step("the member joins", () -> conference.isPresent(visit.getConference().getMemberParticipant().getParticipantId()));
        conference.join(provider, viewModel.getProviderName());
        step("the provider joins", () -> !viewModel.getConferenceController().waiting.get());
        // A snapshot of the timer; the next step waits until a status update replaces it.
        final Long time = viewModel.getVisitTimer().time.get();
        step("the next status update", () -> !java.util.Objects.equals(time, viewModel.getVisitTimer().time.get()));
        conference.speak(provider);
        conference.leave(provider);
        step("the provider leaves", () -> viewModel.getConferenceController().waiting.get());
        conference.join(provider, viewModel.getProviderName());
        step("the provider comes back", () -> !viewModel.getConferenceController().waiting.get());
        // With no invites set, the tap only opens the invite screen.
        viewModel.onInviteGuestTapped(null);
        step("the invite screen", () -> viewModel.getGuestInvitesData().getValue() != null);
        // setGuestInvites clears the invite-screen data and sends the invite, so the second tap
        // below is what posts the screen data again.
        viewModel.setGuestInvites(java.util.Collections.singletonList("guest@example.com"));
        viewModel.onInviteGuestTapped(null);
        step("a guest is invited", () -> viewModel.getGuestInvitesData().getValue() != null);
        // The identifier and network credentials must be set before the code is made, since the QR
        // code carries the SSID and password.
        viewModel.setDeviceIdentifier("tyto-1");
        viewModel.setNetworkCredentials("Home", "secret");
        viewModel.generatePairingQrCode();
        step("a pairing QR code", () -> viewModel.getQrCodeData().getValue() != null);
        final File png = new File("target/screens/VideoVisit-qr.png");
        // Creates target/screens under the working directory when it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            viewModel.getQrCodeData().getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== QR code: " + png);
        // Confirming ends the live visit; the test of this path expects VISIT_ENDED with end
        // reason MEMBER_END.
        viewModel.confirmCancelVisit(true);
        step("the member ends the visit", () -> viewModel.getScreenData().getValue() != null);
        store.clear();
    }

    private static void print(String name, LiveData<?> data) {
        data.observeForever(value -> System.out.println(name + ": " + value));
    }

    /**
     * Prints the step's name, waits for its condition, then idles the main looper once more so
     * values posted in the last pass reach the print observers.
     */
    private static void step(String name, java.util.function.BooleanSupplier done) throws InterruptedException {
        System.out.println("-- " + name);
        VideoVisitViewModelTest.await(done);
        ShadowLooper.idleMainLooper();
    }
}
