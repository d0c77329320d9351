package com.taldavo.sdk.entity.device;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The possible values for the type of device.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DeviceType.TYTO })

public @interface DeviceType {
    /**
     * The device type is Tyto Care.
     */
    String TYTO = "TYTO";
}
