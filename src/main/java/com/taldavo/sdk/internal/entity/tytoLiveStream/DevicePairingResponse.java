package com.taldavo.sdk.internal.entity.tytoLiveStream;

import com.taldavo.sdk.entity.device.DevicePairingStatus;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device-pairing service's answer: the device's pairing status and whether it is online, or a new pairing
 * code with the application server the device is to contact.
 */
public class DevicePairingResponse extends AbsSDKEntity implements DevicePairingStatus {

    public static final AbsParcelableEntity.Creator<DevicePairingResponse> CREATOR = new AbsParcelableEntity.Creator<>(DevicePairingResponse.class);

    @Expose
    @SerializedName("devicePairingStatus")
    private String devicePairingStatus;
    @Expose
    @SerializedName("isDeviceOnline")
    private boolean deviceOnline;
    @Expose
    @SerializedName("pairingCode")
    private String pairingCode;
    @Expose
    @SerializedName("applicationServerUrl")
    private String applicationServerUrl;

    @Override
    public String getDevicePairingStatus() {
        return devicePairingStatus;
    }

    @Override
    public boolean getIsDeviceOnline() {
        return deviceOnline;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public String getApplicationServerUrl() {
        return applicationServerUrl;
    }
}
