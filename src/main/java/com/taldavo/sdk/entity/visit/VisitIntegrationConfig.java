package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * The configuration of a visit integration.
 */
public interface VisitIntegrationConfig extends SDKEntity {
}
