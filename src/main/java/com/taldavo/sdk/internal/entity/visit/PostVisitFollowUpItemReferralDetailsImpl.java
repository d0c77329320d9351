/*
 * Holds the referral target of a follow-up item: a facility, a provider, a phone number and an
 * address object, all as read from JSON. Each getter returns null when the payload left that field
 * unset.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.visit.PostVisitFollowUpItemReferralDetails;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AddressImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Follow up item referral details
 */
public class PostVisitFollowUpItemReferralDetailsImpl extends AbsHashableEntity
        implements PostVisitFollowUpItemReferralDetails {
    public static final AbsParcelableEntity.Creator<PostVisitFollowUpItemReferralDetailsImpl> CREATOR = new AbsParcelableEntity.Creator<>(
            PostVisitFollowUpItemReferralDetailsImpl.class);

    @Expose
    @SerializedName("address")
    private AddressImpl address;
    @Expose
    @SerializedName("facilityName")
    private String facilityName;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("providerName")
    private String providerName;

    @Nullable
    @Override
    public String getFacilityName() {
        return facilityName;
    }

    @Override
    protected Object[] getHashable() {
        // Lists all four fields in the order facility, provider, phone, address, with the address
        // object included whole.
        return new Object[] { facilityName, providerName, phone, address };
    }

    @Nullable
    @Override
    public String getPhone() {
        return phone;
    }

    @Nullable
    @Override
    public String getProviderName() {
        return providerName;
    }

    @Nullable
    @Override
    public AddressImpl getAddress() {
        // Declared to return the AddressImpl type and hands back the stored object as is.
        return address;
    }
}
