/*
 * Filled by the caller through setters and handed to Gson to form a start-visit request body under
 * the key on each field. It extends AbsParcelableEntity directly rather than an id or hash base.
 * The consumer is sent under the "member" key.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of a request to start a visit.
 */
public class VisitRequest extends AbsParcelableEntity {

    public static final AbsParcelableEntity.Creator<VisitRequest> CREATOR = new AbsParcelableEntity.Creator<>(VisitRequest.class);

    @Expose
    @SerializedName("encryptedId")
    private String encryptedId;
    @Expose
    @SerializedName("persistentId")
    private String persistentId;
    @Expose
    @SerializedName("member")
    private Consumer consumer;
    @Expose
    @SerializedName("providerId")
    private String providerId;
    /**
     * The provider id and the on-demand specialty id are separate keys. By default Gson leaves
     * null fields out, so each is sent only when it was set.
     */
    @Expose
    @SerializedName("onDemandSpecialtyId")
    private String onDemandSpecialtyId;
    /**
     * The modality type text, as VisitModalityImpl carries it.
     */
    @Expose
    @SerializedName("modalityType")
    private String modalityType;

    public void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }

    public void setPersistentId(String persistentId) {
        this.persistentId = persistentId;
    }

    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setOnDemandSpecialtyId(String onDemandSpecialtyId) {
        this.onDemandSpecialtyId = onDemandSpecialtyId;
    }

    public void setModalityType(String modalityType) {
        this.modalityType = modalityType;
    }
}
