/*
 * One page of online visit follow-ups whose next and previous page requests are read with the
 * plain base request type.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp;
import com.taldavo.sdk.entity.consumer.search.OnlineVisitFollowUpSearchResult;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.consumer.OnlineVisitFollowUpImpl;

import java.util.List;

public class OnlineVisitFollowUpSearchResultImpl
    extends BasePageResultImpl<BasePageRequestImpl, OnlineVisitFollowUpImpl>
    implements OnlineVisitFollowUpSearchResult {

    public static final AbsParcelableEntity.EntityCreator<OnlineVisitFollowUpSearchResultImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(OnlineVisitFollowUpSearchResultImpl.class);

    /**
     * Returns the same list object as items without copying; the raw cast retypes it as
     * List<OnlineVisitFollowUp>. It is null when no list was read.
     */
    @Nullable
    @Override
    public List<OnlineVisitFollowUp> getSearchItems() {
        //noinspection unchecked
        return (List) items;
    }

}
