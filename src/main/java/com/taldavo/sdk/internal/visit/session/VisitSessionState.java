/*
 * Holds pairing details set through its setters (device identifier, network name and password,
 * whether the network is configured) and sends the device-pairing requests, building their URLs
 * from the visit's devicePairing link and the stored identifier. Each request runs on the RxJava
 * io scheduler and its outcome is posted to the callback on the main thread. setDeviceIdentifier
 * must be called before either request for it to carry the right identifier.
 */
package com.taldavo.sdk.internal.visit.session;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingResponse;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.manager.SDKCallback;

import java.io.IOException;
import java.util.Collections;

import io.reactivex.schedulers.Schedulers;

/**
 * The member's side of pairing a device for the visit: the device's identifier, the network it is to join, whether
 * that network is configured, the connection status, and the device-pairing service's answers (through the visit's
 * "devicePairing" link).
 */
public class VisitSessionState {

    private String deviceIdentifier;
    private String networkSsid;
    private String networkPassword;
    private boolean networkConfigured;
    private String connectionStatus;

    public VisitSessionState(VideoConfig config) {
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getNetworkSsid() {
        return networkSsid;
    }

    public void setNetworkSsid(String networkSsid) {
        this.networkSsid = networkSsid;
    }

    public String getNetworkPassword() {
        return networkPassword;
    }

    public void setNetworkPassword(String networkPassword) {
        this.networkPassword = networkPassword;
    }

    public boolean isNetworkConfigured() {
        return networkConfigured;
    }

    public void setNetworkConfigured(boolean networkConfigured) {
        this.networkConfigured = networkConfigured;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    /** Asks the device-pairing service whether the device is paired and online. */
    public void fetchPairingStatus(VisitImpl visit, SDKCallback<DevicePairingResponse, SDKError> callback) {
        // The identifier is percent-encoded with Uri.encode, so for example an identifier "a b" is
        // sent as deviceIdentifier=a%20b.
        final String url = visit.getLink("devicePairing").getUrl() + "?deviceIdentifier="
                + Uri.encode(deviceIdentifier);
        request("GET", url, null, callback);
    }

    /** Asks the device-pairing service for a new pairing code for the device. */
    public void requestPairingCode(VisitImpl visit, SDKCallback<DevicePairingResponse, SDKError> callback) {
        // The identifier goes in a JSON body, {"deviceIdentifier": ...}, which ServiceCall
        // serializes with the Expose-only Gson; map entries are written as they are.
        request("POST", visit.getLink("devicePairing").getUrl(),
                Collections.singletonMap("deviceIdentifier", deviceIdentifier), callback);
    }

    private void request(String method, String url, Object body, SDKCallback<DevicePairingResponse, SDKError> callback) {
        // The handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread called request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Schedulers.io().scheduleDirect(() -> {
            try {
                final ServiceCall call = ServiceCall.send(method, url, body);
                // On a status below 400 the answer is parsed and passed with a null error; on a
                // higher status the answer is null and the error comes from ServiceCall.error.
                if (call.isOk()) {
                    final DevicePairingResponse response = call.parse(DevicePairingResponse.class);
                    mainHandler.post(() -> callback.onResponse(response, null));
                } else {
                    final SDKError error = call.error();
                    mainHandler.post(() -> callback.onResponse(null, error));
                }
            } catch (IOException e) {
                // Connection failures such as an unreachable host reach onFailure instead of
                // onResponse.
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }
}
