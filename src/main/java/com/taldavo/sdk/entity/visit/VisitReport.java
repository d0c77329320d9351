package com.taldavo.sdk.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.provider.ProviderType;

/**
 * Visit Report - Notification of the final result of a visit.
 */
public interface VisitReport extends SDKEntity {

    /**
     * Indicates that no date is available for the {@link VisitReport}.
     */
    long NO_DATE = -1;

    /**
     * Gets the {@link SDKLocalDate} of the visit.
     *
     * @return The date {@link SDKLocalDate} of the visit.
     */
    @NonNull
    SDKLocalDate getDate();

    long getRawDate();

    /**
     * Gets a {@link VisitSchedule} object containing information about the visit was scheduled.
     *
     * @return A {@link VisitSchedule} object containing information about the visit was scheduled.
     */
    @Nullable
    VisitSchedule getSchedule();

    /**
     * Gets the name of the provider at this visit, if recorded.
     *
     * @return String provider name.
     */
    @Nullable
    String getProviderName();

    /**
     * Gets <code>true</code> if the visit was completed.
     *
     * @return A <code>boolean</code> value indicating whether the visit was completed.
     */
    boolean isCompleted();

    /**
     * Gets the visit disposition.
     *
     * @return The disposition of this visit.
     */
    @NonNull
    String getDisposition();

    /**
     * Gets the consumer name.
     *
     * @return The consumer
     */
    @NonNull
    String getConsumerName();

    /**
     * Gets the specialty.
     *
     * @return ProviderType The specialty.
     */
    ProviderType getSpecialty();

    /**
     * getEndReason
     *
     * @return the reason for this visit ending
     */
    String getEndReason();

    /**
     * Get the name of the consumer proxy, if relevant.
     *
     * @return the name of the proxy, or null if none is found
     */
    @Nullable
    String getConsumerProxyName();
}
