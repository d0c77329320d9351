package com.taldavo.android.member.tracking;

/**
 * Stands for Google Analytics, an outside service that is not rebuilt: a plain tracker that logs what it receives.
 */
public class GoogleAnalyticsTracker implements EventTracker {
}
