package com.taldavo.sdk.entity.insurance;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * The relationship of a consumer to the primary subscriber.
 */
public interface Relationship extends SDKEntity {
}
