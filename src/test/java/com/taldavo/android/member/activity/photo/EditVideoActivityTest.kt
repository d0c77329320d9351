/*
 * Checks that the video edit screen shows the given file in its bound video view, starts playback
 * only once the player reports it is prepared, and pauses playback when the activity pauses. The
 * activity is built from its own intent factory with a video record type. The test then drives it
 * through the shadow video view's prepared callback and the controller's pause.
 */
package com.taldavo.android.member.activity.photo

import android.net.Uri
import com.taldavo.android.member.R
import com.taldavo.android.member.databinding.EditVideoBinding
import com.taldavo.android.member.entities.engagement.DocumentRecordType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class EditVideoActivityTest {

    /** P7: the preview binds edit_video, plays the video once prepared and pauses with the screen. */
    @Test
    fun previewPlaysOncePreparedAndPausesWithTheScreen() {
        val uri = Uri.parse("file:///sdcard/Movies/clip.mp4")
        val controller = Robolectric.buildActivity(EditVideoActivity::class.java, EditVideoActivity.makeIntent(
            RuntimeEnvironment.getApplication(), uri, DocumentRecordType(DocumentRecordType.DocumentType.VIDEO))).setup()
        val activity = controller.get()
        val video = (activity.dataBinding as EditVideoBinding).videoView
        assertSame(activity.findViewById(R.id.video_view), video)
        val player = shadowOf(video)
        assertEquals(uri.toString(), player.videoURIString)
        // -1 is the shadow's state before any start or pause call reaches the view, so setting up
        // the screen alone must not start playback.
        assertEquals(-1, player.currentVideoState)
        // The prepared listener is called by hand with no player, as the framework would call it
        // once the video is ready.
        player.onPreparedListener.onPrepared(null)
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        controller.pause()
        assertEquals(ShadowVideoView.PAUSE, player.currentVideoState)
    }
}
