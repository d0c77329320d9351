package com.taldavo.android.member.tracking;

/**
 * Stands for TUNE attribution, an outside service that is not rebuilt: a plain tracker that logs what it receives.
 */
public class TuneTracker implements EventTracker {
}
