package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A transfer of a visit to another provider.
 */
public interface VisitTransfer extends SDKEntity {
}
