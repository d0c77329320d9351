/*
 * Document record search request that adds a sort order to the base paging fields. The builder
 * keeps the order as a string, and build turns it into the sortAsc flag sent in JSON.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchRequest;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentRecordSearchRequestImpl extends BasePageRequestImpl implements DocumentRecordSearchRequest {

    public static final AbsParcelableEntity.EntityCreator<DocumentRecordSearchRequestImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(DocumentRecordSearchRequestImpl.class);

    /**
     * Transient, so only the derived ascending flag goes into JSON; the string is kept for
     * getSortOrder.
     */
    private transient String sortOrder;
    @Expose
    @SerializedName("sortAsc")
    private boolean ascending;

    @Override
    public String getSortOrder() {
        return sortOrder;
    }

    public static class DocumentRecordSearchRequestBuilder extends BasePageRequestBuilder<DocumentRecordSearchRequest>
        implements DocumentRecordSearchRequest.Builder {

        public String sortOrder;

        @Override
        public DocumentRecordSearchRequest build() {
            final DocumentRecordSearchRequestImpl request = new DocumentRecordSearchRequestImpl();
            request.applyBuilder(this);
            // Exact, case-sensitive match: "asc" gives true, while "ASC", "desc" or null all give
            // false.
            request.ascending = "asc".equals(this.sortOrder);
            request.sortOrder = this.sortOrder;
            return request;
        }

        @Override
        public DocumentRecordSearchRequestBuilder setSortOrder(final String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

    }

}
