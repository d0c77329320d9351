package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * When a visit is scheduled.
 */
public interface VisitSchedule extends SDKEntity {
}
