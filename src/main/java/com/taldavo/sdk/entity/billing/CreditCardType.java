package com.taldavo.sdk.entity.billing;

import com.taldavo.sdk.entity.NamedSDKEntity;

/**
 * A card type the server accepts.
 */
public interface CreditCardType extends NamedSDKEntity {
    int getCvvLength();

    String getRegex();

    String getType();
}
