package com.taldavo.sdk.entity.insurance;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A health plan.
 */
public interface HealthPlan extends SDKEntity {
}
