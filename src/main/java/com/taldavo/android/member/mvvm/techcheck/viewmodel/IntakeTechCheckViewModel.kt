/*
 * Drives an intake checklist of camera, microphone, speaker and internet checks shown as
 * expandable rows, with each row's pass state kept in one shared list. Expanding the microphone
 * row starts recording through the mic manager, and any other expand or collapse stops it. Marking
 * a row passed moves the expansion to the next row. initCameraManager must run before
 * cameraSwitch, the texture listener or any release path, because the camera manager is set only
 * there. Stop, continue and skip all release the speaker, camera and mic together.
 */
package com.taldavo.android.member.mvvm.techcheck.viewmodel

import android.app.Application
import android.content.res.Resources
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.view.TextureView

import androidx.lifecycle.MutableLiveData

import com.taldavo.android.member.R
import com.taldavo.android.member.mvvm.base.api.BaseRepository
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean
import com.taldavo.android.member.mvvm.base.viewmodel.BaseAndroidViewModel
import com.taldavo.android.member.mvvm.techcheck.manager.TechCheckCameraManager
import com.taldavo.android.member.mvvm.techcheck.manager.TechCheckMicManager
import com.taldavo.android.member.mvvm.techcheck.manager.TechCheckSpeakerTestManager
import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.model.SpeakerData
import com.taldavo.android.member.mvvm.techcheck.model.TechCheckData
import com.taldavo.android.member.mvvm.techcheck.model.Type
import com.taldavo.android.member.util.LogUtil

class IntakeTechCheckViewModel(val app: Application) :
        BaseAndroidViewModel<BaseRepository>(app) {

    /**
     * onExpandCollapse compares positions in this list with Type.MICROPHONE.ordinal, so the list
     * order has to match the enum order.
     */
    val techCheckLiveDataList: MutableLiveData<List<TechCheckData>> = MutableLiveData()

    /**
     * Holds the expanded row index, or -1 when every row is collapsed. It is null until the first
     * expand.
     */
    val expandedPositionLiveData: MutableLiveData<Int> = MutableLiveData()

    val micLiveData: MutableLiveData<Int> = MutableLiveData()
    private val audioRecorder = TechCheckMicManager(
            micLiveData,
            app.externalCacheDir?.absolutePath
    )

    /**
     * Assigned only by initCameraManager.
     */
    lateinit var cameraLiveData: MutableLiveData<CameraData>

    val speakerLiveData: MutableLiveData<SpeakerData> = MutableLiveData(SpeakerData())
    private val mediaManager = TechCheckSpeakerTestManager(speakerLiveData, 100)

    lateinit var techCheckCameraManager: TechCheckCameraManager

    companion object {
        private val LOG_TAG: String = IntakeTechCheckViewModel::class.java.simpleName
    }

    init {
        techCheckLiveDataList.value = listOf(TechCheckData(Type.CAMERA), TechCheckData(Type.MICROPHONE), TechCheckData(Type.SPEAKER), TechCheckData(Type.INTERNET))
    }

    override fun initRepository() {
    }

    override fun initViewModel(application: Application) {
    }

    /**
     * Runs on stop, continue and skip alike, so each manager's release may be called more than
     * once.
     */
    private fun releaseMedia() {
        mediaManager.release()
        techCheckCameraManager.release()
        audioRecorder.stopRecording()
    }

    override fun activityOnStop() {
        releaseMedia()
    }

    fun cameraSwitch() {
        techCheckCameraManager.switchCamera()
    }

    fun getCameraContainerTextureListener(): TextureView.SurfaceTextureListener {
        return techCheckCameraManager.cameraSurfaceListener
    }

    /**
     * Each call replaces both the live data object and the manager. Observers of an earlier
     * cameraLiveData therefore get no later updates.
     */
    fun initCameraManager(manager: CameraManager?, cameraData: CameraData) {
        cameraLiveData = MutableLiveData(cameraData)
        techCheckCameraManager = TechCheckCameraManager(manager, cameraLiveData)
    }

    fun mediaPlayerButtonPressed() {
        val mediaPlayer = try {
            MediaPlayer.create(app, R.raw.intake_speaker_check_sound)
        } catch (resourceNotFound: Resources.NotFoundException) {
            LogUtil.e(LOG_TAG, "Media player file not found")
            return
        }
        mediaManager.start(mediaPlayer)
    }

    fun onContinueClicked() {
        releaseMedia()
    }

    fun onExpandCollapse(position: Int) {
        // Example: tapping the microphone row expands it and starts recording. Tapping it again
        // sets -1, which collapses it and stops recording.
        var pos = position
        // Selecting the already expanded item collapses it
        if(expandedPositionLiveData.value == position) {
                pos = -1
        }

        expandedPositionLiveData.value = pos
        if(pos != Type.MICROPHONE.ordinal) {
            audioRecorder.stopRecording()
        } else {
            audioRecorder.startRecording()
        }
    }

    fun onSkipClicked() {
        releaseMedia()
    }

    fun onUpdateStatus(newState: ThreeStateBoolean, pos: Int) {
        // The item inside the current list is changed in place, and the same list is then
        // reassigned so observers are notified.
        val techCheckDataList = techCheckLiveDataList.value
        techCheckDataList?.get(pos)?.state = newState
        techCheckLiveDataList.value = techCheckDataList

        // Example: passing row 0 expands row 1. Passing row 3, the last of four, advances nothing.
        // Because onExpandCollapse toggles, a next row that is already expanded gets collapsed
        // instead.
        if(newState == ThreeStateBoolean.TRUE && pos < techCheckLiveDataList.value!!.size - 1) onExpandCollapse(pos + 1)
    }
}
