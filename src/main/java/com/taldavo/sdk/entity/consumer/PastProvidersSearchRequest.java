/*
 * Describes a past-providers search. A Builder collects an optional result limit, practice and
 * search type, and build() produces the request. Each of the request's getters is nullable.
 */
package com.taldavo.sdk.entity.consumer;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.practice.PracticeSearchType;

/**
 * Defines the request object for previous providers search.
 */
public interface PastProvidersSearchRequest extends SDKEntity {

    @Nullable
    Integer getMaxResults();

    @Nullable
    Practice getPractice();

    @Nullable
    PracticeSearchType getType();

    /**
     * Builder for creating {@link PastProvidersSearchRequest} objects.
     */
    @SuppressWarnings("UnusedReturnValue")
    interface Builder {
        /**
         * Takes a boxed Integer, so null can be passed here.
         */
        Builder setMaxResults(Integer maxResults);

        Builder setPractice(Practice practice);

        Builder setType(PracticeSearchType type);

        PastProvidersSearchRequest build();

    }
}
