/*
 * Limits annotated String values to three required-action constants, which lint checks only. These
 * values are upper case, unlike the lower-case configuration values.
 */
package com.taldavo.sdk.entity.authentication;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({TwoFactorAuthRequiredAction.NONE, TwoFactorAuthRequiredAction.LOGIN, TwoFactorAuthRequiredAction.SETUP})
public @interface TwoFactorAuthRequiredAction {
    String NONE = "NONE";
    String LOGIN = "LOGIN";
    String SETUP = "SETUP";
}
