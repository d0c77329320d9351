package com.taldavo.sdk.internal.entity;

import com.taldavo.sdk.entity.Country;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country as the server sends it, by code and name; it compares by its code.
 */
public class CountryImpl extends AbsHashableEntity implements Country {

    public static final AbsParcelableEntity.Creator<CountryImpl> CREATOR = new AbsParcelableEntity.Creator<>(CountryImpl.class);

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected Object[] getHashable() {
        return new Object[] { code };
    }
}
