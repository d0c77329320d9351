package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A participant of a visit's video conference: the id the conference knows it by, and its name.
 */
public class ConferenceParticipant extends AbsSDKEntity {

    public static final AbsParcelableEntity.Creator<ConferenceParticipant> CREATOR = new AbsParcelableEntity.Creator<>(ConferenceParticipant.class);

    @Expose
    @SerializedName("participantId")
    private String participantId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getParticipantId() {
        return participantId;
    }

    public String getName() {
        return name;
    }
}
