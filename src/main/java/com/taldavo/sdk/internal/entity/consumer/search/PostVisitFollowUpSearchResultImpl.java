/*
 * One page of post-visit follow-up items whose next and previous page requests are read as
 * post-visit follow-up search requests.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchResult;
import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.visit.PostVisitFollowUpItemImpl;

import java.util.List;

public class PostVisitFollowUpSearchResultImpl
    extends BasePageResultImpl<PostVisitFollowUpSearchRequestImpl, PostVisitFollowUpItemImpl>
    implements PostVisitFollowUpSearchResult {

    public static final AbsParcelableEntity.EntityCreator<PostVisitFollowUpSearchResultImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(PostVisitFollowUpSearchResultImpl.class);

    /**
     * Returns the list held in items itself, retyped by a raw cast as List<PostVisitFollowUpItem>,
     * so changes to it change this result.
     */
    @Override
    @NonNull
    public List<PostVisitFollowUpItem> getSearchItems() {
        //noinspection unchecked
        return (List) items;
    }

}
