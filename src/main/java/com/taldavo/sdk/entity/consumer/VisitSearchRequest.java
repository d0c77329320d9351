/*
 * Mutable filters for a visit search: a set of dispositions, a start and end SDKLocalDate range, a
 * source id and a page size.
 */
package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.SDKLocalDate;
import java.util.Set;

/**
 * Filters of a search for visits.
 */
public interface VisitSearchRequest extends SDKEntity {
    Set<String> getDispositions();

    SDKLocalDate getEndDate();

    /**
     * Integer rather than int, so the page size can be left null.
     */
    Integer getPageSize();

    String getSourceId();

    SDKLocalDate getStartDate();

    void setDispositions(Set<String> dispositions);

    void setEndDate(SDKLocalDate endDate);

    void setPageSize(Integer pageSize);

    void setSourceId(String sourceId);

    void setStartDate(SDKLocalDate startDate);
}
