/*
 * Draws a progress bar as a green fill whose width follows the drawable's level. White separator
 * strips split the bar into seven parts, and a vector background is drawn over both. All geometry
 * is worked out again from the bounds and level on each draw. A level change invalidates the
 * drawable, which triggers a redraw. Alpha and color filter settings are not applied.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.taldavo.android.member.R

class SeparatedProgressbar(val context: Context) : Drawable() {

    private val SPACE_FILLED_WIDTH_FRACTION = 10000
    /**
     * The separator width is the bar width divided by this value, so a width of 700 gives 10.
     */
    private val SPACE_BETWEEN_WIDTH_FRACTION = 70
    private val PARTS_COUNT = 7
    /**
     * The fill is inset by this many pixels at the top and bottom, while the separators span the
     * full height.
     */
    private val RECT_MARGIN = 15
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val separators = mutableListOf<RectF>()
    private val fillColor = ContextCompat.getColor(context, R.color.color_green_accessible)
    private val separatorColor = ContextCompat.getColor(context, R.color.color_white)
    private lateinit var rectFill: RectF
    private val backgroundDrawable =
        VectorDrawableCompat.create(context.resources, R.drawable.progress_bar_empty_drawable, null)

    override fun draw(canvas: Canvas) {
        val widthF = bounds.width().toFloat()
        val heightF = bounds.height().toFloat()

        // The background covers the full width and height but is placed at the canvas origin
        // rather than at bounds.left and bounds.top.
        backgroundDrawable?.setBounds(0, 0, widthF.toInt(), heightF.toInt())

        val separatorWidth = (widthF / SPACE_BETWEEN_WIDTH_FRACTION).toInt()
        // The level ranges up to SPACE_FILLED_WIDTH_FRACTION (a drawable's 10000) for a full bar
        val filledWidth = (widthF * level / SPACE_FILLED_WIDTH_FRACTION).toInt()

        // For a width of 700 at level 5000, the fill spans 0 to 350.
        rectFill = RectF(0f, RECT_MARGIN.toFloat(), filledWidth.toFloat(), heightF - RECT_MARGIN)

        // Separators split the bar into PARTS_COUNT segments
        separators.clear()
        // For a width of 700: separators are 10 px wide with 90 px gaps. The six separators start
        // at 90, 190, …, 590.
        val betweenParts = (widthF / PARTS_COUNT - separatorWidth).toInt()
        var leftMargin = betweenParts
        // PARTS_COUNT - 1 separators are added, and each step moves right by one separator plus
        // one gap.
        for (index in 0 until PARTS_COUNT - 1) {
            separators.add(RectF(leftMargin.toFloat(), 0f, (leftMargin + separatorWidth).toFloat(), heightF))
            leftMargin += separatorWidth + betweenParts
        }
        // The fill is painted first, so the separators cut through it.
        paint.color = fillColor
        canvas.drawRect(rectFill, paint)
        paint.color = separatorColor

        separators.forEach { rect ->
            canvas.drawRect(rect, paint)
        }
        // The background is drawn last, so it sits over the fill and the separators.
        backgroundDrawable?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun onLevelChange(level: Int): Boolean {
        // Returning true reports that the look changed, and invalidateSelf schedules a draw with
        // the new level.
        invalidateSelf()
        return true
    }
}
