/*
 * Holds the text body read from the "legalText" key and exposes it through LegalText, with the id
 * coming from AbsIdEntity. ProviderImpl embeds one of these under the same key.
 */
package com.taldavo.sdk.internal.entity.legal;

import com.taldavo.sdk.entity.legal.LegalText;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A legal text the consumer is shown.
 */
public class LegalTextImpl extends AbsIdEntity implements LegalText {

    public static final AbsParcelableEntity.Creator<LegalTextImpl> CREATOR = new AbsParcelableEntity.Creator<>(LegalTextImpl.class);

    @Expose
    @SerializedName("legalText")
    private String legalText;

    @Override
    public String getLegalText() {
        // Null when the response had no "legalText" value.
        return legalText;
    }
}
