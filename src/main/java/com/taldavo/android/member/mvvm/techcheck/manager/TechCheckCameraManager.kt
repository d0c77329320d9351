/*
 * Drives a Camera2 preview onto a TextureView and reports the chosen preview size through a
 * LiveData of CameraData. Control starts when cameraSurfaceListener sees the surface become
 * available: the size and SurfaceTexture are stored, a camera id is chosen, the preview size is
 * computed and posted, and the camera is opened asynchronously. stateCallback then builds a
 * capture session on the stored surface, and the session's configuration callback starts a
 * repeating preview request. Fields such as cameraId, cameraDevice and the request builder carry
 * state between these callbacks, so switchCamera and release act on whatever the last open
 * produced.
 */
package com.taldavo.android.member.mvvm.techcheck.manager

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.text.TextUtils
import android.util.Size
import android.view.Surface
import android.view.TextureView

import androidx.lifecycle.MutableLiveData

import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.utils.TechCheckCameraUtils
import com.taldavo.android.member.util.LogUtil

import java.util.Collections

/**
 * manager may be null, in which case opening only logs an error. cameraLiveData must already hold
 * a CameraData with rotation and display size before the surface appears, or no preview size is
 * posted.
 */
class TechCheckCameraManager(private val manager: CameraManager?, private val cameraLiveData: MutableLiveData<CameraData>) {

