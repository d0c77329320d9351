package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * The cost of a visit.
 */
public interface VisitCost extends SDKEntity {
    boolean isFree();
}
