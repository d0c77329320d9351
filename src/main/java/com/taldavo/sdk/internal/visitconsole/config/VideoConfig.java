package com.taldavo.sdk.internal.visitconsole.config;

import com.taldavo.sdk.internal.entity.visit.VisitImpl;

/**
 * What a video visit is started with: the visit, the device it runs on, guest invites, wrap-up, and how often the
 * visit's status is polled and how long the member and the provider are waited for.
 */
public class VideoConfig {

    /** The device the visit runs on; its type is "MOBILE" for a phone. */
    public static class DeviceInfo {
        private final String type;

        public DeviceInfo(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private final VisitImpl visit;
    private final DeviceInfo deviceInfo;
    private boolean multipleVideoParticipantsEnabled;
    private int maxVideoInvites;
    private boolean wrapUpEnabled;
    private long pollIntervalMillis = 5000L;
    private long userTimeoutMillis = 60000L;
    private long providerTimeoutMillis = 180000L;

    public VideoConfig(VisitImpl visit, DeviceInfo deviceInfo) {
        this.visit = visit;
        this.deviceInfo = deviceInfo;
    }

    public VisitImpl getVisit() {
        return visit;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isMultipleVideoParticipantsEnabled() {
        return multipleVideoParticipantsEnabled;
    }

    public int getMaxVideoInvites() {
        return maxVideoInvites;
    }

    /** Enables inviting up to maxVideoInvites guests; 0 disables it. */
    public void setMaxVideoInvites(int maxVideoInvites) {
        this.maxVideoInvites = maxVideoInvites;
        multipleVideoParticipantsEnabled = maxVideoInvites > 0;
    }

    public boolean isWrapUpEnabled() {
        return wrapUpEnabled;
    }

    public void setWrapUpEnabled(boolean wrapUpEnabled) {
        this.wrapUpEnabled = wrapUpEnabled;
    }

    public long getPollIntervalMillis() {
        return pollIntervalMillis;
    }

    public void setPollIntervalMillis(long pollIntervalMillis) {
        this.pollIntervalMillis = pollIntervalMillis;
    }

    public long getUserTimeoutMillis() {
        return userTimeoutMillis;
    }

    public long getProviderTimeoutMillis() {
        return providerTimeoutMillis;
    }

    public void setTimeouts(long userTimeoutMillis, long providerTimeoutMillis) {
        this.userTimeoutMillis = userTimeoutMillis;
        this.providerTimeoutMillis = providerTimeoutMillis;
    }
}
