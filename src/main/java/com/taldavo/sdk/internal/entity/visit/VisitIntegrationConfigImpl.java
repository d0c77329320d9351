/*
 * Carries the URLs and status string of a visit integration's configuration, read from the
 * waitingRoomAIUrl, waitingRoomStatusUrl and status keys. Its protected fields let subclasses
 * expose them, and the copy constructor is the only constructor declared.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.VisitIntegrationConfig;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base entity object for VisitIntegrationConfig details.
 */
public class VisitIntegrationConfigImpl extends AbsSDKEntity implements VisitIntegrationConfig {
    public static final AbsParcelableEntity.EntityCreator<VisitIntegrationConfigImpl> CREATOR = new AbsParcelableEntity.EntityCreator<>(VisitIntegrationConfigImpl.class);

    @Expose
    @SerializedName("waitingRoomAIUrl")
    protected String                      waitingRoomAiUrl;
    @Expose
    @SerializedName("waitingRoomStatusUrl")
    protected String                      waitingRoomStatusUrl;
    @Expose
    @SerializedName("status")
    protected   String   status;

    /**
     * Shallow copy: the three string references are shared with toCopy, and a null toCopy throws
     * NullPointerException.
     */
    VisitIntegrationConfigImpl(VisitIntegrationConfigImpl toCopy) {
        this.waitingRoomAiUrl = toCopy.waitingRoomAiUrl;
        this.waitingRoomStatusUrl = toCopy.waitingRoomStatusUrl;
        this.status = toCopy.status;
    }
}
