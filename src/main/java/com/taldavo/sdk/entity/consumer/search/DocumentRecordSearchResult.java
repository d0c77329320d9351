package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.consumer.DocumentRecord;

import java.util.List;

/**
 * Defines the entity to represent a page of results from a search on a Document Record.
 */
public interface DocumentRecordSearchResult
        extends BasePageResult<DocumentRecordSearchRequest, DocumentRecord> {

    /**
     * Redeclared as nullable; check for null before iterating this page's items.
     */
    @Nullable
    List<DocumentRecord> getSearchItems();
}
