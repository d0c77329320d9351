/*
 * Holds the stored document's name, which Gson fills from the "name" key, and exposes it through
 * DocumentRecord; the document's id is kept by AbsIdEntity.
 */
package com.taldavo.sdk.internal.entity.consumer;

import com.taldavo.sdk.entity.consumer.DocumentRecord;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A document stored for a consumer.
 */
public class DocumentRecordImpl extends AbsIdEntity implements DocumentRecord {

    public static final AbsParcelableEntity.Creator<DocumentRecordImpl> CREATOR = new AbsParcelableEntity.Creator<>(DocumentRecordImpl.class);

    @Expose
    @SerializedName("name")
    private String name;

    @Override
    public String getName() {
        // Null when the response carried no "name" value.
        return name;
    }
}
