/*
 * Holds a single flag, whether the visit is free, read from the "free" key and exposed through
 * VisitCost.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.VisitCost;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The cost of a visit.
 */
public class VisitCostImpl extends AbsSDKEntity implements VisitCost {

    public static final AbsParcelableEntity.Creator<VisitCostImpl> CREATOR = new AbsParcelableEntity.Creator<>(VisitCostImpl.class);

    /**
     * Primitive, so a response that leaves out "free" reads as a visit that is not free.
     */
    @Expose
    @SerializedName("free")
    private boolean free;

    @Override
    public boolean isFree() {
        return free;
    }
}
