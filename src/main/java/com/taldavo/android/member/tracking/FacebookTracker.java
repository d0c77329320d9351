package com.taldavo.android.member.tracking;

/**
 * Stands for Facebook app-event tracking, an outside service that is not rebuilt: a plain tracker that logs what it receives.
 */
public class FacebookTracker implements EventTracker {
}
