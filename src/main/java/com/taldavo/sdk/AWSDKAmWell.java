package com.taldavo.sdk;

import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.internal.entity.authentication.AuthenticationImpl;
import com.taldavo.sdk.internal.util.GsonUtil;

/**
 * The SDK facade: the AWSDK instance, and the entry that reads sign-in responses.
 */
public class AWSDKAmWell implements AWSDK {

    AWSDKAmWell() {
    }

    /**
     * Reads a sign-in or two-factor response body into an Authentication; text that is not such
     * JSON throws a RuntimeException (JsonParseException).
     */
    public static Authentication makeAuthenticationFromJson(String json) {
        return GsonUtil.getGson().fromJson(json, AuthenticationImpl.class);
    }
}
