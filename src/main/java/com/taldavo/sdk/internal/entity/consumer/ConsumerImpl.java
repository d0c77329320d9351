/*
 * Holds a consumer's full name, which Gson fills from the "fullName" key, and exposes it through
 * the Consumer interface; the id handling lives in AbsIdEntity.
 */
package com.taldavo.sdk.internal.entity.consumer;

import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A consumer (member) as the server sends it; consumers compare by id.
 */
public class ConsumerImpl extends AbsIdEntity implements Consumer {

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances; it
     * is built from the class object.
     */
    public static final AbsParcelableEntity.Creator<ConsumerImpl> CREATOR = new AbsParcelableEntity.Creator<>(ConsumerImpl.class);

    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Override
    public String getFullName() {
        return fullName;
    }
}
