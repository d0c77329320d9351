/*
 * Holds one participant's view of a video conference, as parsed from JSON: the conference object
 * and its status, a display name, a timer setting and the remaining time. Only some fields have
 * getters here; the ids and the minute count are stored but not exposed by this class.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The participant of the video visit
 */
public class VideoParticipantImpl extends AbsIdEntity {
    public static final AbsParcelableEntity.Creator<VideoParticipantImpl>
            CREATOR = new AbsParcelableEntity.Creator<>(VideoParticipantImpl.class);

    @SerializedName("conference")
    @Expose
    private Conference conference;

    @SerializedName("conferenceId")
    @Expose
    private String conferenceId;

    @SerializedName("conferenceStatus")
    @Expose
    private String conferenceStatus;

    @SerializedName("displayName")
    @Expose
    private String displayName;

    @SerializedName("hidePatientTimer")
    @Expose
    private boolean hidePatientTimer;

    @SerializedName("memberEntityId")
    @Expose
    private String memberEntityId;

    @SerializedName("providerEntityId")
    @Expose
    private String providerEntityId;

    /**
     * A boxed Long, so it stays null when absent, unlike timeRemainingMilliseconds, which defaults
     * to 0.
     */
    @SerializedName("remainingMins")
    @Expose
    private Long remainingMins;

    @SerializedName("timeRemainingMilliseconds")
    @Expose
    private long timeRemainingMilliseconds;

    public VideoParticipantImpl() {
    }

    public Conference getConference() {
        return conference;
    }

    public String getConferenceStatus() {
        return conferenceStatus;
    }

    /**
     * Returns 0 when the payload lacked this key, because the primitive field keeps its default.
     */
    public long getTimeRemainingMilliseconds() {
        return timeRemainingMilliseconds;
    }

    public boolean isHidePatientTimer() {
        return hidePatientTimer;
    }

    public String getDisplayName() {
        return displayName;
    }
}
