/*
 * Holds only a vendor name mapped from the JSON key "name", and declares no accessor of its own.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModalityVendor extends AbsSDKEntity {

    /**
     * Static CREATOR field, as the Android Parcelable convention requires.
     */
    public static final AbsParcelableEntity.Creator<ModalityVendor> CREATOR = new AbsParcelableEntity.Creator<>(ModalityVendor.class);

    @Expose
    @SerializedName("name")
    private String name;

    public ModalityVendor() {
    }

}
