/*
 * Plays a speaker test clip and reports its playing state and progress through the shared
 * LiveData. start releases the held player, adopts the given one, routes completion to release and
 * begins polling; a coroutine on the IO dispatcher posts progress every 100 ms until the position
 * reaches the duration.
 */
package com.taldavo.android.member.mvvm.techcheck.manager

import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import com.taldavo.android.member.mvvm.techcheck.model.SpeakerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TechCheckSpeakerTestManager(
    private val speakerLiveData: MutableLiveData<SpeakerData>,
    private val mediaPlayerMaxProgress: Int
) {

    private var mediaPlayer = MediaPlayer()
    private var mediaProgressUpdateJob: Job? = null

    private fun resetProgress() {
        speakerLiveData.value = SpeakerData()
    }

    private fun startPlayer() {
        mediaPlayer.start()
        mediaProgressUpdateJob = CoroutineScope(Dispatchers.IO).launch {
            var currentDuration = 0f
            val totalDuration = mediaPlayer.duration

            while (currentDuration < totalDuration) {
                currentDuration = mediaPlayer.currentPosition.toFloat()
                // Scales position to the bar range: 1500 of 3000 ms with a maximum of 100 gives
                // 50.
                val progress = (currentDuration / totalDuration.toFloat()) * mediaPlayerMaxProgress
                speakerLiveData.postValue(SpeakerData(true, progress.toInt()))
                delay(100)
            }
        }
    }

    fun release() {
        // Works only while the LiveData reports playing, so after a reset a second call does
        // nothing.
        if (speakerLiveData.value!!.isPlaying) {
            mediaProgressUpdateJob?.cancel()
            mediaProgressUpdateJob = null
            resetProgress()
            mediaPlayer.release()
        }
    }

    fun start(mediaPlayer: MediaPlayer) {
        // The player it replaces is done with: the first one or an already released one.
        this.mediaPlayer.release()
        this.mediaPlayer = mediaPlayer
        this.mediaPlayer.setOnCompletionListener { release() }
        startPlayer()
    }
}
