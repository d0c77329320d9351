package com.taldavo.sdk.entity.consumer.search;

/**
 * This interface defines the entity for a page request for Document Record.
 */
public interface DocumentRecordSearchRequest extends BasePageRequest {

    /**
     * Builder for creating a {@link DocumentRecordSearchRequest}
     */
    interface Builder extends BasePageRequest.Builder<DocumentRecordSearchRequest> {
        /**
         * Returns the subtype Builder, unlike inherited setters, so chain it before the paging
         * setters.
         */
        Builder setSortOrder(String sortOrder);
    }

    /**
     * Sort order for the result
     * @return sort order
     */
    String getSortOrder();
}
