/*
 * Stand-in for the device's camera, microphone and speaker under the Robolectric host, installed by the host's part
 * (RunApp, tests) as the device would provide them: cameras through Robolectric's camera shadows (a capture session
 * asked for without a handler reports on the caller's looper, as on a device); the microphone's
 * input level through a MediaRecorder shadow (Robolectric's own reports no amplitude; a stop before the first audio
 * frame fails, as on a device); the speaker's decoding of the
 * app's WAV sounds, each playing for the length its header and data give, through Robolectric's media player shadow.
 */
package com.taldavo.stub.device;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public final class StubDevice {

    private StubDevice() {
    }

    /** The camera HAL's format of still pictures (ImageFormat.JPEG to apps). */
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;

    /** Adds a camera facing this way whose sensor gives these sizes (still pictures and preview). */
    public static void addCamera(Context context, String id, int lensFacing, Size... sizes) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION,
                lensFacing == CameraCharacteristics.LENS_FACING_FRONT ? 270 : 90);
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes) {
            map.addOutputSize(HAL_PIXEL_FORMAT_BLOB, size).addOutputSize(size);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        ShadowCameraManager cameras = Shadow.extract(context.getSystemService(CameraManager.class));
        cameras.addCamera(id, characteristics);
    }

    /** Lets the media player decode this raw WAV resource: it plays for data bytes / byte rate. */
    public static void addSound(Context context, int rawId) throws IOException {
        byte[] wav;
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            wav = in.readAllBytes();
        }
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = header.getInt(28);
        int dataBytes = header.getInt(40);
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + rawId),
                new ShadowMediaPlayer.MediaInfo((int) (dataBytes * 1000L / byteRate), 0));
    }

    /** An opened camera: a capture session asked for without a handler reports on the calling thread's looper. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class Camera extends ShadowCameraDeviceImpl {
        @Override
        @Implementation
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                Handler handler) throws CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /**
     * The microphone: while a recorder records, its peak amplitude is the level of the sound reaching the
     * microphone.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private static int inputLevel;
        private static int recording;
        /** The length of one frame of audio (AMR narrowband): a stop sooner after start has no data. */
        private static final long FRAME_MILLIS = 20;
        private long startedAt;

        /** The level of the sound reaching the microphone, from 0 to 32767. */
        public static synchronized void setInputLevel(int amplitude) {
            inputLevel = amplitude;
        }

        /** Whether a recorder is recording now (the device's microphone-in-use indicator). */
        public static synchronized boolean inUse() {
            return recording > 0;
        }

        @Override
        @Implementation
        protected void start() {
            super.start();
            startedAt = SystemClock.uptimeMillis();
            synchronized (Microphone.class) {
                recording++;
            }
        }

        @Override
        @Implementation
        protected void stop() {
            synchronized (Microphone.class) {
                if (getState() == STATE_RECORDING) {
                    recording--;
                }
            }
            super.stop();
            if (SystemClock.uptimeMillis() - startedAt < FRAME_MILLIS) {
                throw new RuntimeException("stop failed: no audio data received");
            }
        }

        @Implementation
        protected int getMaxAmplitude() {
            synchronized (Microphone.class) {
                return getState() == STATE_RECORDING ? inputLevel : 0;
            }
        }

        @Resetter
        public static synchronized void resetMicrophone() {
            inputLevel = 0;
            recording = 0;
        }
    }
}
