/*
 * Defines every trackable event as a default method that forwards the event's name and arguments
 * to track. track writes them to the debug log, tagged with the implementing class's simple name.
 * An implementation can override track to redirect all events at once, or override one event
 * method to handle just that event. EventTrackerCollection calls these methods on each tracker it
 * holds.
 */
package com.taldavo.android.member.tracking;

import android.app.Activity;
import android.content.Context;

import com.taldavo.android.member.util.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * A tracker of the app's events. Each event has a default that hands it to {@link #track}, which logs it
 * under the tracker's name; the plain trackers of outside ad and analytics services keep these defaults.
 */
public interface EventTracker {

    /**
     * Arrays.toString lists the values in order. For example, trackTwoFactorSetup("member", true)
     * logs "trackTwoFactorSetup [member, true]" under the implementing class's name.
     */
    default void track(String event, Object... values) {
        LogUtil.d(getClass().getSimpleName(), event + " " + Arrays.toString(values));
    }

    /**
     * The context is not passed on to track, so the default logs only the event name.
     */
    default void initializeTracking(Context context) {
        track("initializeTracking");
    }

    default void trackSuccessfulLogin() {
        track("trackSuccessfulLogin");
    }

    default void trackTwoFactorOptionalSetupSkip(String userType, boolean isSkippedByUser) {
        track("trackTwoFactorOptionalSetupSkip", userType, isSkippedByUser);
    }

    default void trackTwoFactorPhoneEntryDisplayed(String userType) {
        track("trackTwoFactorPhoneEntryDisplayed", userType);
    }

    default void trackTwoFactorPhoneEntryError() {
        track("trackTwoFactorPhoneEntryError");
    }

    default void trackTwoFactorSetup(String userType, boolean isOptional) {
        track("trackTwoFactorSetup", userType, isOptional);
    }

    default void trackTwoFactorVerificationCodeError(String userType, String errorType) {
        track("trackTwoFactorVerificationCodeError", userType, errorType);
    }

    default void trackTwoFactorVerificationCodeResend(String userType) {
        track("trackTwoFactorVerificationCodeResend", userType);
    }

    default void trackTwoFactorVerificationCodeSend(String userType) {
        track("trackTwoFactorVerificationCodeSend", userType);
    }

    default void trackTwoFactorVerificationCodeSubmitted(String userType) {
        track("trackTwoFactorVerificationCodeSubmitted", userType);
    }

    default void trackProviderFilterClick() {
        track("trackProviderFilterClick");
    }

    default void trackProviderFilterClosedWithoutSelection() {
        track("trackProviderFilterClosedWithoutSelection");
    }

    /**
     * The list goes to track as a single value, so it is logged in its own toString form inside
     * the brackets.
     */
    default void trackProviderFilterAllSelections(List<String> filters) {
        track("trackProviderFilterAllSelections", filters);
    }

    /**
     * The activity itself goes to track, so the default log shows its toString.
     */
    default void trackInsuranceModalShown(Activity activity) {
        track("trackInsuranceModalShown", activity);
    }
}
