package com.taldavo.android.member.mvvm.techcheck.model

import android.graphics.Point
import android.util.Size

/**
 * Defaults mean no camera: rotation 0, empty display size.
 */
data class CameraData(
    val rotation: Int = 0,
    val displaySize: Point = Point(),
    val displayOrientation: Int = 1,
    val isCameraAvailable: Boolean = false,
    var textureViewSize: Size? = null
)
