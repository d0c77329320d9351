/*
 * Parcelable speaker test state; the defaults, stopped at zero progress, mark a reset.
 */
package com.taldavo.android.member.mvvm.techcheck.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SpeakerData(
    var isPlaying: Boolean = false,
    var progress: Int = 0
) : Parcelable
