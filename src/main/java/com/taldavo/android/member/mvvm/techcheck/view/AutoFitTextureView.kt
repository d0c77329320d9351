/*
 * Sizes a camera preview TextureView to a stored width:height ratio and sets a transform matrix
 * that maps the preview buffer onto the view for the display's rotation. transformAndApply stores
 * the ratio, and requestLayout makes onMeasure apply it on the next measure pass. The matrix is
 * then built in the same call from the view's current width and height, because requestLayout only
 * schedules that pass. setSurfaceListener passes the listener straight to the TextureView.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.taldavo.android.member.mvvm.techcheck.model.CameraData

/**
 * A TextureView that keeps the camera preview's aspect ratio and turns the preview with the display.
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    /**
     * Zero until transformAndApply sets them; while either is zero, onMeasure keeps the size it is
     * given.
     */
    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setSurfaceListener(listener: SurfaceTextureListener?) {
        surfaceTextureListener = listener
    }

    /**
     * Sizes the view to the preview size chosen for the camera (turned for a portrait display) and turns the
     * preview for the display's rotation. Nothing happens until a preview size is known.
     */
    fun transformAndApply(cameraData: CameraData) {
        val previewSize = cameraData.textureViewSize ?: return
        // In landscape the ratio is the preview's width:height; otherwise it is turned to
        // height:width to match a portrait display.
        if (cameraData.displayOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setAspectRatio(previewSize.width, previewSize.height)
        } else {
            setAspectRatio(previewSize.height, previewSize.width)
        }
        val matrix = Matrix()
        val centerX = width / 2f
        val centerY = height / 2f
        // For a quarter-turned display, the sides of the buffer rectangle are swapped and it is
        // centred on the view. The view is then mapped onto it, scaled so the preview covers the
        // view on both axes, and turned.
        if (cameraData.rotation == Surface.ROTATION_90 || cameraData.rotation == Surface.ROTATION_270) {
            val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // Takes the larger factor so neither axis is left short. For example, a 2000x1000 view
            // with a 1280x720 preview gives max(1000/720≈1.39, 2000/1280≈1.56) = 1.56.
            val scale = maxOf(height.toFloat() / previewSize.height, width.toFloat() / previewSize.width)
            matrix.postScale(scale, scale, centerX, centerY)
            // ROTATION_90 is 1 and ROTATION_270 is 3, so this turns by -90 or +90 degrees about
            // the centre.
            matrix.postRotate(90f * (cameraData.rotation - 2), centerX, centerY)
        } else if (cameraData.rotation == Surface.ROTATION_180) {
            // An upside-down display gets a half turn; ROTATION_0 leaves the identity matrix.
            matrix.postRotate(180f, centerX, centerY)
        }
        setTransform(matrix)
    }

    private fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height)
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth)
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height)
        }
    }
}
