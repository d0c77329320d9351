/*
 * Holds display rotation, size and orientation, camera availability and a texture view size that
 * stays null until set; the defaults are portrait with no rotation.
 */
package com.taldavo.android.member.mvvm.techcheck.model

import android.content.res.Configuration
import android.graphics.Point
import android.util.Size
import android.view.Surface

data class CameraData(
    val rotation: Int = Surface.ROTATION_0,
    val displaySize: Point = Point(),
    val displayOrientation: Int = Configuration.ORIENTATION_PORTRAIT,
    val isCameraAvailable: Boolean = false,
    var textureViewSize: Size? = null
)
