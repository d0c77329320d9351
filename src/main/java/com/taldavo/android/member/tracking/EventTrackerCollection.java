/*
 * Fans each event call out to every registered EventTracker, in registration order. It does this
 * with one loop per event method, and each method mirrors a signature in EventTracker. Trackers
 * can be added but there is no way to remove them. With no trackers, each call does nothing. A
 * tracker that throws ends the loop, so trackers after it miss that event.
 */
package com.taldavo.android.member.tracking;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event to every tracker added, in the order they were added.
 */
public class EventTrackerCollection {
    /**
     * Registration order is dispatch order; the same tracker added twice receives each event
     * twice.
     */
    private final List<EventTracker> eventTrackers = new ArrayList<>();

    /**
     * Nothing checks for null; a null added here makes the next event call throw a
     * NullPointerException.
     */
    public void addEventTracker(EventTracker eventTracker) {
        eventTrackers.add(eventTracker);
    }

    /**
     * Each tracker gets the same context; the default EventTracker method ignores it.
     */
    public void initializeTracking(Context context) {
        for (EventTracker tracker : eventTrackers) {
            tracker.initializeTracking(context);
        }
    }

    public void trackSuccessfulLogin() {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackSuccessfulLogin();
        }
    }

    public void trackTwoFactorOptionalSetupSkip(String userType, boolean isSkippedByUser) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackTwoFactorOptionalSetupSkip(userType, isSkippedByUser);
        }
    }

    public void trackTwoFactorPhoneEntryDisplayed(String userType) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackTwoFactorPhoneEntryDisplayed(userType);
        }
    }

    public void trackTwoFactorPhoneEntryError() {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackTwoFactorPhoneEntryError();
        }
    }

    /**
     * Arguments pass unchanged to each tracker. Since these methods match EventTracker's by name
     * and signature, a new event needs a method in both.
     */
    public void trackTwoFactorSetup(String userType, boolean isOptional) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackTwoFactorSetup(userType, isOptional);
        }
    }

    public void trackTwoFactorVerificationCodeError(String userType, String errorType) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackTwoFactorVerificationCodeError(userType, errorType);
        }
    }

    public void trackTwoFactorVerificationCodeResend(String userType) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackTwoFactorVerificationCodeResend(userType);
        }
    }

    public void trackTwoFactorVerificationCodeSend(String userType) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackTwoFactorVerificationCodeSend(userType);
        }
    }

    public void trackTwoFactorVerificationCodeSubmitted(String userType) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackTwoFactorVerificationCodeSubmitted(userType);
        }
    }

    public void trackProviderFilterClick() {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackProviderFilterClick();
        }
    }

    public void trackProviderFilterClosedWithoutSelection() {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackProviderFilterClosedWithoutSelection();
        }
    }

    /**
     * The same list instance goes to every tracker, so a change one tracker made to it would be
     * seen by the trackers after it.
     */
    public void trackProviderFilterAllSelections(List<String> filters) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackProviderFilterAllSelections(filters);
        }
    }

    /**
     * Each tracker receives the same activity instance for this one call.
     */
    public void trackInsuranceModalShown(Activity activity) {
        for (EventTracker tracker : eventTrackers) {
            tracker.trackInsuranceModalShown(activity);
        }
    }
}
