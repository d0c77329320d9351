/*
 * Holds the full name read from the "fullName" key. Its fields match ConsumerImpl's, but it is a
 * separate type that implements ConsumerInfo, with the id kept by AbsIdEntity.
 */
package com.taldavo.sdk.internal.entity.consumer;

import com.taldavo.sdk.entity.consumer.ConsumerInfo;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in consumer as an authentication response carries it.
 */
public class ConsumerInfoImpl extends AbsIdEntity implements ConsumerInfo {

    /**
     * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final AbsParcelableEntity.Creator<ConsumerInfoImpl> CREATOR = new AbsParcelableEntity.Creator<>(ConsumerInfoImpl.class);

    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Override
    public String getFullName() {
        return fullName;
    }
}
