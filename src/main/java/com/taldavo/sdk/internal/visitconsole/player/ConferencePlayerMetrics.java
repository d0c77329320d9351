/*
 * Collects a conference's connection flags for Gson, which writes each under the key named by its
 * @SerializedName. Each connected flag is set directly, while its matching "ever" flag can only
 * turn on: once a setter has seen true, the ever flag stays true for the object's life.
 */
package com.taldavo.sdk.internal.visitconsole.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the conference connector has seen of the conference; sent to the visit service with each metrics request.
 */
public class ConferencePlayerMetrics {

    @Expose
    @SerializedName("conferenceActive")
    private boolean conferenceActive;
    @Expose
    @SerializedName("userConnected")
    private boolean userConnected;
    @Expose
    @SerializedName("userEverConnected")
    private boolean userEverConnected;
    @Expose
    @SerializedName("requiredParticipantsConnected")
    private boolean requiredParticipantsConnected;
    @Expose
    @SerializedName("requiredParticipantsEverConnected")
    private boolean requiredParticipantsEverConnected;

    public void setConferenceActive(boolean conferenceActive) {
        this.conferenceActive = conferenceActive;
    }

    public void setUserConnected(boolean connected) {
        userConnected = connected;
        // The OR-assignment latches the flag: setUserConnected(true) then setUserConnected(false)
        // leaves userConnected false and userEverConnected true, while false alone leaves both
        // false.
        userEverConnected |= connected;
    }

    public boolean hasUserEverConnected() {
        return userEverConnected;
    }

    public void setRequiredParticipantsConnected(boolean connected) {
        requiredParticipantsConnected = connected;
        // Latches the same way as the user flags above.
        requiredParticipantsEverConnected |= connected;
    }

    public boolean hasRequiredParticipantsConnected() {
        return requiredParticipantsConnected;
    }

    public boolean hasRequiredParticipantsEverConnected() {
        return requiredParticipantsEverConnected;
    }
}
