package com.taldavo.sdk.entity.practice;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Address;

/**
 * Information about a Practice, which is an enterprise through which a Consumer may interact with the SDK.
 * In general, this is the enterprise (usually a Health System/Payor/etc)
 */
public interface Practice extends PracticeInfo {

    /**
     * Gets the phone number associated with this practice.
     *
     * @return String the phone number of this practice
     */
    @Nullable
    String getPhone();

    /**
     * Gets the fax number associated with this practice.
     *
     * @return String the fax number of this practice
     */
    @Nullable
    String getFax();

    /**
     * Gets the physical address of this practice.
     *
     * @return {@link Address} the address of this practice
     */
    @Nullable
    Address getAddress();

    /**
     * Gets the welcome message for this practice as configured on the server
     *
     * @return String the welcome message configured from the server for this practice
     */
    @Nullable
    String getWelcomeMessage();

    /**
     * Gets the text represented various sets of hours this practice open.
     *
     * @return String the hours of this practice
     */
    @Nullable
    String getHours();

    /**
     * Returns the formatted phone number for the practice.
     *
     * @return String containing formatted phone with country code (where appropriate)
     */
    @Nullable
    String getFormattedPhone();

    /**
     * Returns {@code true} if payment is required for scheduled visits at this practice, {@code false} otherwise.
     *
     * @return {@code true} if payment is required for scheduled visits at this practice, {@code false} otherwise.
     */
    boolean isPaymentRequiredForScheduledVisits();

    /**
     * Gets the text indicating that payment is required for scheduled visits at this practice.
     *
     * @return Text indicating that payment is required for scheduled visits at this practice.
     */
    @Nullable
    String getPaymentRequiredForScheduledVisitsText();

    /**
     * Get the source ID for this practice.
     *
     * @return the source ID.
     */
    @Nullable
    String getSourceId();

    /**
     * Get the rank for this practice.
     *
     * @return the rank.
     */
    int getRank();

    /**
     * Returns whether the practice shows scheduling.
     * @return true if the practice shows scheduling, false otherwise.
     */
    boolean isShowScheduling();

    /**
     * Returns whether this practice has configured on demand specialties.
     * @return true if the practice has configured on demand specialties, false otherwise.
     */
    boolean hasOnDemandSpecialties();

    /**
     * Returns whether this practice shows available now.
     * @return true if the practice shows available now, false otherwise.
     */
    boolean isShowAvailableNow();
}
