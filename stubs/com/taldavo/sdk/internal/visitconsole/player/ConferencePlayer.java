/*
 * Stand-in for the SDK's conference player, the renderer that draws the remote participant's video (WebRTC):
 * no media flows, so it records what it is told (active, remote participant, time remaining, scaling).
 */
package com.taldavo.sdk.internal.visitconsole.player;

import org.webrtc.RendererCommon;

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
