package com.taldavo.sdk.internal.entity.practice;

import android.text.TextUtils;

import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.practice.PracticeFollowUpItem;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.provider.ProviderImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A follow-up item a practice holds for a consumer; items compare by id.
 */
public class PracticeFollowUpItemImpl extends AbsIdEntity implements PracticeFollowUpItem {

    public static final AbsParcelableEntity.Creator<PracticeFollowUpItemImpl> CREATOR = new AbsParcelableEntity.Creator<>(PracticeFollowUpItemImpl.class);

    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("referringProvider")
    private ProviderImpl referringProvider;
    @Expose
    @SerializedName("member")
    private ConsumerImpl consumer;
    @Expose
    @SerializedName("createdDate")
    private String createdDate;

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public Provider getReferringProvider() {
        return referringProvider;
    }

    @Override
    public Consumer getConsumer() {
        return consumer;
    }

    /**
     * No practice class is read from the item's JSON, so the practice is null here.
     */
    private Practice assignedPractice;

    @Override
    public Practice getAssignedPractice() {
        return assignedPractice;
    }

    /**
     * The created date is sent as epoch milliseconds in text; an item without one gives null.
     */
    @Override
    public Date createdDate() {
        return TextUtils.isEmpty(createdDate) ? null : new Date(Long.parseLong(createdDate));
    }
}
