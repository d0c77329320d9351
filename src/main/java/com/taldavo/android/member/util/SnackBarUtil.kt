package com.taldavo.android.member.util

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.taldavo.android.member.R
import com.google.android.material.snackbar.Snackbar

object SnackBarUtil {

    /**
     * Creates a customized [Snackbar] instance.
     *
     * @param context The [Context] to use.
     * @param container The [View] that will host the [Snackbar] (if possible).
     * @param messageResId The string resource to display in the [Snackbar].
     * @param dismissalTime The [Snackbar.Duration] indicating when the snackbar should dismiss automatically.
     * @return The [Snackbar] instance.
     */
    fun buildSnackbar(context: Context,
                      container: View,
                      @StringRes messageResId: Int,
                      dismissalTime: Int = Snackbar.LENGTH_LONG): Snackbar {

        // The text is left empty here; the message is set on snackbar_text once the custom view is
        // in place.
        val snackbar = Snackbar.make(container, "", dismissalTime)
        // getDimension returns pixels as a float; toInt drops the fraction.
        val margins = context.resources.getDimension(R.dimen.confirmation_snack_bar_side_margins).toInt()
        val bottomMargins = context.resources.getDimension(R.dimen.confirmation_snack_bar_bottom_margin).toInt()
        val height = context.resources.getDimension(R.dimen.confirmation_snack_bar_height)

        val containingLayout = snackbar.view as Snackbar.SnackbarLayout
        val customView = LayoutInflater.from(context).inflate(R.layout.confirmation_snackbar_layout, null)

        snackbar.view.setBackgroundColor(Color.BLACK)
        snackbar.view.background = context.getDrawable(R.drawable.round_edges)
        // Throws ClassCastException unless the snackbar view holds FrameLayout.LayoutParams, which
        // depends on the parent Snackbar.make picks from container.
        val params = containingLayout.layoutParams as FrameLayout.LayoutParams
        params.setMargins(margins, 0, margins, bottomMargins)
        params.height = height.toInt()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT

        containingLayout.layoutParams = params
        // findViewById searches depth first, so any snackbar_action or snackbar_text inside
        // customView, now at index 0, is found before the default views.
        containingLayout.addView(customView, 0)
        // The action only dismisses; callers get no other callback.
        snackbar.view.findViewById<TextView>(R.id.snackbar_action).setOnClickListener {
            snackbar.dismiss()
        }
        // add custom text
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).setText(messageResId)
        return snackbar
    }

    /**
     * Display a customized [Snackbar] with customized text.
     *
     * @param context The [Context] to use.
     * @param container The [View] that will host the [Snackbar] (if possible).
     * @param messageResId The string resource id to display in the [Snackbar].
     * @param duration The [Snackbar.Duration] indicating when the snackbar should dismiss automatically.
     */
    fun displaySnackBar(context: Context, container: View, @StringRes messageResId: Int,
                        duration: Int = Snackbar.LENGTH_LONG) {
        val snackbar = buildSnackbar(context, container, messageResId, duration)
        showSnackBar(context, snackbar, messageResId)
    }

    fun showSnackBar(context: Context, snackbar: Snackbar, @StringRes messageResId: Int) {
        // The message is announced to accessibility services separately, before the snackbar is
        // shown.
        AccessibilityHelper.sendAnnouncementEvent(snackbar.view, messageResId, SnackBarUtil::class.java.canonicalName)
        snackbar.show()
    }
}
