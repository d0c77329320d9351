/*
 * Visit report search request that adds a scheduled-only flag and a set of disposition strings to
 * the base paging fields. Its builder stores both, and build copies them into a new request after
 * applyBuilder has set the base values.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import com.taldavo.sdk.entity.consumer.search.VisitReportSearchRequest;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class VisitReportSearchRequestImpl extends BasePageRequestImpl implements VisitReportSearchRequest {

    public static final AbsParcelableEntity.EntityCreator<VisitReportSearchRequestImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(VisitReportSearchRequestImpl.class);

    /**
     * Primitive, so false is sent whenever the builder's flag was never set.
     */
    @Expose
    @SerializedName("scheduledOnly")
    private boolean scheduledOnly;
    @Expose
    @SerializedName("dispositions")
    private Set<String> dispositions;

    @Override
    public Set<String> getDispositions() {
        return dispositions;
    }

    @Override
    public boolean isScheduledOnly() {
        return scheduledOnly;
    }

    public static class VisitReportSearchRequestBuilder extends BasePageRequestBuilder<VisitReportSearchRequest>
        implements VisitReportSearchRequest.Builder {

        public boolean scheduledOnly;
        public Set<String> dispositions;

        @Override
        public VisitReportSearchRequest build() {
            final VisitReportSearchRequestImpl request = new VisitReportSearchRequestImpl();
            request.applyBuilder(this);
            request.scheduledOnly = this.scheduledOnly;
            // Stores the builder's set reference, so the builder and every request it built share
            // one set; changing that set later changes what those requests hold.
            request.dispositions = this.dispositions;
            return request;
        }

        @Override
        public VisitReportSearchRequestBuilder setDispositions(final Set<String> dispositions) {
            this.dispositions = dispositions;
            return this;
        }

        @Override
        public VisitReportSearchRequestBuilder setIsScheduledOnly(final boolean scheduledOnly) {
            this.scheduledOnly = scheduledOnly;
            return this;
        }

    }

}
