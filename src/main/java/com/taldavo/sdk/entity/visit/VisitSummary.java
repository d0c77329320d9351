package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * The summary of a finished visit.
 */
public interface VisitSummary extends SDKEntity {
    String getDisposition();

    String getEndReason();
}
