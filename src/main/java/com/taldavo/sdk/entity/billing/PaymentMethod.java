/*
 * Read-only stored card: billing address and name, expiry month and year, last digits, type, and
 * whether it has expired.
 */
package com.taldavo.sdk.entity.billing;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.SDKEntity;

/**
 * A stored payment method.
 */
public interface PaymentMethod extends SDKEntity {
    Address getBillingAddress();

    String getBillingName();

    int getExpirationMonth();

    int getExpirationYear();

    String getLastDigits();

    String getType();

    boolean isExpired();
}