    private var surfaceHeight: Int = 0
    private var surfaceWidth: Int = 0
    /**
     * Must be set by initCamera before any camera opens, since createCameraPreview reads it.
     */
    private lateinit var surfaceTexture: SurfaceTexture
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var captureRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Empty until the first camera is chosen; findNextCamera then starts from the first id when it
     * is not looking for a front camera.
     */
    private var cameraId: String = ""

    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            //This is called when the camera is open
            LogUtil.i(LOG_TAG, "stateCallback: onOpened")
            // Opening is asynchronous, so the preview can only be built once the device arrives
            // here.
            cameraDevice = camera
            createCameraPreview()
        }

        override fun onDisconnected(camera: CameraDevice) {
            LogUtil.d(LOG_TAG, "camera: onDisconnected")
            cameraDevice?.close()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            // Any error code ends with the device closed and cleared, which also makes a pending
            // onConfigured skip starting the preview.
            cameraDevice?.close()
            cameraDevice = null
            emitError("stateCallback: onError $error")
        }
    }

    /**
     * Must be installed on the TextureView; its available callback is the only path that first
     * opens a camera.
     */
    val cameraSurfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            surfaceWidth = width
            surfaceHeight = height
            initCamera(surface)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        // Returning true lets TextureView release the SurfaceTexture.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    private fun calculateAspectRatio(width: Int, height: Int, id: String) {
        LogUtil.d(LOG_TAG, "Choosing optimal aspect ratio")
        // Reads the CameraData already held by the LiveData and writes the size back into it, so
        // rotation and displaySize must be filled in beforehand.
        val cameraData = cameraLiveData.value
        if (TextUtils.isEmpty(id) || cameraData == null || manager == null) {
            emitError("Unable to calculate aspect ratio.")
            return
        }

        var previewSize: Size? = null

        try {
            val characteristics = manager.getCameraCharacteristics(id)
            // Without a stream configuration map the method returns without posting anything.
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return

            //Find out if we need to swap dimension to get the preview size relative to sensor
            //coordinate.
            val largestSize = Collections.max(map.getOutputSizes(ImageFormat.JPEG).asList(), TechCheckCameraUtils.compareSizesByArea)
            var maxPreviewWidth: Int
            var maxPreviewHeight: Int
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
            val swappedDimensions = TechCheckCameraUtils.areDimensionsSwapped(cameraData.rotation, sensorOrientation)
            val displaySize = cameraData.displaySize
            // Example: when swapped, a 1080x1920 surface becomes a 1920x1080 target, and a
            // 1080x2340 display becomes a 2340x1080 bound, which the caps below clip to 1920x1080.
            val rotatedPreviewWidth = if (swappedDimensions) height else width
            val rotatedPreviewHeight = if (swappedDimensions) width else height
            maxPreviewWidth = if (swappedDimensions) displaySize.y else displaySize.x
            maxPreviewHeight = if (swappedDimensions) displaySize.x else displaySize.y
            if (maxPreviewWidth > MAX_PREVIEW_WIDTH) {
                maxPreviewWidth = MAX_PREVIEW_WIDTH
            }
            if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) {
                maxPreviewHeight = MAX_PREVIEW_HEIGHT
            }
            // The candidates are the sizes the camera can stream to a SurfaceTexture; the rotated
            // target, the capped bounds and the largest JPEG size are passed along to the
            // utility's choice.
            previewSize = TechCheckCameraUtils.chooseOptimalSize(map.getOutputSizes(SurfaceTexture::class.java), rotatedPreviewWidth, rotatedPreviewHeight,
                    maxPreviewWidth, maxPreviewHeight, largestSize)
        } catch (e: CameraAccessException) {
            LogUtil.e(LOG_TAG, e.toString())
        } catch (e: NullPointerException) {
            LogUtil.e(LOG_TAG, " ERROR $e  :  ")
        }
        // If an exception was caught, previewSize is still null and null is posted as the size.
        cameraData.textureViewSize = previewSize
        // Assigning value rather than posting requires the main thread, so openCamera has to run
        // there.
        cameraLiveData.value = cameraData
    }


    private fun createCameraPreview() {
        LogUtil.d(LOG_TAG, "Creating a camera preview")
        try {
            // The same Surface is used as the request target and the only session output, because
            // a request may only target surfaces that belong to its session.
            val surface = Surface(surfaceTexture) //Get a surface

            //This is the output Surface we need to start preview
            captureRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            captureRequestBuilder?.addTarget(surface)
            // With a null handler the session callbacks arrive on the current thread's looper.
            cameraDevice?.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                    // onError may have cleared the device while the session was configuring; then
                    // no repeating request is started.
                    if (cameraDevice == null) return

                    captureSession = cameraCaptureSession
                    updatePreview()
                }

                override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                    emitError("onConfigureFailed")
                }
            }, null)
        } catch (e: CameraAccessException) {
            emitError(e.toString())
        }
    }

    /**
     * Only logs; nothing reaches the LiveData or the caller.
     */
    private fun emitError(message: String) {
        LogUtil.e(LOG_TAG, "Error: $message")
    }

    @Throws(CameraAccessException::class)
    private fun findNextCamera(manager: CameraManager, selfie: Boolean) {
        val ids = manager.cameraIdList.asList()
        val currentPosition = ids.indexOf(cameraId)
        // Example with ids 0, 1, 2: current 0 moves to 1, current 2 wraps to 0, and an id not in
        // the list gives position -1, so the else branch also lands on the first id.
        when {
            selfie -> findSelfieCamera(manager)
            TextUtils.isEmpty(cameraId) || currentPosition == ids.size - 1 -> cameraId = ids[0]
            else -> cameraId = ids[currentPosition + 1]
        }
    }

    @Throws(CameraAccessException::class)
    private fun findSelfieCamera(manager: CameraManager) {
        LogUtil.d(LOG_TAG, "searching for a front camera id")
        var selfie = ""
        val ids = manager.cameraIdList
        // The first front-facing camera in the list wins. If there is none, the first id is used.
        for (id in ids) {
            val characteristics = manager.getCameraCharacteristics(id)
            if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                selfie = id
                break
            }
        }
        if (TextUtils.isEmpty(selfie)) {
            LogUtil.d(LOG_TAG, "No front facing camera found, pick the first one on the list")
            selfie = ids[0]
        } else {
            LogUtil.d(LOG_TAG, "Front facing camera found.")
        }
        cameraId = selfie
    }

    private fun initCamera(surfaceTexture: SurfaceTexture) {
        LogUtil.d(LOG_TAG, "Camera initialization")
        this.surfaceTexture = surfaceTexture
        openCamera(true)
    }

    /**
     * Callers must already hold the camera permission: the lint check is suppressed, and a
     * SecurityException from openCamera is not caught here.
     */
    @SuppressLint("MissingPermission")
    private fun openCamera(selfie: Boolean) {
        LogUtil.d(LOG_TAG, "Camera Launch")
        try {
            if (manager == null) {
                emitError("Camera Manager is Null")
                return
            }
            // With no camera there is nothing to open.
            if (manager.cameraIdList.isEmpty()) return

            // The id is chosen first so the aspect ratio and the open both use it, and the size is
            // posted before the device finishes opening.
            findNextCamera(manager, selfie)
            calculateAspectRatio(surfaceWidth, surfaceHeight, cameraId)
            manager.openCamera(cameraId, stateCallback, null)
        } catch (e: CameraAccessException) {
            emitError(e.toString())
        }

    }

    private fun updatePreview() {
        if (cameraDevice == null) {
            emitError("updatePreview error, return")
            return
        }
        // CONTROL_MODE_AUTO lets the individual auto-exposure, focus and white-balance routines
        // run for the preview.
        captureRequestBuilder?.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        try {
            captureRequestBuilder?.build()?.run {
                // A repeating request keeps sending preview frames to the surface until the
                // session stops or is replaced; no capture callback is attached.
                captureSession?.setRepeatingRequest(this, null, null)
            }
        } catch (e: CameraAccessException) {
            emitError(e.toString())
        }

    }

    fun release() {
        // Closes only the device; cameraDevice and the session fields keep their references, and
        // the preview stays stopped until the surface callback or switchCamera opens a camera
        // again.
        cameraDevice?.close()
    }

    fun switchCamera() {
        LogUtil.d(LOG_TAG, "Camera Switched")
        cameraDevice?.close()
        // Passing false makes findNextCamera step to the next id in the list instead of looking
        // for the front camera again.
        openCamera(false)
    }

    companion object {
        private val LOG_TAG = TechCheckCameraManager::class.java.simpleName //Log Key

        /**
         * Upper bounds in pixels for the preview size, applied after the display size has been
         * oriented like the sensor.
         */
        private var MAX_PREVIEW_WIDTH = 1920

        private var MAX_PREVIEW_HEIGHT = 1080
    }

}
