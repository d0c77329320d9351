package com.taldavo.sdk.entity.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Account;
import com.taldavo.sdk.entity.practice.PracticeInfo;

/**
 * All of the basic information about a Provider that we can share with the Consumer.
 */
public interface ProviderInfo extends Account {

    /**
     * Interface fields are implicitly public static final, so every ProviderInfo implementation
     * inherits this tag unless it declares its own LOG_TAG. Because getName() is a method call,
     * this is not a compile-time constant: it is set when the interface is initialized. Its value
     * is "com.taldavo.sdk.entity.provider.ProviderInfo", which is 49 characters. Renaming or
     * moving the interface changes it.
     */
    String LOG_TAG = ProviderInfo.class.getName();

    /**
     * Gets the image URL for this provider.
     * @param target the targetSpecs.
     * @return target image URL
     */
    @Nullable
    String getImageUrl( String target );

    /**
     * Returns the gender of the provider.
     *
     * @return the gender of the provider.
     */
    @NonNull
    String getGender();

    /**
     * Returns the localized name of the provider's gender.
     *
     * @return the localized name of the provider's gender.
     */
    String getLocalizedGenderName();

    /**
     * Gets the source ID for this provider
     *
     * @return the source ID
     */
    @Nullable
    String getSourceId();

    /**
     * Returns the specialty for this provider.
     *
     * @return the specialty.
     */
    @NonNull
    ProviderType getSpecialty();

    /**
     * Returns the practice information for this provider.
     * null if no practice.
     *
     * @return the practice.
     */
    @Nullable
    PracticeInfo getPracticeInfo();

    /**
     * Returns true if an image of this provider is available.
     *
     * @return true if an image of this provider is available.
     */
    boolean hasImage();

    /**
     * Returns true if this provider is available for non-three-way
     * (consumer-initiated) visits.
     *
     * @return true if this provider is available for non-three-way
     * (consumer-initiated) visits.
     */
    boolean isNTN();

    /**
     * Gets the provider rating.
     *
     * @return integer indicating average rating for this provider
     */
    int getRating();

    /**
     * Returns the visibility for this provider.
     *
     * @return the visibility.
     */
    @NonNull
    String getVisibility();

    /**
     * Returns the waiting room count for this provider.
     *
     * @return the waiting room count.
     */
    @NonNull
    Integer getWaitingRoomCount();
}
