package com.taldavo.sdk.entity.device;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * Defines the entity for the online status and pairing status of a device.
 */
public interface DevicePairingStatus extends SDKEntity {


    /**
     * Fetches the value of the device online status.
     *
     * @return the device online status
     */
    boolean getIsDeviceOnline();


    /**
     * Fetches the value of the device pairing status expressed in {@link DevicePairingStatusType}
     * <p>
     * Pairing status values can be one of the following:
     * <ul>
     * <li> {@link DevicePairingStatusType#PAIRED}- to indicate that the device is paired.
     * <li> {@link DevicePairingStatusType#NOT_PAIRED}- to indicate that the device has no pairing  history.
     * <li> {@link DevicePairingStatusType#PREVIOUSLY_PAIRED} - to indicate that the device has a pairing history.
     * </ul>
     * </p>
     *
     * @return the device pairing status.
     */
    String getDevicePairingStatus();

}
