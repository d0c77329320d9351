/*
 * Collects five text values through setters and lets Gson write them into the QR payload under the
 * key named on each field. The class has setters only and no getters, so it is meant to be filled
 * and then serialized. Any value that is never set stays null.
 */
package com.taldavo.sdk.internal.entity.device;

import com.google.gson.annotations.SerializedName;

/**
 * The payload of the pairing QR code that the device scans: the network to join and the pairing data.
 */
public class QRRequestData {

    @SerializedName("networkSsid")
    private String networkSsid;
    @SerializedName("networkPassword")
    private String networkPassword;
    @SerializedName("encodedSsid")
    private String encodedSsid;
    /**
     * Kept as text, so the setter takes whatever format the caller supplies and nothing here
     * checks or converts it.
     */
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("pairingData")
    private String pairingData;

    public void setNetworkSsid(String networkSsid) {
        this.networkSsid = networkSsid;
    }

    public void setNetworkPassword(String networkPassword) {
        this.networkPassword = networkPassword;
    }

    public void setEncodedSsid(String encodedSsid) {
        this.encodedSsid = encodedSsid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPairingData(String pairingData) {
        this.pairingData = pairingData;
    }
}
