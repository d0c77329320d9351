/*
 * Mutable set of visit search filters: a date range, a source id, a set of disposition strings and
 * a page size, each written under its JSON key. Unlike the builder-based requests, callers change
 * it through plain setters. Every field except the page size starts out null.
 */
package com.taldavo.sdk.internal.entity.consumer;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.consumer.VisitSearchRequest;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class VisitSearchRequestImpl extends AbsSDKEntity implements VisitSearchRequest {

    public static final AbsParcelableEntity.EntityCreator<VisitSearchRequestImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(VisitSearchRequestImpl.class);

    @Expose
    @SerializedName("startDate")
    private SDKLocalDate startDate;
    @Expose
    @SerializedName("endDate")
    private SDKLocalDate endDate;
    @Expose
    @SerializedName("sourceId")
    private String sourceId;
    @Expose
    @SerializedName("dispositions")
    private Set<String> dispositions;
    /**
     * Not exposed to JSON. It only seeds pageSize, which works because it is declared, and so
     * initialized, before pageSize.
     */
    private int defaultPageSize = 10;
    /**
     * A new instance therefore starts with a page size of 10. Passing null to setPageSize sets it
     * to null, not back to 10.
     */
    @Expose
    @SerializedName("pageSize")
    private Integer pageSize = defaultPageSize;

    @Nullable
    @Override
    public Set<String> getDispositions() {
        return dispositions;
    }

    @Nullable
    @Override
    public SDKLocalDate getEndDate() {
        return endDate;
    }

    @Nullable
    @Override
    public Integer getPageSize() {
        return pageSize;
    }

    @Nullable
    @Override
    public String getSourceId() {
        return sourceId;
    }

    @Nullable
    @Override
    public SDKLocalDate getStartDate() {
        return startDate;
    }

    /**
     * Stores the caller's set itself, so later changes to that set show through this request.
     */
    @Override
    public void setDispositions(final Set<String> dispositions) {
        this.dispositions = dispositions;
    }

    @Override
    public void setEndDate(final SDKLocalDate endDate) {
        this.endDate = endDate;
    }

    @Override
    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void setSourceId(final String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void setStartDate(final SDKLocalDate startDate) {
        this.startDate = startDate;
    }

}
