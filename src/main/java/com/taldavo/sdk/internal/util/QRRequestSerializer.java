package com.taldavo.sdk.internal.util;

import com.taldavo.sdk.internal.entity.device.QRRequestData;
import com.google.gson.Gson;

/**
 * Writes the pairing QR code's payload as JSON.
 */
public class QRRequestSerializer {

    public String serialize(QRRequestData data) {
        return new Gson().toJson(data);
    }
}
