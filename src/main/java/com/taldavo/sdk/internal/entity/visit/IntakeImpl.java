package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.health.ConsumerHealthItem;
import com.taldavo.sdk.entity.visit.Intake;
import com.taldavo.sdk.entity.visit.Topic;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.health.ConsumerHealthItemImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An intake entity
 */

public class IntakeImpl extends AbsParcelableEntity implements Intake {

    public static final AbsParcelableEntity.Creator<IntakeImpl> CREATOR = new AbsParcelableEntity.Creator<>(IntakeImpl.class);

    /**
     * The four lists are read from JSON under these keys. If a key is missing from the payload,
     * Gson leaves that field null.
     */
    @SerializedName("allergies")
    @Expose
    private List<ConsumerHealthItemImpl> allergies;
    @SerializedName("conditions")
    @Expose
    private List<ConsumerHealthItemImpl> conditions;
    @SerializedName("medications")
    @Expose
    private List<ConsumerHealthItemImpl> medications;
    @SerializedName("topics")
    @Expose
    private List<TopicImpl> topics;

    public IntakeImpl() {
        super();
    }

    /**
     * This returns the backing list, not a copy, so changes made through it change this intake.
     * The cast holds because every ConsumerHealthItemImpl is a ConsumerHealthItem. Adding some
     * other ConsumerHealthItem type through the result would put a foreign element in the field.
     */
    @Override
    @NonNull
    public List<ConsumerHealthItem> getAllergies() {
        // unchecked cast exposes the implementation list as its interface type
        return (List<ConsumerHealthItem>) (List) allergies;
    }

    @Override
    @NonNull
    public List<ConsumerHealthItem> getConditions() {
        // unchecked cast exposes the implementation list as its interface type
        return (List<ConsumerHealthItem>) (List) conditions;
    }

    @Override
    @NonNull
    public List<ConsumerHealthItem> getMedications() {
        // unchecked cast exposes the implementation list as its interface type
        return (List<ConsumerHealthItem>) (List) medications;
    }

    /**
     * Selection state set on the returned topics stays on this intake's own TopicImpl objects,
     * since no copy is made.
     */
    @Override
    @NonNull
    public List<Topic> getTopics() {
        // unchecked cast exposes the implementation list as its interface type
        return (List<Topic>) (List) topics;
    }

}
