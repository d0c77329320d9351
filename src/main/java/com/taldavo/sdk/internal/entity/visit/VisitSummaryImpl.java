/*
 * Holds two texts from the end of a visit, the disposition and the end reason, which Gson reads
 * from keys of the same names. The id comes from AbsIdEntity, and the Parcel creator is an
 * EntityCreator.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.VisitSummary;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The summary of a finished visit; summaries compare by id.
 */
public class VisitSummaryImpl extends AbsIdEntity implements VisitSummary {

    public static final AbsParcelableEntity.EntityCreator<VisitSummaryImpl> CREATOR = new AbsParcelableEntity.EntityCreator<>(VisitSummaryImpl.class);

    /**
     * Both values are plain text as the server sent them, and each is null when its key is absent.
     */
    @Expose
    @SerializedName("disposition")
    private String disposition;
    @Expose
    @SerializedName("endReason")
    private String endReason;

    @Override
    public String getDisposition() {
        return disposition;
    }

    @Override
    public String getEndReason() {
        return endReason;
    }
}
