/*
 * Holds a conference id and two participants, read by Gson from "conferenceId",
 * "providerParticipant" and "memberParticipant". The provider and the member are the same
 * ConferenceParticipant type and differ only by the key each came from, so callers choose a side
 * by getter. Each of the three is null when its key is absent.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The video conference of a visit.
 */
public class Conference extends AbsSDKEntity {

    public static final AbsParcelableEntity.Creator<Conference> CREATOR = new AbsParcelableEntity.Creator<>(Conference.class);

    @Expose
    @SerializedName("conferenceId")
    private String conferenceId;
    @Expose
    @SerializedName("providerParticipant")
    private ConferenceParticipant providerParticipant;
    @Expose
    @SerializedName("memberParticipant")
    private ConferenceParticipant memberParticipant;

    public String getConferenceId() {
        return conferenceId;
    }

    public ConferenceParticipant getProviderParticipant() {
        return providerParticipant;
    }

    public ConferenceParticipant getMemberParticipant() {
        return memberParticipant;
    }
}
