package com.taldavo.sdk.entity.provider;

import com.taldavo.sdk.entity.NamedSDKEntity;

/**
 * A provider's specialty.
 */
public interface ProviderType extends NamedSDKEntity {
}
