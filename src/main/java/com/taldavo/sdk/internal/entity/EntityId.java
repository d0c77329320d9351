/*
 * Pairs an encrypted id with a persistent id. Gson fills it from the encryptedId and persistentId
 * keys, or the constructor builds it directly. Two ids are equal only when both strings match, and
 * two nulls count as a match. hashCode uses the same pair, so it stays consistent with equals when
 * an id is a map key or the hashable value of an AbsIdEntity.
 */
package com.taldavo.sdk.internal.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The id of an AbsIdEntity: the encrypted id sent back to the server and the persistent id.
 */
public class EntityId {

    @Expose
    @SerializedName("encryptedId")
    private String encryptedId;
    @Expose
    @SerializedName("persistentId")
    private String persistentId;

    public EntityId(String encryptedId, String persistentId) {
        this.encryptedId = encryptedId;
        this.persistentId = persistentId;
    }

    public String getEncryptedId() {
        return encryptedId;
    }

    public String getPersistentId() {
        return persistentId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EntityId && Objects.equals(encryptedId, ((EntityId) obj).encryptedId)
                && Objects.equals(persistentId, ((EntityId) obj).persistentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(encryptedId, persistentId);
    }
}
