package com.taldavo.android.member.mvvm.techcheck.utils

import android.util.Size
import android.view.Surface
import java.util.Collections

/**
 * Sizing rules for the camera preview: how the sensor sits against the display, and which of the camera's output
 * sizes fits the view.
 */
object TechCheckCameraUtils {

    val compareSizesByArea = Comparator<Size> { lhs, rhs ->
        java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
    }

    /**
     * True when the sensor is turned a quarter against the display, so the preview's width and height swap.
     */
    fun areDimensionsSwapped(displayRotation: Int, sensorOrientation: Int): Boolean = when (displayRotation) {
        Surface.ROTATION_0, Surface.ROTATION_180 -> sensorOrientation == 90 || sensorOrientation == 270
        Surface.ROTATION_90, Surface.ROTATION_270 -> sensorOrientation == 0 || sensorOrientation == 180
        else -> false
    }

    /**
     * Of the choices with the aspect ratio of aspectRatio and within the maximum, the smallest at least as large as
     * the view; else the largest smaller one; else the first choice.
     */
    fun chooseOptimalSize(
        choices: Array<Size>, textureViewWidth: Int, textureViewHeight: Int,
        maxWidth: Int, maxHeight: Int, aspectRatio: Size
    ): Size {
        val bigEnough = ArrayList<Size>()
        val notBigEnough = ArrayList<Size>()
        val w = aspectRatio.width
        val h = aspectRatio.height
        for (option in choices) {
            if (option.width <= maxWidth && option.height <= maxHeight && option.height == option.width * h / w) {
                if (option.width >= textureViewWidth && option.height >= textureViewHeight) {
                    bigEnough.add(option)
                } else {
                    notBigEnough.add(option)
                }
            }
        }
        return when {
            bigEnough.isNotEmpty() -> Collections.min(bigEnough, compareSizesByArea)
            notBigEnough.isNotEmpty() -> Collections.max(notBigEnough, compareSizesByArea)
            else -> choices[0]
        }
    }
}
