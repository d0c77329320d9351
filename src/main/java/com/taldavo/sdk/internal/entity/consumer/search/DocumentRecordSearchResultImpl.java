/*
 * One page of document records, with paging data from the base class and the items returned as
 * document records.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.consumer.DocumentRecord;
import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchResult;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.consumer.DocumentRecordImpl;

import java.util.List;

public class DocumentRecordSearchResultImpl extends BasePageResultImpl<DocumentRecordSearchRequestImpl, DocumentRecordImpl>
    implements DocumentRecordSearchResult {

    public static final AbsParcelableEntity.EntityCreator<DocumentRecordSearchResultImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(DocumentRecordSearchResultImpl.class);

    /**
     * The raw cast hands back the same list object held in items, typed as List<DocumentRecord>,
     * with no copy and no per-element type check.
     */
    @Override
    @NonNull
    public List<DocumentRecord> getSearchItems() {
        //noinspection unchecked
        return (List) items;
    }
}
