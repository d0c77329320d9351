/*
 * Lists seven string names that values marked with this annotation are limited to. Lint checks
 * them only at compile time because retention is SOURCE.
 */
package com.taldavo.sdk.entity.device;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({DeviceFragmentStateName.CLEAR_BACK_STACK, DeviceFragmentStateName.ERROR_MESSAGE, DeviceFragmentStateName.NETWORK_INPUT, DeviceFragmentStateName.POP_BACK_STACK, DeviceFragmentStateName.QR_CODE, DeviceFragmentStateName.STATUS, DeviceFragmentStateName.SUMMARY})
public @interface DeviceFragmentStateName {

    // Each value spells its constant name exactly, so comparing a value with the name as text
    // matches.
    String CLEAR_BACK_STACK = "CLEAR_BACK_STACK";
    String ERROR_MESSAGE = "ERROR_MESSAGE";
    String NETWORK_INPUT = "NETWORK_INPUT";
    String POP_BACK_STACK = "POP_BACK_STACK";
    String QR_CODE = "QR_CODE";
    String STATUS = "STATUS";
    String SUMMARY = "SUMMARY";
}
