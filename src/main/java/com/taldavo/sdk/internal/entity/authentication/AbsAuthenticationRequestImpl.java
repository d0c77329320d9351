package com.taldavo.sdk.internal.entity.authentication;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This abstract class contains common fields for AuthenticationRequest and TwoFactorAuthenticationRequest.
 */
public abstract class AbsAuthenticationRequestImpl extends AbsSDKEntity {

    @SerializedName("deviceName")
    @Expose
    private String deviceName;
    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;
    @SerializedName("deviceOs")
    @Expose
    private String deviceOs;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("sdkApiKey")
    @Expose
    private String sdkApiKey;
    @SerializedName("deviceUserToken")
    @Expose
    private String deviceUserToken;

    /**
     * Protected, so instances exist only as the concrete request subclasses.
     */
    protected AbsAuthenticationRequestImpl() {}

    /**
     * Set the name of the mobile device from which this authentication attempt originates
     * @param deviceName the device name
     */
    public void setDeviceName(@NonNull String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Set the notification token for the mobile device
     * @param deviceToken the device token
     */
    public void setDeviceToken(@NonNull String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Set an identification token unique to the device that is making this request.
     * @param deviceUserToken the device's user identification token
     */
    public void setDeviceUserToken(@NonNull String deviceUserToken) {
        this.deviceUserToken = deviceUserToken;
    }

    /**
     * Set the API Key identifying this application to the backend.
     * @param sdkApiKey the API Key
     */
    public void setSdkApiKey(@NonNull String sdkApiKey) {
        this.sdkApiKey = sdkApiKey;
    }
}
