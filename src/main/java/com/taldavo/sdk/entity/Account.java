package com.taldavo.sdk.entity;

/**
 * A person with an account: a consumer or a provider.
 */
public interface Account extends SDKEntity {
    String getFullName();
}
