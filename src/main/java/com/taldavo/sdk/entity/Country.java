/*
 * Read-only country with a code and, through NamedSDKEntity, a name.
 */
package com.taldavo.sdk.entity;

/**
 * A country.
 */
public interface Country extends NamedSDKEntity {
    String getCode();
}
