package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.visit.AgendaItemFollowUp;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;
import java.util.TimeZone;

/**
 * A follow-up of an agenda item that a provider entered; items compare by all their values.
 */
public class AgendaItemFollowUpImpl extends AbsHashableEntity implements AgendaItemFollowUp {

    public static final AbsParcelableEntity.Creator<AgendaItemFollowUpImpl> CREATOR = new AbsParcelableEntity.Creator<>(AgendaItemFollowUpImpl.class);

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("recurring")
    private boolean recurring;
    @Expose
    @SerializedName("frequency")
    private String frequency;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("createdDate")
    private String createdDate;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isRecurring() {
        return recurring;
    }

    @Override
    public String getFrequency() {
        return frequency;
    }

    @Override
    public String getDuration() {
        return duration;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    protected Object[] getHashable() {
        return new Object[] { type, recurring, frequency, duration, description, createdDate };
    }

    /**
     * The created date is sent as epoch milliseconds in text and read as a day in the device's
     * time zone; empty text gives no date.
     */
    @Override
    public SDKLocalDate getCreatedDate() {
        return TextUtils.isEmpty(createdDate) ? null : SDKLocalDate.valueOf(Long.parseLong(createdDate), TimeZone.getDefault());
    }
}
