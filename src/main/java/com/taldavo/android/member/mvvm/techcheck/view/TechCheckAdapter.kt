/*
 * Adapts a list of tech check items to a RecyclerView. Each row inflates a common item layout and
 * adds a test-specific layout into it, chosen by the item's Type ordinal: camera, microphone,
 * speaker, or a web page for the internet test. Every binding gets the same shared view model. At
 * most one row is expanded, tracked by currentPosition. Taps on a row's title and its yes/no
 * buttons are passed on through callbacks with the row's position. The caller then updates the
 * adapter through setPosition or setItems, each of which rebinds every row.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.taldavo.android.member.R
import com.taldavo.android.member.databinding.IntakeTechCheckCameraLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckMicLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckSpeakerLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckWebViewBinding
import com.taldavo.android.member.databinding.TechCheckItemBinding
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean
import com.taldavo.android.member.mvvm.techcheck.model.TechCheckData
import com.taldavo.android.member.mvvm.techcheck.model.Type
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel
import com.taldavo.android.member.util.Utils

class TechCheckAdapter(
    private var techCheckItems: List<TechCheckData>,
    private val sharedViewModel: IntakeTechCheckViewModel
) :
    RecyclerView.Adapter<TechCheckAdapter.TechCheckViewHolder>() {

    /**
     * While these callbacks are null, taps are ignored.
     */
    var onItemClick: ((Int) -> Unit?)? = null
    var onTestStatusClicked: ((testStatus: ThreeStateBoolean, pos: Int) -> Unit?)? = null

    // Position of the expanded item, DEFAULT_POSITION when none is expanded
    var currentPosition: Int = DEFAULT_POSITION

    override fun getItemCount(): Int {
        return techCheckItems.size
    }

    /**
     * customBinding is null for any type without a test-specific layout.
     */
    inner class TechCheckViewHolder(val binding: TechCheckItemBinding, val customBinding: ViewDataBinding?) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.techCheckTypeTitle.setOnClickListener {
                // The position is read when the tap happens, so it follows later moves.
                // RecyclerView gives -1 (NO_POSITION) while a row has none.
                onItemClick?.invoke(adapterPosition)
            }
            binding.techCheckYesButton.setOnClickListener {
                onTestStatusClicked?.invoke(ThreeStateBoolean.TRUE, adapterPosition)
            }
            binding.techCheckNoButton.setOnClickListener {
                onTestStatusClicked?.invoke(ThreeStateBoolean.FALSE, adapterPosition)
            }
        }
    }

    /**
     * The view type is the Type ordinal, which onCreateViewHolder switches on to choose the inner
     * layout.
     */
    override fun getItemViewType(position: Int) = techCheckItems[position].type.ordinal

    fun setItems(newItems: List<TechCheckData>) {
        techCheckItems = newItems
        notifyDataSetChanged()
    }

    fun setPosition(position: Int) {
        // Passing DEFAULT_POSITION collapses every row, and passing the current position does
        // nothing.
        if (currentPosition != position) {
            currentPosition = position
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: TechCheckViewHolder, position: Int) {
        holder.binding.apply {
            viewModel = sharedViewModel
            itemData = techCheckItems[position]
            isExpanded = currentPosition == position
        }

        // This switches on the position rather than the item's type. So the item at position n
        // must have the Type whose ordinal is n, or the cast throws ClassCastException.
        when (position) {
            Type.CAMERA.ordinal -> {
                with(holder.customBinding as IntakeTechCheckCameraLayoutBinding) {
                    this.viewModel = sharedViewModel
                    // Only the camera binding is applied at once; the other two update on the next
                    // frame.
                    executePendingBindings()
                }
            }
            Type.MICROPHONE.ordinal -> {
                with(holder.customBinding as IntakeTechCheckMicLayoutBinding) {
                    this.viewModel = sharedViewModel
                    // ProgressBar sets its drawable's level from the progress, so 50 out of 100
                    // gives level 5000 and half the bar filled.
                    progressBar.progressDrawable = SeparatedProgressbar(holder.itemView.context)
                }
            }
            Type.SPEAKER.ordinal -> {
                (holder.customBinding as IntakeTechCheckSpeakerLayoutBinding).viewModel = sharedViewModel
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechCheckViewHolder {
        val binding = DataBindingUtil.inflate<TechCheckItemBinding>(
            LayoutInflater.from(parent.context), R.layout.tech_check_item, parent, false
        )

        val context = parent.context
        val customBinding = when (viewType) {
            Type.CAMERA.ordinal -> getBindingView<IntakeTechCheckCameraLayoutBinding>(
                context, R.layout.intake_tech_check_camera_layout, binding.techCheckTestLayout
            )
            Type.MICROPHONE.ordinal -> getBindingView<IntakeTechCheckMicLayoutBinding>(
                context, R.layout.intake_tech_check_mic_layout, binding.techCheckTestLayout
            )
            Type.SPEAKER.ordinal -> getBindingView<IntakeTechCheckSpeakerLayoutBinding>(
                context, R.layout.intake_tech_check_speaker_layout, binding.techCheckTestLayout
            )
            Type.INTERNET.ordinal -> {
                val webViewBinding = getBindingView<IntakeTechCheckWebViewBinding>(
                    context, R.layout.intake_tech_check_web_view, binding.techCheckTestLayout
                )
                // The speed test page loads only when the holder is created, so a recycled holder
                // keeps the page it already loaded.
                webViewBinding.networkTestWebView.loadUrl(Utils.getOnlineCareBaseUrl(context) + "/speedTest.htm")
                webViewBinding
            }
            else -> null
        }
        return TechCheckViewHolder(binding, customBinding)
    }

    // Inflates the test-specific layout and attaches it to the given container
    private fun <T : ViewDataBinding> getBindingView(context: Context, layoutId: Int, layout: ViewGroup): T {
        // Because attachToRoot is true, the inflated view is already added to the container and
        // must not be added again.
        return DataBindingUtil.inflate<T>(
            LayoutInflater.from(context), layoutId, layout, true
        )
    }

    companion object {
        /**
         * -1 matches no row, so no row is expanded.
         */
        const val DEFAULT_POSITION = -1
    }
}
