package com.taldavo.sdk;

/**
 * The SDK instance an application holds.
 */
public interface AWSDK {
}
