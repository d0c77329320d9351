package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.NamedSDKEntity;

/**
 * A platform the consumer can use.
 */
public interface PlatformType extends NamedSDKEntity {
    String getLocalizedDisplayName();
}
