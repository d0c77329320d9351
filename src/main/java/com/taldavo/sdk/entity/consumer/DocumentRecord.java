package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.NamedSDKEntity;

/**
 * A document stored for a consumer.
 */
public interface DocumentRecord extends NamedSDKEntity {
}
