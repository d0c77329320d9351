package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem;

import java.util.List;

/**
 * Defines the entity to represent a page of results from a search on a specific type.
 */
public interface PostVisitFollowUpSearchResult
        extends BasePageResult<PostVisitFollowUpSearchRequest, PostVisitFollowUpItem> {

    /**
     * Narrows the inherited list to nullable; check for null before iterating the items.
     */
    @Nullable
    List<PostVisitFollowUpItem> getSearchItems();
}
