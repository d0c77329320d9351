package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp;

import java.util.List;

/**
 * Defines the entity to represent a page of results from a search on a specific type.
 */
public interface OnlineVisitFollowUpSearchResult
        extends BasePageResult<BasePageRequest, OnlineVisitFollowUp> {

    /**
     * Typed on BasePageRequest, so next and previous requests are the base type.
     */
    @Nullable
    List<OnlineVisitFollowUp> getSearchItems();
}
