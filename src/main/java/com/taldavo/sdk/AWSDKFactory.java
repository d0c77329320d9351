/*
 * Creates a new AWSDKAmWell on each call; the context is not used.
 */
package com.taldavo.sdk;

import android.content.Context;

import com.taldavo.sdk.exception.AWSDKInstantiationException;

/**
 * Makes the SDK instance.
 */
public final class AWSDKFactory {

    /**
     * Private so the class is used only through getAWSDK.
     */
    private AWSDKFactory() {
    }

    public static AWSDK getAWSDK(Context context) throws AWSDKInstantiationException {
        return new AWSDKAmWell();
    }
}
