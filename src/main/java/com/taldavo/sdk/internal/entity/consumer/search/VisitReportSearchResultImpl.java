/*
 * One page of visit reports with paging data from the base class; the next and previous page
 * requests are read as visit report search requests.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.consumer.search.VisitReportSearchResult;
import com.taldavo.sdk.entity.visit.VisitReport;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.visit.VisitReportImpl;

import java.util.List;

public class VisitReportSearchResultImpl extends BasePageResultImpl<VisitReportSearchRequestImpl, VisitReportImpl>
    implements VisitReportSearchResult {

    public static final AbsParcelableEntity.EntityCreator<VisitReportSearchResultImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(VisitReportSearchResultImpl.class);

    /**
     * Returns the items list itself, retyped by a raw cast as List<VisitReport> without copying.
     */
    @Override
    @NonNull
    public List<VisitReport> getSearchItems() {
        //noinspection unchecked
        return (List) items;
    }

}
