package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.practice.PracticeFollowUpItem;

import java.util.List;

/**
 * Defines the entity to represent a page of results from a search on a specific type.
 */
public interface PracticeFollowUpSearchResult extends BasePageResult<PracticeFollowUpSearchRequest, PracticeFollowUpItem> {

    /**
     * Marked nullable here though the base getter is not, so null-check it.
     */
    @Nullable
    List<PracticeFollowUpItem> getSearchItems();

}
