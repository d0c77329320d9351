package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

/**
 * This interface defines the entity for a page request for post-visit follow-ups.
 */
public interface PostVisitFollowUpSearchRequest extends BasePageRequest {

    /**
     * Builder for creating a {@link PostVisitFollowUpSearchRequest}
     */
    interface Builder extends BasePageRequest.Builder<PostVisitFollowUpSearchRequest> {

        /**
         * Sets the resolved status to filter by.
         * @param resolved {@code true} if requesting only items that have been completed; {@code false} otherwise.
         */
        Builder setResolved(Boolean resolved);

        /**
         * Sets the post-visit follow-up type to filter by.
         * @param type the type to filter by from {@link com.taldavo.sdk.entity.consumer.PostVisitFollowUpTypeFilter}
         */
        Builder setType(String type);
    }

    /**
     * Fetches the desired resolved status of the filter.
     * @return {@code true} if requesting only items that have been completed; {@code false} if requesting only items that haven't been completed; or {@code null} if not filtering.
     */
    Boolean getResolved();


    /**
     * Fetches the post-visit follow-up type to filter by, as defined in
     * {@link com.taldavo.sdk.entity.consumer.PostVisitFollowUpTypeFilter}.
     * @return the type to filter by.
     */
    @Nullable
    String getRecordType();
}
