package com.taldavo.sdk.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.SDKLocalDate;

/**
 * Follow up for an agenda item
 */
public interface AgendaItemFollowUp extends SDKEntity {
    /**
     * Gets the type of this follow up
     * @return String follow up type
     */
    @NonNull
    String getType();

    /**
     * Gets the whether this item is recurring or not
     * @return boolean
     */
    boolean isRecurring();

    /**
     * Gets the frequency of this follow up item.
     *
     * @return String frequency
     */
    @Nullable
    String getFrequency();

    /**
     * Gets the duration of this follow up item.
     *
     * @return String duration
     */
    @Nullable
    String getDuration();

    /**
     * Gets the description of this follow up item
     * @return String description
     */
    @NonNull
    String getDescription();

    /**
     * Gets the created date of this follow up item
     *
     * @return SDKLocalDate
     */
    @Nullable
    SDKLocalDate getCreatedDate();
}
