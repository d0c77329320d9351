/*
 * Read-only reminder choice with a value string, a label and a minute count, taken from the JSON
 * keys value, label and minutes and returned unchanged by the getters.
 */
package com.taldavo.sdk.internal.entity.consumer;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.consumer.ReminderOption;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReminderOptionImpl extends AbsSDKEntity implements ReminderOption {

    public static final AbsParcelableEntity.EntityCreator<ReminderOptionImpl> CREATOR =
        new AbsParcelableEntity.EntityCreator<>(ReminderOptionImpl.class);

    @Expose
    @SerializedName("value")
    private String value;
    /**
     * Primitive int, so a response without minutes leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("minutes")
    private int minutes;
    @Expose
    @SerializedName("label")
    private String label;

    @NonNull
    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public int getMinutes() {
        return this.minutes;
    }

    @NonNull
    @Override
    public String getValue() {
        return this.value;
    }

}
