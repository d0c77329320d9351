package com.taldavo.sdk.internal.entity;

import com.taldavo.sdk.entity.State;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A state as the server sends it, by code and name; it compares by its code.
 */
public class StateImpl extends AbsHashableEntity implements State {

    public static final AbsParcelableEntity.Creator<StateImpl> CREATOR = new AbsParcelableEntity.Creator<>(StateImpl.class);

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
