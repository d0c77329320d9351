/*
 * Post-visit follow-up search request that adds a record type, sent as type, and a resolved filter
 * to the base paging fields. Its builder collects both beside the base values. Build applies the
 * base values first, then these two, to a new request.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchRequest;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostVisitFollowUpSearchRequestImpl extends BasePageRequestImpl implements PostVisitFollowUpSearchRequest {

    public static final AbsParcelableEntity.EntityCreator<PostVisitFollowUpSearchRequestImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(PostVisitFollowUpSearchRequestImpl.class);

    @Expose
    @SerializedName("type")
    private String recordType;
    /**
     * Boxed Boolean, so the filter has three states: true, false, or null for not set. With Gson's
     * default settings, a null field is left out of the JSON.
     */
    @Expose
    @SerializedName("resolved")
    private Boolean resolved;

    @Nullable
    @Override
    public String getRecordType() {
        return recordType;
    }

    @Override
    public Boolean getResolved() {
        return resolved;
    }

    public static class PostVisitFollowUpSearchRequestBuilder
        extends BasePageRequestBuilder<PostVisitFollowUpSearchRequest>
        implements PostVisitFollowUpSearchRequest.Builder {

        /**
         * These fields are public and can also be set through setType and setResolved, so either
         * path feeds build.
         */
        public String recordType;
        public Boolean resolved;

        @Override
        public PostVisitFollowUpSearchRequest build() {
            final PostVisitFollowUpSearchRequestImpl request = new PostVisitFollowUpSearchRequestImpl();
            request.applyBuilder(this);
            request.recordType = this.recordType;
            request.resolved = this.resolved;
            return request;
        }

        @Override
        public PostVisitFollowUpSearchRequestBuilder setResolved(final Boolean resolved) {
            this.resolved = resolved;
            return this;
        }

        @Override
        public PostVisitFollowUpSearchRequestBuilder setType(final String recordType) {
            this.recordType = recordType;
            return this;
        }

    }

}
