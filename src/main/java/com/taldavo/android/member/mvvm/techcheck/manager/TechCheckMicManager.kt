/*
 * Polls a MediaRecorder every 50 ms on a Timer thread and posts the peak loudness as 0 to 100 into
 * micLiveData, while recording to a file in the given folder. startRecording first tears down any
 * earlier session, then configures and starts a new recorder and schedules the poll; stopRecording
 * cancels the poll, posts 0 and releases the recorder. The recorder field is shared between the
 * caller's thread and the timer thread, so the amplitude read and stopRecording are synchronized
 * on the instance.
 */
package com.taldavo.android.member.mvvm.techcheck.manager

import android.media.MediaRecorder
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.taldavo.android.member.util.LogUtil

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * [TechCheckMicManager] records audio and posts the amplitude as a percentage to be
 * displayed to the user.
 */
class TechCheckMicManager(private val micLiveData: MutableLiveData<Int>, outputDirectoryPath: String?) {

    private var outputFilePath: String = ""
    private var recorder: MediaRecorder? = null
    private var timer: Timer? = null
    /**
     * Only changed values are posted, so a steady level sends nothing after the first tick.
     */
    private var lastRecordedValue = 0

    init {
        // Without a folder the name stays empty, and startRecording records nothing.
        if (!TextUtils.isEmpty(outputDirectoryPath)) {
            outputFilePath = "$outputDirectoryPath$AUDIO_FILE_NAME"
        }
    }

    // Synchronized with stopRecording, so a timer task never reads a released recorder.
    @Synchronized
    private fun calculateAmplitudePercentage(): Int {
        var percentage = 0
        recorder?.run {
            // maxAmplitude is the peak since the previous read, scaled by the largest 16-bit
            // sample: 16384 gives 16384 / 32767 * 100 = 50.0015, which truncates to 50.
            percentage = (maxAmplitude / MAX_AMPLITUDE * 100).toInt()
        }
        return percentage
    }

    private fun recorderTask() {
        val newRecordedValue: Int = calculateAmplitudePercentage()
        if (newRecordedValue != lastRecordedValue) {
            LogUtil.d(LOG_TAG, "recorder task, amp: $newRecordedValue")
            // postValue is used because this runs on the timer thread.
            micLiveData.postValue(newRecordedValue)
            lastRecordedValue = newRecordedValue //save for next time
        }
    }

    private fun startTimer() {
        LogUtil.d(LOG_TAG, "Starting timer task.")
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                recorderTask()
            }
        }
        timer?.schedule(timerTask, 0, TIMER_PERIOD)
    }

    private fun stopTimer() {
        LogUtil.d(LOG_TAG, "stopTimer: stopping timer.")
        timer?.cancel()
        timer = null
        micLiveData.postValue(0) // clear the last update
    }

    fun startRecording() {
        if (TextUtils.isEmpty(outputFilePath)) {
            LogUtil.e(LOG_TAG, "invalid outputFilePath")
            return
        }

        // Stops the timer and releases any recorder left from an earlier call before a new one is
        // made.
        stopRecording()

        recorder = MediaRecorder()
        recorder?.run {
            // MediaRecorder needs this order: source, then output format, then file and encoder,
            // then prepare and start.
            setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            setOutputFile(outputFilePath)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

            try {
                prepare()
                start()
                startTimer()
            } catch (e: IOException) {
                LogUtil.e(LOG_TAG, "prepare() failed")
                release()
                recorder = null
            }
        }
    }

    @Synchronized
    fun stopRecording() {
        stopTimer()
        recorder?.apply {
            // stop throws when no audio has arrived since start; the recorder is released anyway.
            try {
                stop()
            } catch (e: RuntimeException) {
                LogUtil.e(LOG_TAG, "stop() failed")
            }
            release()
            recorder = null
        }
    }

    companion object {
        private const val TIMER_PERIOD = 50L
        private const val MAX_AMPLITUDE = 32767.0
        private const val AUDIO_FILE_NAME = "/audiorecordtest.3gp"
        private const val LOG_TAG = "AudioRecorder"
    }
}
