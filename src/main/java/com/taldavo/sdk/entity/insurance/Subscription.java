package com.taldavo.sdk.entity.insurance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.SDKLocalDate;

/**
 * A patient's health plan subscription
 */

public interface Subscription extends SDKEntity {
    /**
     * Gets the subscription end date. This can be null if there is no end date
     *
     * @return Subscription end date  - {@link SDKLocalDate}
     */
    @Nullable
    SDKLocalDate getEndDate();

    /**
     * Gets the subscription start date. This can be null if there is no start date
     *
     * @return Subscription start date - {@link SDKLocalDate}
     */
    @Nullable
    SDKLocalDate getStartDate();

    /**
     * Gets the relationship between the patient and primary subscriber
     *
     * @return Relationship to primary subscriber
     */
    @Nullable
    Relationship getRelationship();

    /**
     * Gets the suffix used as part of the subscriber id.
     *
     * @return String subscriber suffix
     */
    @Nullable
    String getSubscriberSuffix();

    /**
     * Gets the subscriber id.
     *
     * @return String subscriber id
     */
    @Nullable
    String getSubscriberId();

    /**
     * Sets the suffix for this subscriber.
     *
     * @param subscriberSuffix String
     */
    void setSubscriberSuffix( @NonNull String subscriberSuffix );

    /**
     * Sets the health plan that this member's subscription is linked to.
     * @param healthPlan {@link HealthPlan} identifier
     */
    void setHealthPlan( @NonNull HealthPlan healthPlan );

    /**
     * Sets the subscriber id.
     * @param subscriberId {@link String} valid subscriber id
     */
    void setSubscriberId( @NonNull String subscriberId );

    /**
     * Sets your primary subscriber's first name.
     * @param subscriberName {@link String} Primary subscriber's first name.
     */
    void setPrimarySubscriberFirstName( @NonNull String subscriberName );

    /**
     * Sets your primary subscriber's last name.
     * @param subscriberName {@link String} Primary subscriber's last name.
     */
    void setPrimarySubscriberLastName( @NonNull String subscriberName );

    /**
     * Sets your primary subscriber's date of birth.
     * @param subscriberDOB {@link SDKLocalDate} Primary subscriber's date of birth.
     */
    void setPrimarySubscriberDateOfBirth( @NonNull SDKLocalDate subscriberDOB );

    /**
     * Returns the health plan for a given subscription.
     *
     * @return {@link HealthPlan}
     */
    @Nullable
    HealthPlan getHealthPlan();

    /**
     * Returns the primary subscriber's first name.
     *
     * @return {@link String} primary subscriber first name, or null if not set.
     */
    @Nullable
    String getPrimarySubscriberFirstName();

    /**
     * Returns the primary subscriber's last name.
     *
     * @return {@link String} primary subscriber last name, or null if not set.
     */
    @Nullable
    String getPrimarySubscriberLastName();

    /**
     * Returns the primary subscriber's date of birth.
     *
     * @return {@link SDKLocalDate} primary subscriber date of birth, or null if not set.
     */
    @Nullable
    SDKLocalDate getPrimarySubscriberDateOfBirth();

    /**
     * Sets your relationship to your subscriber.
     *
     * @param relationship Your relationship to your subscriber
     */
    void setRelationship( @NonNull Relationship relationship );
}
