package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A diagnosis made in a visit.
 */
public interface VisitDiagnosis extends SDKEntity {
}
