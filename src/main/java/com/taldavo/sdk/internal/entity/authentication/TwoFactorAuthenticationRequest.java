/*
 * Builds the request sent for the second authentication step: phone number, verification code,
 * opt-out and remember-device choices, plus the device and API-key fields inherited from
 * AbsAuthenticationRequestImpl. Callers fill a nested Builder through chained with-methods, and
 * build() copies those values into a new instance. Build assigns this class's fields directly and
 * sets the inherited fields through the base setters, because those fields are private to the base
 * class. Gson serializes the result under the SerializedName keys.
 */
package com.taldavo.sdk.internal.entity.authentication;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoFactorAuthenticationRequest extends AbsAuthenticationRequestImpl {

    /**
     * Also called by Builder.build(); if this constructor is used on its own, the strings stay
     * null and the booleans false.
     */
    public TwoFactorAuthenticationRequest() {
        // Builder pattern; use TwoFactorAuthenticationRequest.Builder
    }

    public static final AbsParcelableEntity.Creator<TwoFactorAuthenticationRequest> CREATOR =
            new AbsParcelableEntity.Creator<>(TwoFactorAuthenticationRequest.class);

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    /**
     * Both booleans are sent as false unless the builder sets them, because a Java boolean field
     * defaults to false.
     */
    @SerializedName("optOut")
    @Expose
    private boolean optOut;

    @SerializedName("rememberThisDevice")
    @Expose
    private boolean rememberThisDevice;

    @SerializedName("verificationCode")
    @Expose
    private String verificationCode;

    @SerializedName("authKey")
    @Expose
    private String authKey;

    @SerializedName("ldapSourceId")
    @Expose
    private String ldapSourceId;

    /**
     * Mutable value holder. Each with-method stores one value and returns this same builder so
     * calls can be chained. Values not given stay null or false.
     */
    public static class Builder {

        private String phoneNumber;
        private boolean optOut;
        private boolean rememberThisDevice;
        private String verificationCode;
        private String authKey;
        private String ldapSourceId;
        private String deviceUserToken;
        private String deviceName;
        private String deviceToken;
        private String sdkApiKey;

        public Builder withOptOut(boolean optOut) {
            this.optOut = optOut;
            return this;
        }

        public Builder withRememberThisDevice(boolean rememberThisDevice) {
            this.rememberThisDevice = rememberThisDevice;
            return this;
        }

        /**
         * The NonNull annotation is a lint hint only; nothing here checks the argument at run
         * time.
         */
        public Builder withPhoneNumber(@NonNull String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder withSdkApiKey(@NonNull String sdkApiKey) {
            this.sdkApiKey = sdkApiKey;
            return this;
        }

        public Builder withVerificationCode(@NonNull String verificationCode) {
            this.verificationCode = verificationCode;
            return this;
        }

        public Builder withDeviceToken(@NonNull String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public Builder withDeviceName(@NonNull String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        /**
         * Every call makes a fresh request from the builder's current values, so one builder can
         * produce several independent requests. Values never given are copied as null or false,
         * and the base setters assign whatever they receive.
         */
        public TwoFactorAuthenticationRequest build() {
            TwoFactorAuthenticationRequest request = new TwoFactorAuthenticationRequest();
            request.phoneNumber = phoneNumber;
            request.optOut = optOut;
            request.verificationCode = verificationCode;
            request.rememberThisDevice = rememberThisDevice;
            request.authKey = authKey;
            request.ldapSourceId = ldapSourceId;
            request.setDeviceUserToken(deviceUserToken);
            request.setSdkApiKey(sdkApiKey);
            request.setDeviceToken(deviceToken);
            request.setDeviceName(deviceName);
            return request;
        }
    }
}
