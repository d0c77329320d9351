package com.taldavo.sdk.internal.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entities the server identifies by an id; they compare by that id.
 */
public abstract class AbsIdEntity extends AbsHashableEntity {

    @Expose
    @SerializedName("id")
    private EntityId id;

    public EntityId getId() {
        return id;
    }

    public void setId(EntityId id) {
        this.id = id;
    }

    @Override
    protected Object[] getHashable() {
        return new Object[] { id };
    }
}
