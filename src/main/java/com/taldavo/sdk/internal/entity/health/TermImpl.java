/*
 * Holds a term's code, name and description, each read by Gson from the key of the same name and
 * offered through read-only getters. Unlike the id-based entities, it extends AbsHashableEntity
 * and supplies its own values for hashing.
 */
package com.taldavo.sdk.internal.entity.health;

import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A coded term (procedure, diagnosis) with its name and description.
 */
public class TermImpl extends AbsHashableEntity {

    public static final AbsParcelableEntity.Creator<TermImpl> CREATOR = new AbsParcelableEntity.Creator<>(TermImpl.class);

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    protected Object[] getHashable() {
        // All three fields go in, in this order, so two terms give the same hash input only when
        // code, name and description all match; any of them may be null.
        return new Object[] { code, name, description };
    }
}
