/*
 * Drives the tech check screen, which requests camera and microphone permission and then shows a
 * four-row checklist whose rows expand to run each check. Each test launches the activity with a
 * chosen, possibly empty, set of permissions granted, idles the main looper in small steps, and
 * reaches rows through the RecyclerView's view holders. Cameras, the microphone and the sound come
 * from StubDevice, and the speed-test page from StubBackend. await advances the looper alongside
 * real time so work posted from other threads can land. A camera counts as open while it can still
 * create a capture request, which lets preview, switching, Continue, Skip and stopping be checked
 * for releasing devices.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taldavo.android.member.R
import com.taldavo.android.member.databinding.IntakeTechCheckCameraLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckMicLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckSpeakerLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckWebViewBinding
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel
import com.taldavo.android.member.util.Utils
import com.taldavo.stub.backend.StubBackend
import com.taldavo.stub.device.StubDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class IntakeTechCheckTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Permissions are granted before setup so the activity finds them on its first check; any that
     * are missing are requested during setup.
     */
    private fun launch(vararg granted: String): ActivityController<IntakeTechCheckPermissionsActivity> {
        shadowOf(app).grantPermissions(*granted)
        val controller = Robolectric.buildActivity(
            IntakeTechCheckPermissionsActivity::class.java, Intent(app, IntakeTechCheckPermissionsActivity::class.java)
        ).setup()
        idle()
        return controller
    }

    private fun launchGranted() = launch(CAMERA, RECORD_AUDIO)

    /**
     * Advances the main looper's clock, 50 ms by default, running posted and delayed work that
     * falls due in that window.
     */
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main thread's clock along with real time until the condition holds (background threads post). */
    private fun await(condition: () -> Boolean) {
        // Allows five seconds of real time; each round sleeps 20 ms and then advances the looper
        // 20 ms, so a result posted from a background thread gets run.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle(20)
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the cast
     * then throws; all four rows are read as laid out throughout these tests.
     */
    private fun IntakeTechCheckPermissionsActivity.row(position: Int) =
        findViewById<RecyclerView>(R.id.tech_check_list)
            .findViewHolderForAdapterPosition(position) as TechCheckAdapter.TechCheckViewHolder

    private fun IntakeTechCheckPermissionsActivity.tap(position: Int) {
        row(position).binding.techCheckTypeTitle.performClick()
        idle()
    }

    /**
     * isShown is true only when the view and every ancestor are visible, so it reflects whether
     * the row is expanded.
     */
    private fun IntakeTechCheckPermissionsActivity.expanded(position: Int) =
        row(position).binding.techCheckTestLayout.isShown

    /**
     * Null when no fragment has that tag or it has no dialog yet.
     */
    private fun IntakeTechCheckPermissionsActivity.dialog(tag: String) =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?

    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        idle()
    }

    /**
     * A missing title view gives the string "null"; the message view must exist.
     */
    private fun AlertDialog.texts() = listOf(
        findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString(),
        findViewById<TextView>(android.R.id.message)!!.text.toString()
    )

    private fun addCameras() {
        // Both back camera sizes are 16:9 (1280x720 and 320x180), and both front camera sizes are
        // 4:3 (640x480 and 320x240).
        StubDevice.addCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK, Size(1280, 720), Size(320, 180))
        StubDevice.addCamera(app, "1", CameraCharacteristics.LENS_FACING_FRONT, Size(640, 480), Size(320, 240))
    }

    /** The display system hands the preview its surface once the view is laid out. */
    private fun IntakeTechCheckPermissionsActivity.showPreview(): IntakeTechCheckCameraLayoutBinding {
        // customBinding holds the expanded row's own check layout, here the camera one.
        val camera = row(0).customBinding as IntakeTechCheckCameraLayoutBinding
        // The surface is handed over by hand at the view's current size, as the display would
        // after layout.
        camera.texture.surfaceTextureListener!!.onSurfaceTextureAvailable(
            SurfaceTexture(false), camera.texture.width, camera.texture.height
        )
        idle()
        return camera
    }

    /**
     * Created cameras stay in the shadow's static set after closing, and a closed device throws on
     * createCaptureRequest, so only devices that still succeed count as open.
     */
    private fun openCameras() =
        ReflectionHelpers.getStaticField<Set<CameraDevice>>(ShadowCameraManager::class.java, "createdCameras")
            .filter { runCatching { it.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW) }.isSuccess }

    @Test
    fun t1_missingPermissionsAreRequestedAndADenialOffersTheSettings() {
        // Only audio is granted, so only the camera is requested, and the checklist fragment is
        // not added while the request is pending.
        val activity = launch(RECORD_AUDIO).get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(CAMERA), request.requestedPermissions.toList())
        assertNull(activity.supportFragmentManager.findFragmentByTag("IntakeTechCheckFragment"))

        activity.onRequestPermissionsResult(request.requestCode, arrayOf(CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        val dialog = activity.dialog("permissions_denied_dialog")!!
        assertEquals(listOf(activity.getString(R.string.camera_permission_denied_title),
            activity.getString(R.string.camera_permission_denied_text)), dialog.texts())
        // The denial dialog offers only its positive button, which opens this app's details page
        // in Settings.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun t2_backAsksToConfirmLeaving() {
        val activity = launchGranted().get()
        activity.onBackPressed()
        idle()
        val dialog = activity.dialog(IntakeTechCheckPermissionsActivity.VERIFY_CANCEL_TAG)!!
        assertEquals(activity.getString(R.string.matchmaker_search_cancel_verify), dialog.texts()[1])
        // Negative keeps the screen and its checklist; the positive button later finishes it.
        dialog.click(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)
        assertTrue(activity.row(0).itemView.isShown)

        activity.onBackPressed()
        idle()
        activity.dialog(IntakeTechCheckPermissionsActivity.VERIFY_CANCEL_TAG)!!.click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun t3_checklistExpandsOneRowAndRecordsYesAndNo() {
        val activity = launchGranted().get()
        val titles = (0..3).map { activity.row(it).binding.techCheckTypeTitle }
        assertEquals(listOf("Camera", "Microphone", "Speaker", "Connection"), titles.map { it.text.toString() })
        // Index 0 is the start drawable that shows the result and is absent until one is recorded;
        // index 2 is the end drawable that shows whether the row is expanded.
        fun icons(position: Int) = titles[position].compoundDrawables.let { d ->
            Pair(d[0]?.let { shadowOf(it).createdFromResId }, shadowOf(d[2]).createdFromResId)
        }
        assertEquals(Pair(null, R.drawable.ic_drop_down_collapsed), icons(0))

        activity.tap(1)
        assertEquals(listOf(false, true, false, false), (0..3).map { activity.expanded(it) })
        assertEquals(R.drawable.ic_drop_down_expanded, icons(1).second)
        // Tapping an open row collapses it, and only one row is open at a time.
        activity.tap(1)
        assertEquals(listOf(false, false, false, false), (0..3).map { activity.expanded(it) })

        activity.tap(0)
        // Yes on the camera marks it passed with a green check and moves the open row on to the
        // microphone.
        activity.row(0).binding.techCheckYesButton.performClick()
        idle()
        assertEquals(R.drawable.ic_check_mark_green, icons(0).first)
        assertEquals(listOf(false, true, false, false), (0..3).map { activity.expanded(it) })
        // No marks a failure but leaves that row open.
        activity.row(1).binding.techCheckNoButton.performClick()
        idle()
        assertEquals(R.drawable.icon_failed, icons(1).first)
        assertTrue(activity.expanded(1))
    }

    @Test
    fun t4_cameraPreviewOpensOnTheFrontCameraAndSwitches() {
        addCameras()
        val activity = launchGranted().get()
        activity.tap(0)
        val camera = activity.showPreview()
        assertEquals(View.GONE, camera.deviceNotAvailableIcon.visibility)
        // the front camera's 4:3 sensor, sized for the portrait display: 240 x 320
        fun ratio() = camera.texture.measuredWidth.toDouble() / camera.texture.measuredHeight
        assertEquals(0.75, ratio(), 0.02)
        // One camera opens for the preview.
        assertEquals(1, openCameras().size)

        camera.cameraSwitchBtn.performClick()
        idle()
        // The back camera's 16:9 stream in portrait gives 9/16 = 0.5625, and still only one camera
        // is open, so switching releases the previous one.
        assertEquals(9.0 / 16, ratio(), 0.02)
        assertEquals(1, openCameras().size)
        camera.cameraSwitchBtn.performClick()
        idle()
        assertEquals(0.75, ratio(), 0.02)
    }

    @Test
    fun t5_microphoneLevelShowsWhileItsRowIsOpen() {
        // 16384 is half of 32768, so the bar should read 50 out of 100.
        StubDevice.Microphone.setInputLevel(16384)
        val activity = launchGranted().get()
        activity.tap(1)
        val bar = (activity.row(1).customBinding as IntakeTechCheckMicLayoutBinding).progressBar
        assertTrue(bar.progressDrawable is SeparatedProgressbar)
        await { bar.progress == 50 }
        // Drawable levels run from 0 to 10000, so half is level 5000.
        assertEquals(5000, bar.progressDrawable.level)
        assertTrue(StubDevice.Microphone.inUse())

        // Collapsing the row drops the bar to 0 and releases the microphone.
        activity.tap(1)
        await { bar.progress == 0 }
        assertFalse(StubDevice.Microphone.inUse())

        // a double tap opens and closes the row before any sound was recorded
        val title = activity.row(1).binding.techCheckTypeTitle
        // Two clicks with no idle between them open and close the row before recording starts; the
        // microphone must not be left in use.
        title.performClick()
        title.performClick()
        idle()
        assertFalse(activity.expanded(1))
        assertFalse(StubDevice.Microphone.inUse())
    }

    @Test
    fun t6_speakerPlaysTheSoundOnce() {
        // The sound resource is registered with StubDevice before launch so the speaker check can
        // play it.
        StubDevice.addSound(app, R.raw.intake_speaker_check_sound)
        val activity = launchGranted().get()
        activity.tap(2)
        val speaker = activity.row(2).customBinding as IntakeTechCheckSpeakerLayoutBinding
        speaker.speakerPlayButton.performClick()
        // Progress strictly between 0 and 100 shows playback under way; the button stays disabled
        // until playback ends, after which progress resets to 0.
        await { speaker.speakerProgressBar.progress in 1..99 }
        assertFalse(speaker.speakerPlayButton.isEnabled)
        await { speaker.speakerPlayButton.isEnabled }
        assertEquals(0, speaker.speakerProgressBar.progress)
    }

    @Test
    fun t7_connectionRowLoadsTheSpeedTestPage() {
        val activity = launchGranted().get()
        activity.tap(3)
        val web = (activity.row(3).customBinding as IntakeTechCheckWebViewBinding).networkTestWebView
        val url = shadowOf(web).lastLoadedUrl
        // The page URL is the online care base URL plus /speedTest.htm.
        assertEquals(Utils.getOnlineCareBaseUrl(app) + "/speedTest.htm", url)
        // The stub backend starts only after the URL check, so that fetching the loaded URL shows
        // the speed-test page's content.
        StubBackend.start(Utils.getOnlineCareBaseUrl(app))
        assertTrue(URL(url).readText().contains("Testing your connection"))
    }

    @Test
    fun t8_continueReleasesCameraAndSpeakerAndCloses() {
        addCameras()
        StubDevice.addSound(app, R.raw.intake_speaker_check_sound)
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every MediaPlayer created records its shadow, so the state of the most recently created
        // player can be checked after Continue.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val activity = launchGranted().get()
        activity.tap(0)
        activity.showPreview()
        activity.tap(2)
        (activity.row(2).customBinding as IntakeTechCheckSpeakerLayoutBinding).speakerPlayButton.performClick()
        val viewModel = ViewModelProvider(activity).get(IntakeTechCheckViewModel::class.java)
        // Waits until the view model reports playback, so Continue is tested with both the camera
        // and the speaker active.
        await { viewModel.speakerLiveData.value!!.isPlaying }
        assertEquals(1, openCameras().size)

        activity.findViewById<View>(R.id.tech_check_continue_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(0, openCameras().size)
        // END is the player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, players.last().state)
    }

    @Test
    fun permissionRationaleGrantAndMissingSettingsPage() {
        // Nothing is granted, so both permissions are requested in one call.
        val activity = launch().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(CAMERA, RECORD_AUDIO), request.requestedPermissions.toList())
        // granted on request: the tech check shows
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("IntakeTechCheckFragment")!!.isVisible)

        // audio refused where the system advises a rationale; no app details page on this device
        shadowOf(app).denyPermissions(CAMERA, RECORD_AUDIO)
        val second = launch().get()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true)
        // checkActivities(true) makes starting an unresolved intent fail, and only the
        // manage-applications settings intent gets a resolver, so the dialog leads to the
        // applications list instead of this app's details page.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "settings"; name = "Apps" } })
        // The first request's code is reused. Audio is denied while a rationale is advised, so the
        // dialog is about audio.
        second.onRequestPermissionsResult(request.requestCode, arrayOf(CAMERA, RECORD_AUDIO),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        idle()
        val dialog = second.dialog("permissions_denied_dialog")!!
        assertEquals(second.getString(R.string.audio_permission_denied_title), dialog.texts()[0])
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(second).nextStartedActivity.action)
    }

    @Test
    fun noCameraShowsTheNoticeAndSkipOrStopReleaseTheDevices() {
        val activity = launchGranted().get()
        activity.tap(0)
        val camera = activity.row(0).customBinding as IntakeTechCheckCameraLayoutBinding
        // With no cameras added, the not-available icon shows as soon as the row opens.
        assertTrue(camera.deviceNotAvailableIcon.isShown)
        // the display hands over the preview surface and the switch is tapped: nothing opens
        activity.showPreview()
        camera.cameraSwitchBtn.performClick()
        assertEquals(0, openCameras().size)

        // Skip with the microphone recording
        activity.tap(1)
        // Waits for recording to start; Skip then finishes the screen and releases the microphone.
        await { StubDevice.Microphone.inUse() }
        activity.findViewById<View>(R.id.tech_check_skip_button).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(StubDevice.Microphone.inUse())

        // stopping the screen with the camera open
        addCameras()
        val controller = launchGranted()
        controller.get().tap(0)
        controller.get().showPreview()
        assertEquals(1, openCameras().size)
        controller.pause().stop()
        assertEquals(0, openCameras().size)
    }
}
