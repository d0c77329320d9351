/*
 * Read-only result of an email recovery call, carrying a status string and an email string read
 * from the status and email JSON keys.
 */
package com.taldavo.sdk.internal.entity.consumer;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.consumer.RecoverEmailResponse;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecoverEmailResponseImpl extends AbsHashableEntity implements RecoverEmailResponse {

    public static final AbsParcelableEntity.EntityCreator<RecoverEmailResponseImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(RecoverEmailResponseImpl.class);

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Supplies status and then email as the values the AbsHashableEntity base works from; a field
     * added later stays out of those values unless it is listed here.
     */
    @Override
    protected Object[] getHashable() {
        return new Object[] {this.status, this.email};
    }

    /**
     * Returns the email field exactly as received; this method applies no masking of its own.
     */
    @Override
    public String getRedactedEmail() {
        return this.email;
    }

    @NonNull
    @Override
    public String getStatus() {
        return this.status;
    }

}
