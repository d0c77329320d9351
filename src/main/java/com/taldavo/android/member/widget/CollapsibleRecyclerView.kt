package com.taldavo.android.member.widget

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that collapses to its first few rows and expands to all of them. Once its first rows are
 * laid out it tells the host activity, when that is a [ListReadyListener].
 */
class CollapsibleRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    interface ListReadyListener {
        fun onListReady(recyclerView: CollapsibleRecyclerView, isReady: Boolean)
    }

    var isExpanded = true
        private set

    private var readyReported = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!readyReported && childCount > 0) {
            readyReported = true
            post { findListReadyListener()?.onListReady(this, true) }
        }
    }

    private fun findListReadyListener(): ListReadyListener? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is ListReadyListener) {
                return c
            }
            c = c.baseContext
        }
        return null
    }

    fun expand() {
        isExpanded = true
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun collapse() {
        isExpanded = false
        var height = paddingTop + paddingBottom
        for (i in 0 until minOf(COLLAPSED_ROWS, childCount)) {
            height += getChildAt(i).height
        }
        setHeight(height)
    }

    /** Switches between collapsed and expanded. */
    fun updateLayoutHeight() {
        if (isExpanded) collapse() else expand()
    }

    private fun setHeight(height: Int) {
        layoutParams = layoutParams.apply { this.height = height }
    }

    companion object {
        private const val COLLAPSED_ROWS = 3
    }
}
