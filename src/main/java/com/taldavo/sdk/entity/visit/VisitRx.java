package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A prescription written in a visit.
 */
public interface VisitRx extends SDKEntity {
}
