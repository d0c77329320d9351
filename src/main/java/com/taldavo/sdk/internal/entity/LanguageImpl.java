/*
 * Named language from the server. Equality comes from AbsIdEntity and rests only on the id, not
 * the name; CREATOR lets it cross a Parcel as JSON.
 */
package com.taldavo.sdk.internal.entity;

import com.taldavo.sdk.entity.Language;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A language as the server sends it.
 */
public class LanguageImpl extends AbsIdEntity implements Language {

    public static final AbsParcelableEntity.Creator<LanguageImpl> CREATOR = new AbsParcelableEntity.Creator<>(LanguageImpl.class);

    @Expose
    @SerializedName("name")
    private String name;

    @Override
    public String getName() {
        return name;
    }
}
