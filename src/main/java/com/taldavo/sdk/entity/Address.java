/*
 * Read-only postal address: two street lines, city, state, country and zip code.
 */
package com.taldavo.sdk.entity;

/**
 * A postal address.
 */
public interface Address extends SDKEntity {
    String getAddress1();

    String getAddress2();

    String getCity();

    State getState();

    Country getCountry();

    String getZipCode();
}
