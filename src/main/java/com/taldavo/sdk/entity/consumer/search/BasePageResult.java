package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;

import java.util.List;

/**
 * Defines the entity to represent a page of results from a search on a specific type.
 * @param <R> The type of the {@link BasePageRequest}
 * @param <T> The type of the {@link SDKEntity} that the page is returning.
 */
public interface BasePageResult<R extends BasePageRequest, T extends SDKEntity> extends SDKEntity {

    /**
     * Fetches the list of items that belong to this page.
     * @return a list of items
     */
    List<T> getSearchItems();

    /**
     * Fetches this page's start index on the absolute list of items.
     * @return classic 0-based list index.
     */
    int getStartIndex();

    /**
     * Fetches this page's size.
     * @return the number of elements in the page.
     */
    int getPageSize();

    /**
     * Fetches the next logical {@link BasePageRequest} for this result.
     * @return the request, or {@code null} if there's nothing after this page.
     */
    @Nullable
    R getNextPageRequest();
    /**
     * Fetches the previous logical {@link BasePageRequest} for this result.
     * @return the request, or {@code null} if there's nothing before this page.
     */
    @Nullable
    R getPreviousPageRequest();
}
