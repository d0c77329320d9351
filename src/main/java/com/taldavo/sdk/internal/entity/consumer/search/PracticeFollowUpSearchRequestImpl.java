/*
 * Practice follow-up search request that adds one resolved flag to the base paging fields. The
 * flag is set through the builder and copied in by build after the base values.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchRequest;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PracticeFollowUpSearchRequestImpl extends BasePageRequestImpl implements PracticeFollowUpSearchRequest {

    public static final AbsParcelableEntity.EntityCreator<PracticeFollowUpSearchRequestImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(PracticeFollowUpSearchRequestImpl.class);

    /**
     * Primitive boolean, so unlike the post-visit request there is no unset state: false is sent
     * when the caller never calls setResolved.
     */
    @Expose
    @SerializedName("resolved")
    private boolean resolved;

    @Override
    public boolean getResolved() {
        return resolved;
    }

    public static class PracticeFollowUpSearchRequestBuilder
        extends BasePageRequestBuilder<PracticeFollowUpSearchRequest>
        implements PracticeFollowUpSearchRequest.Builder {

        /**
         * Public field that defaults to false; both setResolved and direct assignment reach build.
         */
        public boolean resolved;

        @Override
        public PracticeFollowUpSearchRequest build() {
            final PracticeFollowUpSearchRequestImpl request = new PracticeFollowUpSearchRequestImpl();
            request.applyBuilder(this);
            request.resolved = this.resolved;
            return request;
        }

        @Override
        public PracticeFollowUpSearchRequestBuilder setResolved(final boolean resolved) {
            this.resolved = resolved;
            return this;
        }

    }
}
