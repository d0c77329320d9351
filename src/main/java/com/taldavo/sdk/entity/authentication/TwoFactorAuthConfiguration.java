/*
 * Restricts String values marked with this annotation to three two-factor setting constants, which
 * lint checks at compile time only because retention is SOURCE.
 */
package com.taldavo.sdk.entity.authentication;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({TwoFactorAuthConfiguration.DISABLED, TwoFactorAuthConfiguration.OPTIONAL, TwoFactorAuthConfiguration.REQUIRED})
public @interface TwoFactorAuthConfiguration {
    String DISABLED = "disabled";
    String OPTIONAL = "optional";
    String REQUIRED = "required";
}
