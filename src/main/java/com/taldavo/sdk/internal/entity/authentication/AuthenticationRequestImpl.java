/*
 * Carries a username and password login attempt, adding an optional two-factor trust token to the
 * device and API-key fields inherited from AbsAuthenticationRequestImpl. The constructor takes
 * both credentials, and setters can replace them before the request is serialized by Gson under
 * the keys shown. CREATOR lets the request cross a Parcel.
 */
package com.taldavo.sdk.internal.entity.authentication;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.authentication.AuthenticationRequest;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class represents an authentication attempt by a consumer.
 */
public class AuthenticationRequestImpl extends AbsAuthenticationRequestImpl implements AuthenticationRequest {

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Uses the same JSON key as the trust token in TwoFactorAuthenticationImpl; it stays null
     * unless setTwoFactorTrustDeviceToken is called.
     */
    @SerializedName("twoFactorTrustDeviceToken")
    @Expose
    private String twoFactorTrustDeviceToken;

    /**
     * Only the credentials are set here; the inherited device name, tokens and API key stay null
     * until their setters run.
     */
    public AuthenticationRequestImpl(@NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
    }

    public static final AbsParcelableEntity.Creator<AuthenticationRequestImpl> CREATOR =
            new AbsParcelableEntity.Creator<>(AuthenticationRequestImpl.class);

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getTwoFactorTrustDeviceToken() {
        return twoFactorTrustDeviceToken;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setPassword(@NonNull String password) {
        this.password = password;
    }

    @Override
    public void setTwoFactorTrustDeviceToken(@NonNull String twoFactorTrustDeviceToken) {
        this.twoFactorTrustDeviceToken = twoFactorTrustDeviceToken;
    }

    @Override
    public void setUsername(@NonNull String username) {
        this.username = username;
    }
}
