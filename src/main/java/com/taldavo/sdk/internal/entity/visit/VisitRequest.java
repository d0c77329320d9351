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
    @Expose
    @SerializedName("onDemandSpecialtyId")
    private String onDemandSpecialtyId;
    @Expose
    @SerializedName("modalityType")
    private String modalityType;

    public String getEncryptedId() {
        return encryptedId;
    }

    public void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }

    public String getPersistentId() {
        return persistentId;
    }

    public void setPersistentId(String persistentId) {
        this.persistentId = persistentId;
    }

    public Consumer getConsumer() {
        return consumer;
    }

    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getOnDemandSpecialtyId() {
        return onDemandSpecialtyId;
    }

    public void setOnDemandSpecialtyId(String onDemandSpecialtyId) {
        this.onDemandSpecialtyId = onDemandSpecialtyId;
    }

    public String getModalityType() {
        return modalityType;
    }

    public void setModalityType(String modalityType) {
        this.modalityType = modalityType;
    }
}
