/*
 * Holds the optional filters of a past-providers search: a maximum result count, a practice and a
 * search type. Values are set only through the nested builder. The builder collects them through
 * chained setters, and build copies them into a new instance, so the entity has no setters of its
 * own and later builder changes do not reach requests already built. Each field carries a JSON key
 * through SerializedName, and the class extends the parcelable base entity.
 */
package com.taldavo.sdk.internal.entity.consumer;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.consumer.PastProvidersSearchRequest;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.practice.PracticeSearchType;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PastProvidersSearchRequestImpl extends AbsParcelableEntity implements PastProvidersSearchRequest {

    public static final AbsParcelableEntity.EntityCreator<PastProvidersSearchRequestImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(PastProvidersSearchRequestImpl.class);

    /**
     * Boxed so that an unset limit stays null rather than becoming zero.
     */
    @Expose
    @SerializedName("maxResults")
    private Integer maxResults;
    @Expose
    @SerializedName("practice")
    private Practice practice;
    @Expose
    @SerializedName("practiceSearchType")
    private PracticeSearchType practiceSearchType;

    @Override
    @Nullable
    public Integer getMaxResults() {
        return this.maxResults;
    }

    @Override
    @Nullable
    public Practice getPractice() {
        return this.practice;
    }

    @Override
    @Nullable
    public PracticeSearchType getType() {
        return this.practiceSearchType;
    }

    /**
     * Each setter returns the same builder so calls can be chained, and any value left unset stays
     * null in the built request.
     */
    public static class PastProvidersSearchRequestBuilder implements Builder {

        private Integer maxResults;
        private Practice practice;
        private PracticeSearchType practiceSearchType;

        @Override
        public Builder setMaxResults(final Integer maxResults) {
            this.maxResults = maxResults;
            return this;
        }

        @Override
        public Builder setPractice(final Practice practice) {
            this.practice = practice;
            return this;
        }

        @Override
        public Builder setType(final PracticeSearchType practiceSearchType) {
            this.practiceSearchType = practiceSearchType;
            return this;
        }

        /**
         * Each call creates a fresh instance, so one builder can produce several requests. The
         * practice object is passed by reference, not copied.
         */
        @Override
        public PastProvidersSearchRequest build() {
            final PastProvidersSearchRequestImpl pastProvidersSearchRequest = new PastProvidersSearchRequestImpl();
            pastProvidersSearchRequest.maxResults = this.maxResults;
            pastProvidersSearchRequest.practice = this.practice;
            pastProvidersSearchRequest.practiceSearchType = this.practiceSearchType;
            return pastProvidersSearchRequest;
        }

    }
}
