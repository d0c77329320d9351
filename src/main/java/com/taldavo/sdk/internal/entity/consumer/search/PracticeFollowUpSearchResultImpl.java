/*
 * One page of practice follow-up items whose next and previous page requests are read as practice
 * follow-up search requests.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchResult;
import com.taldavo.sdk.entity.practice.PracticeFollowUpItem;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.practice.PracticeFollowUpItemImpl;

import java.util.List;

public class PracticeFollowUpSearchResultImpl
    extends BasePageResultImpl<PracticeFollowUpSearchRequestImpl, PracticeFollowUpItemImpl>
    implements PracticeFollowUpSearchResult {

    public static final AbsParcelableEntity.EntityCreator<PracticeFollowUpSearchResultImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(PracticeFollowUpSearchResultImpl.class);

    /**
     * Returns the list held in items itself as List<PracticeFollowUpItem>. The raw cast checks no
     * element types, and the list is not copied.
     */
    @Override
    @NonNull
    public List<PracticeFollowUpItem> getSearchItems() {
        //noinspection unchecked
        return (List) items;
    }

}
