package com.taldavo.sdk.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;

import java.util.Date;

/**
 * A post visit follow up item
 */
public interface PostVisitFollowUpItem extends SDKEntity {
    /**
     * Gets the type of the post visit follow up
     *
     * @return the type of the post visit follow up
     */
    @NonNull
    String getType();

    /**
     * Gets the category of the condition from which the referral is made
     *
     * @return Condition category
     */
    @Nullable
    String getCategory();

    /**
     * Gets the reason for the referral
     *
     * @return Referral reason
     */
    @Nullable
    String getReason();

    /**
     * Gets the specialty name.
     *
     * @return string specialty name.
     */
    @Nullable
    String getSpecialtyName();

    /**
     * Gets the description of this post visit follow up
     *
     * @return Description of this post visit follow up
     */
    @NonNull
    String getDescription();

    /**
     * Checks whether the item has been resolved by the member or not
     *
     * @return {@code true} if the item has been resolved, {@code false} otherwise
     */
    boolean isResolved();

    /**
     * Gets the notes of this follow up.
     *
     * @return String notes
     */
    @Nullable
    String getNotes();

    /**
     * Gets the created date of this item
     *
     * @return {@link Date} the date this item was created
     */
    Date createdDate();

    /**
     * Gets the date and time this item was created
     *
     * @return long return the date and time this follow up was created
     */
    long getTime();

    /**
     * Referral details
     *
     * @return Referral details
     *
     * @see PostVisitFollowUpItemReferralDetails
     */
    @Nullable
    PostVisitFollowUpItemReferralDetails getReferralDetails();
}
