package com.taldavo.sdk.internal.visit.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;


import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.GsonUtil;
import com.taldavo.sdk.internal.visit.router.VisitRouter;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.stub.backend.StubBackend;
import com.taldavo.stub.backend.VisitService;
import com.taldavo.stub.conference.StubConference;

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
    private final ViewModelStore store = new ViewModelStore();

    @Before
    public void setUp() throws Exception {
        StubBackend.start(app.getString(com.taldavo.android.member.R.string.online_care_base_url));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        store.clear();
    }

    /** The host's part: a visit started at the visit service, as the SDK gets it. */
    static VisitImpl startVisit(String options) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL(StubBackend.url("/visits")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(options.getBytes(StandardCharsets.UTF_8));
        }
        return GsonUtil.getGson().fromJson(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8),
                VisitImpl.class);
    }

    private VideoVisitViewModel create(VideoConfig config) {
        return new ViewModelProvider(store, new VideoVisitViewModel.VisitViewModelFactory(app, config))
                .get(config.toString(), VideoVisitViewModel.class);
    }

    private VideoVisitViewModel create(VisitImpl visit, long pollMillis) {
        final VideoConfig config = new VideoConfig(visit, new VideoConfig.DeviceInfo("MOBILE"));
        config.setMaxVideoInvites(3);
        config.setPollIntervalMillis(pollMillis);
        return create(config);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    static <T> void awaitValue(LiveData<T> data, T value) throws InterruptedException {
        await(() -> Objects.equals(data.getValue(), value));
    }

    private static String id(VisitImpl visit) {
        return visit.getId().getEncryptedId();
    }

    private static StubConference conference(VisitImpl visit) {
        return StubConference.get(visit.getConference().getConferenceId());
    }

    private static void joinProvider(VisitImpl visit) {
        conference(visit).join(visit.getConference().getProviderParticipant().getParticipantId(), "Dr. Ann Lee");
    }

    private static boolean memberJoined(VisitImpl visit) {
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
        final VideoVisitViewModel other = create(single);
        assertNull(other.getGuestInvites());
        assertFalse(other.getInviteGuestsButton().visible.get());
        assertEquals(RendererCommon.ScalingType.SCALE_ASPECT_FIT, other.getPlayer().getScalingType());
    }
}
