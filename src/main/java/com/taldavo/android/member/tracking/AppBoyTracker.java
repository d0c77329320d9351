package com.taldavo.android.member.tracking;

/**
 * Stands for the in-app messaging service's (Appboy/Braze) event tracking, an outside service that is not rebuilt: a plain tracker that logs what it receives.
 */
public class AppBoyTracker implements EventTracker {
}
