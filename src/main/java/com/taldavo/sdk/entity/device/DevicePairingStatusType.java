package com.taldavo.sdk.entity.device;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The possible values for a device's pairing status.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DevicePairingStatusType.PAIRED, DevicePairingStatusType.NOT_PAIRED, DevicePairingStatusType.PREVIOUSLY_PAIRED})
public @interface DevicePairingStatusType {

    /**
     * The device is currently paired.
     */
    String PAIRED = "PAIRED";
    /**
     * The device is not currently paired, and has no pairing history.
     */
    String NOT_PAIRED = "NOT_PAIRED";

    /**
     * The device is not currently paired, but has been previously paired.
     */
    String PREVIOUSLY_PAIRED = "PREVIOUSLY_PAIRED";
}
