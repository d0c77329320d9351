package com.taldavo.sdk.entity;

/**
 * An error reported by the SDK.
 */
public interface SDKError {
    String getSDKErrorReason();
}
