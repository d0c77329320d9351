/*
 * Carries one value, the modality type that Gson fills from the "modalityType" key, and exposes it
 * through the VisitModality interface.
 */
package com.taldavo.sdk.internal.entity;

import com.taldavo.sdk.entity.VisitModality;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The way a visit is held; modalities compare by their type.
 */
public class VisitModalityImpl extends AbsHashableEntity implements VisitModality {

    public static final AbsParcelableEntity.Creator<VisitModalityImpl> CREATOR = new AbsParcelableEntity.Creator<>(VisitModalityImpl.class);

    @Expose
    @SerializedName("modalityType")
    private String modalityType;

    @Override
    public String getModalityType() {
        return modalityType;
    }

    @Override
    protected Object[] getHashable() {
        // This one-element array makes modalityType the only value handed to the base class, so no
        // other state plays a part; a null type is passed on as is.
        return new Object[] { modalityType };
    }
}
