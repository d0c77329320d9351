/*
 * Mutable holder for a consumer, a device type and a network SSID and password, read and written
 * through plain accessors. Gson maps each field by its SerializedName key. CREATOR lets instances
 * be written to and read from a Parcel through the shared creator.
 */
package com.taldavo.sdk.entity.device;

import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.SerializedName;

public class DeviceData extends AbsSDKEntity {

    /**
     * Android's Parcelable convention requires a public static CREATOR field; this one is built
     * from the class object.
     */
    public static final AbsParcelableEntity.SDKParcelableCreator<DeviceData> CREATOR =
            new AbsParcelableEntity.SDKParcelableCreator<>(DeviceData.class);
    @SerializedName("consumer")
    private Consumer consumer;
    /**
     * The JSON key is type while the accessors are getDeviceType and setDeviceType, so renaming
     * the field must keep this SerializedName value.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("networkSsid")
    private String networkSsid;
    @SerializedName("networkPassword")
    private String networkPassword;

    public Consumer getConsumer() { return consumer; }

    public String getDeviceType() { return type; }

    public String getNetworkPassword() { return networkPassword; }

    public String getNetworkSsid() { return networkSsid; }

    public void setConsumer(final Consumer consumer) { this.consumer = consumer; }

    public void setDeviceType(final String deviceType) { this.type = deviceType; }

    public void setNetworkPassword(final String networkPassword) { this.networkPassword = networkPassword; }

    public void setNetworkSsid(final String networkSsid) { this.networkSsid = networkSsid; }
}
