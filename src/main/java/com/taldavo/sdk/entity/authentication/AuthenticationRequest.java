package com.taldavo.sdk.entity.authentication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Defines the entity for properties to be posted to authenticate
 */
public interface AuthenticationRequest {

    void setUsername(@NonNull String username);

    String getUsername();

    void setPassword(@NonNull String password);

    String getPassword();

    /**
     * Nullable, unlike username and password, so the token may be left unset.
     */
    void setTwoFactorTrustDeviceToken(@Nullable String deviceToken);

    String getTwoFactorTrustDeviceToken();
}
