package com.taldavo.sdk.entity.visit;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.SDKEntity;

/**
 * Details of a referral
 */
public interface PostVisitFollowUpItemReferralDetails extends SDKEntity {
    /**
     * Gets the provider name
     *
     * @return Provider name
     */
    @Nullable
    String getProviderName();

    /**
     * Gets the name of the facility
     *
     * @return Facility name
     */
    @Nullable
    String getFacilityName();

    /**
     * Gets the phone number
     *
     * @return Phone number
     */
    @Nullable
    String getPhone();

    /**
     * Gets the address of the referral
     *
     * @return Address
     */
    @Nullable
    Address getAddress();
}
