package com.taldavo.sdk.internal.visitconsole.player;

import org.webrtc.RendererCommon;

/**
 * The conference player: what the renderer of the remote participant's video is told (active, remote participant,
 * time remaining, scaling). No media flows through the stand-in conference, so it only keeps that state.
 */
public class ConferencePlayer {

    private boolean active;
    private String remoteParticipantId;
    private long timeRemaining;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setRemoteParticipantId(String remoteParticipantId) {
        this.remoteParticipantId = remoteParticipantId;
    }

    public String getRemoteParticipantId() {
        return remoteParticipantId;
    }

    public void setTimeRemaining(long timeRemainingMilliseconds) {
        this.timeRemaining = timeRemainingMilliseconds;
    }

    public long getTimeRemaining() {
        return timeRemaining;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    @Override
    public String toString() {
        return "active=" + active + " remote=" + remoteParticipantId + " timeRemaining=" + timeRemaining
                + " scaling=" + scalingType;
    }
}
