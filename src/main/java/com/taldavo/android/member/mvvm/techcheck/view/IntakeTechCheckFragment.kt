/*
 * Builds the tech-check screen on the view model scoped to the activity. It hands that view model
 * the camera service and a CameraData snapshot of the display, then shows the view model's list in
 * a RecyclerView. Row clicks and status taps go back to the view model, and its list and
 * expanded-position LiveData are observed to refresh the adapter. Both buttons report to the view
 * model and then finish the activity, and onStop passes the stop on to the view model.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.content.Context
import android.graphics.Point
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldavo.android.member.R
import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel

/**
 * The tech check list (camera, microphone, speaker, connection) with Continue and Skip, on the activity's view
 * model.
 */
class IntakeTechCheckFragment : Fragment() {

    private lateinit var viewModel: IntakeTechCheckViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.intake_tech_check_fragment, container, false)
        val activity = requireActivity()
        // Scoped to the activity, so the instance lives as long as the activity rather than this
        // fragment's view.
        viewModel = ViewModelProvider(activity).get(IntakeTechCheckViewModel::class.java)
        // The cast allows null. The last CameraData argument is true only when the service exists
        // and lists at least one camera, so a missing service gives false rather than a crash.
        val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        val display = activity.windowManager.defaultDisplay
        val displaySize = Point()
        display.getSize(displaySize)
        viewModel.initCameraManager(
            cameraManager,
            CameraData(display.rotation, displaySize, resources.configuration.orientation,
                cameraManager?.cameraIdList?.isNotEmpty() == true)
        )

        // The list must already hold a value when the view is created; the !! throws if it is
        // still null.
        val adapter = TechCheckAdapter(viewModel.techCheckLiveDataList.value!!, viewModel)
        adapter.onItemClick = { viewModel.onExpandCollapse(it) }
        adapter.onTestStatusClicked = { status, position -> viewModel.onUpdateStatus(status, position) }
        view.findViewById<RecyclerView>(R.id.tech_check_list).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // Observers are tied to the view's lifecycle, so they stop when the view is destroyed and
        // are not doubled when it is recreated.
        viewModel.techCheckLiveDataList.observe(viewLifecycleOwner, Observer { adapter.setItems(it) })
        viewModel.expandedPositionLiveData.observe(viewLifecycleOwner, Observer { adapter.setPosition(it) })

        // The view model is told first and the activity finished after; activity is the one
        // captured when this view was created.
        view.findViewById<View>(R.id.tech_check_continue_button).setOnClickListener {
            viewModel.onContinueClicked()
            activity.finish()
        }
        view.findViewById<View>(R.id.tech_check_skip_button).setOnClickListener {
            viewModel.onSkipClicked()
            activity.finish()
        }
        return view
    }

    override fun onStop() {
        super.onStop()
        viewModel.activityOnStop()
    }

    companion object {
        fun newInstance() = IntakeTechCheckFragment()
    }
}
