/*
 * Holds the specialty's name read from the "name" key, with the id coming from AbsIdEntity.
 * ProviderImpl carries one in its specialty field and hands it out as a ProviderType.
 */
package com.taldavo.sdk.internal.entity.provider;

import com.taldavo.sdk.entity.provider.ProviderType;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A provider's specialty; specialties compare by id.
 */
public class ProviderTypeImpl extends AbsIdEntity implements ProviderType {

    public static final AbsParcelableEntity.Creator<ProviderTypeImpl> CREATOR = new AbsParcelableEntity.Creator<>(ProviderTypeImpl.class);

    @Expose
    @SerializedName("name")
    private String name;

    @Override
    public String getName() {
        // Null when the response carried no "name".
        return name;
    }
}
