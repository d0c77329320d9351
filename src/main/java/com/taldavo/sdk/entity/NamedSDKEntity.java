package com.taldavo.sdk.entity;

/**
 * An SDK entity that has a display name.
 */
public interface NamedSDKEntity extends SDKEntity {
    String getName();
}
