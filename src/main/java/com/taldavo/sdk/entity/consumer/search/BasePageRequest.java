package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;

import java.util.Date;

/**
 * This interface defines the entity for a page request, which applies to multiple different domains that require paging search.
 */
public interface BasePageRequest extends SDKEntity {

    /**
     * The maximum value allowed for {@link Builder#setPageSize(int)}.
     */
    int MAX_PAGE_SIZE = 100;

    /**
     * Builder for creating a {@link BasePageRequest}
     * @param <R> The type of the request.
     */
    interface Builder<R> {
        /**
         * Set the page size for the request.  This parameter must be a value larger than 0 and no larger than {@link BasePageRequest#MAX_PAGE_SIZE}
         * @param pageSize the page size for the request.
         */
        Builder<R> setPageSize(int pageSize);
        /**
         * Sets the index of the first item this page should start at on the whole list of items.
         * @param startIndex the absolute index of the first item to be included in the page.
         */
        Builder<R> setStartIndex(int startIndex);
        /**
         * Sets the start date to use when searching.
         * @param startDate the start date, or null if not filtering by date.
         */
        Builder<R> setStartDate(@Nullable Date startDate);
        /**
         * Sets the end date to use when searching
         * @param endDate the end date
         */
        Builder<R> setEndDate(Date endDate);

        /**
         * Returns the concrete type R, so each subinterface builder yields its own request type.
         * Base setters return Builder<R>, so subtype setters such as setSortOrder must be chained
         * before setPageSize and the others. Page size must be 1 to MAX_PAGE_SIZE, 100. Start
         * index is 0-based: page three with size 20 starts at 40.
         */
        R build();
    }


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
     * Fetches the start date range to filter by.
     * @return the start date, or {@code null} if not provided.
     */
    @Nullable
    Date getStartDate();

    /**
     * Fetches the end date range to filter by.
     * @return the end date, or {@code null} if not provided.
     */
    @Nullable
    Date getEndDate();
}
