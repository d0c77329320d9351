package com.taldavo.android.member.tracking;

/**
 * Stands for Optimizely experiment tracking, an outside service that is not rebuilt: a plain tracker that logs what it receives.
 */
public class OptimizelyTracker implements EventTracker {
}
