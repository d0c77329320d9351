/*
 * Shared paging state for search requests: an optional start and end date, a page size and a start
 * index. Subclass builders extend the nested builder, and their build methods call applyBuilder.
 * It copies the builder's values and turns each date into the text sent under startDate and
 * endDate. The Date objects themselves are kept beside that text, and the getters return them.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.consumer.search.BasePageRequest;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.util.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BasePageRequestImpl extends AbsParcelableEntity implements BasePageRequest {

    public static final AbsParcelableEntity.EntityCreator<BasePageRequestImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(BasePageRequestImpl.class);

    @Expose
    @SerializedName("startDate")
    private String startDateText;
    @Expose
    @SerializedName("endDate")
    private String endDateText;
    @Expose
    @SerializedName("pageSize")
    private int pageSize;
    @Expose
    @SerializedName("startIndex")
    private int startIndex;

    /**
     * Transient, so Gson by default neither writes nor reads them; only the text fields carry the
     * dates in JSON.
     */
    private transient Date startDate;
    private transient Date endDate;

    /**
     * Sets each Date and its text together so the two stay in step. A null date gives null text
     * without calling DateUtil.format.
     */
    protected void applyBuilder(final BasePageRequestBuilder builder) {
        startDate = builder.startDate;
        startDateText = startDate != null ? DateUtil.format(startDate) : null;
        endDate = builder.endDate;
        endDateText = endDate != null ? DateUtil.format(endDate) : null;
        pageSize = builder.pageSize;
        startIndex = builder.startIndex;
    }

    @Nullable
    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Nullable
    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Setters return the raw builder type so calls chain. Without setPageSize, a request asks for
     * 100 items starting at index 0.
     */
    public abstract static class BasePageRequestBuilder<R extends BasePageRequest> implements Builder<R> {

        private Date startDate;
        private Date endDate;
        private int pageSize = 100;
        private int startIndex;

        @Override
        public BasePageRequestBuilder setEndDate(final Date endDate) {
            this.endDate = endDate;
            return this;
        }

        @Override
        public BasePageRequestBuilder setPageSize(final int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        @Override
        public BasePageRequestBuilder setStartDate(final Date startDate) {
            this.startDate = startDate;
            return this;
        }

        @Override
        public BasePageRequestBuilder setStartIndex(final int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

    }

}
