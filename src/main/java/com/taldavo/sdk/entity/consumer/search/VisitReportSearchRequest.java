package com.taldavo.sdk.entity.consumer.search;

import androidx.annotation.Nullable;

import java.util.Set;

/**
 * This interface defines the entity for a page request for the VisitReports the user has been
 * involved in.
 */
public interface VisitReportSearchRequest extends BasePageRequest {

    /**
     * Builder for creating instances of a {@link VisitReportSearchRequest}
     */
    interface Builder extends BasePageRequest.Builder<VisitReportSearchRequest> {

        /**
         * Primitive boolean, so false means no filtering, not only unscheduled visits.
         */
        Builder setIsScheduledOnly(boolean isScheduledOnly);

        /**
         * Null means no disposition filtering, as getDispositions documents.
         */
        Builder setDispositions(@Nullable Set<String> dispositions);
    }

    /**
     * Fetches whether or not the request should limit to only scheduled visits.
     * @return {@code true} if only requesting scheduled visits; {@code false} if not filtering.
     */
    boolean isScheduledOnly();

    /**
     * Fetches the set of dispositions to filter by.
     * @return a set of dispositions.  A value of {@code null} means no disposition filtering will be used.
     */
    @Nullable
    Set<String> getDispositions();

}
