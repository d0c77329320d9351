package com.taldavo.sdk.entity.consumer.search;

/**
 * A paged search for practice follow-up items.
 */
public interface PracticeFollowUpSearchRequest extends BasePageRequest {
    interface Builder extends BasePageRequest.Builder<PracticeFollowUpSearchRequest> {
        Builder setResolved(boolean resolved);
    }

    boolean getResolved();
}
