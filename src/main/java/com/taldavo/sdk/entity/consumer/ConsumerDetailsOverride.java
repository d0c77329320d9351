package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * Consumer details that replace the stored ones for one visit.
 */
public interface ConsumerDetailsOverride extends SDKEntity {
}
