package com.taldavo.android.member.tracking;

/**
 * Stands for Branch deep-link attribution, an outside service that is not rebuilt: a plain tracker that logs what it receives.
 */
public class BranchTracker implements EventTracker {
}
