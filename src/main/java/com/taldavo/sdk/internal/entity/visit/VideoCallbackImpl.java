/*
 * Holds the mobile phone number for a video callback, either read from JSON under
 * "mobilePhoneNumber" or set by the caller.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.visit.VideoCallback;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoCallbackImpl extends AbsParcelableEntity implements VideoCallback {

    public static final AbsParcelableEntity.Creator<VideoCallbackImpl>
            CREATOR = new AbsParcelableEntity.Creator<>(VideoCallbackImpl.class);

    @SerializedName("mobilePhoneNumber")
    @Expose
    private String mobilePhoneNumber;

    public VideoCallbackImpl() {
        super();
    }

    @Override
    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    @Override
    public void setMobilePhoneNumber(@NonNull String mobilePhoneNumber) {
        // Overwrites any value that came from JSON; the getter returns null until one of those two
        // sources supplies a number.
        this.mobilePhoneNumber = mobilePhoneNumber;
    }
}
