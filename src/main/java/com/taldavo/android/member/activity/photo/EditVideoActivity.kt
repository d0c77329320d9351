/*
 * Reuses the photo editing screen for a video: it inflates the video layout through data binding
 * and loads documentUri into the VideoView when the base class asks for a preview. Playback starts
 * once the player reports the video is prepared, and it pauses whenever the activity leaves the
 * foreground.
 */
package com.taldavo.android.member.activity.photo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.VideoView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.engagement.DocumentRecordType

class EditVideoActivity : EditPhotoActivity() {

    lateinit var dataBinding: ViewDataBinding

    override fun setContentView() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.edit_video)
    }

    /**
     * The listener is set again on every resume, replacing the previous one, so a video prepared
     * after returning to the screen also starts by itself.
     */
    override fun onResume() {
        super.onResume()
        // Start playback as soon as the video is prepared
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener { findViewById<VideoView>(R.id.video_view).start() }
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.video_view).pause()
    }

    override fun showPreview() {
        findViewById<VideoView>(R.id.video_view).setVideoURI(documentUri)
    }

    companion object {

        /**
         * The URI and record type go in under the keys "documentUri" and "documentRecord".
         */
        @JvmStatic fun makeIntent(context: Context, documentUri: Uri, documentRecordType: DocumentRecordType): Intent {
            val intent = Intent(context, EditVideoActivity::class.java)
            intent.putExtra("documentUri", documentUri)
            intent.putExtra("documentRecord", documentRecordType)
            return intent
        }
    }
}
