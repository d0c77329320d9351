package com.taldavo.sdk;

import android.content.Context;

import com.taldavo.sdk.exception.AWSDKInstantiationException;

/**
 * Makes the SDK instance.
 */
public final class AWSDKFactory {

    private AWSDKFactory() {
    }

    public static AWSDK getAWSDK(Context context) throws AWSDKInstantiationException {
        if (context == null) {
            throw new AWSDKInstantiationException("A context is needed to make the SDK instance"); // $NON-NLS-1$
        }
        return new AWSDKAmWell();
    }
}
