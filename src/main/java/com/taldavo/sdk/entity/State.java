package com.taldavo.sdk.entity;

/**
 * A state (or province) of a country.
 */
public interface State extends NamedSDKEntity {
    String getCode();
}
