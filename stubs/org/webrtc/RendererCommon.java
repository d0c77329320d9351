/*
 * Stand-in for WebRTC's org.webrtc.RendererCommon (no Android WebRTC artifact is served): only the scaling types
 * that the conference player is told to use.
 */
package org.webrtc;

public class RendererCommon {

    /** How a video frame is fitted into its view. */
    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }
}
