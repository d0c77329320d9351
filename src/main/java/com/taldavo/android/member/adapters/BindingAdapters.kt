/*
 * Data-binding adapters that attach views to LiveData or bound state. The LiveData adapters
 * observe with the view's context as LifecycleOwner. Progress bars, the speaker button and a
 * texture view then update on each emission until that owner is destroyed. setStatusIcon instead
 * sets icons directly from a three-state result and an expanded flag.
 */
package com.taldavo.android.member.adapters

import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.taldavo.android.member.R
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean
import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.model.SpeakerData
import com.taldavo.android.member.mvvm.techcheck.view.AutoFitTextureView

@BindingAdapter("progressBarBinding")
fun setProgressBarBinding(view: ProgressBar, livedata: LiveData<Int>) {
    // The view's context must itself be a LifecycleOwner, or the cast throws. Each call of the
    // adapter adds another observer.
    livedata.observe(view.context as LifecycleOwner, Observer {
        view.progress = it
    })
}

@BindingAdapter("speakerPlayStatusBinding")
fun setSpeakerPlayStatusBinding(imageButton: ImageButton, liveData: LiveData<SpeakerData>) {
    liveData.observe(imageButton.context as LifecycleOwner, Observer {
        // The button is disabled and unclickable while audio plays, and enabled again when
        // playback stops.
        imageButton.isClickable = !it.isPlaying
        imageButton.isEnabled = !it.isPlaying
    })
}

@BindingAdapter("speakerProgressBarBinding")
fun setSpeakerProgressBarBinding(view: ProgressBar, liveData: LiveData<SpeakerData>) {
    liveData.observe(view.context as LifecycleOwner, Observer {
        view.progress = it.progress

    })
}

/**
 * Both attributes must be present on a view for this adapter to apply.
 */
@BindingAdapter("state", "isExpanded")
fun setStatusIcon(view: TextView, state: ThreeStateBoolean, isExpanded: Boolean) {
    val dropDownIcon = if (isExpanded) R.drawable.ic_drop_down_expanded else R.drawable.ic_drop_down_collapsed
    // A resource id of 0 means no drawable. For example, DEFAULT while expanded shows only the
    // expanded arrow on the right.
    var icon = 0
    when (state) {
        ThreeStateBoolean.TRUE -> {
            icon = R.drawable.ic_check_mark_green
        }
        ThreeStateBoolean.FALSE -> {
            icon = R.drawable.icon_failed
        }
        ThreeStateBoolean.DEFAULT -> {
            // No status icon
        }
    }
    // The status icon goes on the left and the dropdown arrow on the right.
    view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, dropDownIcon, 0)
}

@BindingAdapter("textureSurfaceAspectRatio")
fun setTextureSurfaceAspectRatio(view: AutoFitTextureView, liveData: LiveData<CameraData>) {
    liveData.observe(view.context as LifecycleOwner, Observer {
        view.transformAndApply(it)
    })
}
