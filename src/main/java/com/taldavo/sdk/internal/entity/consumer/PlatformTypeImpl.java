/*
 * Read-only platform type entity holding a name and a localized display name, filled from the JSON
 * keys name and localizedDisplayName and returned unchanged by the getters.
 */
package com.taldavo.sdk.internal.entity.consumer;

import com.taldavo.sdk.entity.consumer.PlatformType;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlatformTypeImpl extends AbsSDKEntity implements PlatformType {

    public static final AbsParcelableEntity.EntityCreator<PlatformTypeImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(PlatformTypeImpl.class);

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("localizedDisplayName")
    private String localizedDisplayName;

    /**
     * Returns the stored text as received; no localization happens in this class.
     */
    @Override
    public String getLocalizedDisplayName() {
        return this.localizedDisplayName;
    }

    @Override
    public String getName() {
        return this.name;
    }

}
