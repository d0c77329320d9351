/*
 * Read-only two-factor state whose configuration and required-action getters return plain Strings,
 * without the StringDef check.
 */
package com.taldavo.sdk.entity.authentication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;

public interface TwoFactorAuthentication extends SDKEntity {

    String getConfiguration();
    String getRequiredAction();
    @Nullable
    String getTwoFactorTrustDeviceToken();
    @NonNull
    String getPhoneNumberLastFourDigits();
}
