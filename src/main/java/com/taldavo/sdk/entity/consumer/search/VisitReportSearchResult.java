package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.visit.VisitReport;

import java.util.List;

/**
 * Defines the entity to represent a page of results from a search on a specific type.
 */
public interface VisitReportSearchResult extends BasePageResult<VisitReportSearchRequest, VisitReport> {

    /**
     * Nullable here though the base getter is not; null-check before iterating.
     */
    @Nullable
    List<VisitReport> getSearchItems();
}
