package com.taldavo.sdk.entity.health;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A record of a consumer's health summary.
 */
public interface HealthSummaryRecord extends SDKEntity {
}
