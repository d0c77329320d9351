/*
 * Exposes card data and billing address as flat getters, with state and country as strings. The
 * address is set as a whole through setAddress, while its parts are read back one by one.
 */
package com.taldavo.sdk.entity.billing;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.SDKEntity;

/**
 * The card and billing data of a new payment method.
 */
public interface CreatePaymentRequest extends SDKEntity {
    String getAddress1();

    String getAddress2();

    String getCity();

    String getCountryCode();

    /**
     * Expiry is held as two ints, month and year, not as one date.
     */
    int getCreditCardMonth();

    String getCreditCardNumber();

    String getCreditCardSecCode();

    int getCreditCardYear();

    String getCreditCardZip();

    String getNameOnCard();

    String getState();

    void setAddress(Address address);

    void setCreditCardMonth(int creditCardMonth);

    void setCreditCardNumber(String creditCardNumber);

    void setCreditCardSecCode(String creditCardSecCode);

    void setCreditCardYear(int creditCardYear);

    void setCreditCardZip(String creditCardZip);

    void setNameOnCard(String nameOnCard);
}
