package com.taldavo.android.member.tracking;

/**
 * Stands for Google Ads conversion tracking, an outside service that is not rebuilt: a plain tracker that logs what it receives.
 */
public class AdWordsTracker implements EventTracker {
}
