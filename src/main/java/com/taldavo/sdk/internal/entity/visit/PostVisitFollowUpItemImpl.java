/*
 * Models a post-visit follow-up item parsed from JSON, including an optional nested referral
 * detail object. The creation date and the time arrive as text and are turned into numbers only
 * when their getters are called. A malformed value therefore surfaces when it is read, not when it
 * is parsed.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Follow up item
 */
public class PostVisitFollowUpItemImpl extends AbsHashableEntity implements PostVisitFollowUpItem {
    public static final AbsParcelableEntity.Creator<PostVisitFollowUpItemImpl> CREATOR = new AbsParcelableEntity.Creator<>(PostVisitFollowUpItemImpl.class);

    @Expose
    @SerializedName("category")
    private String category;
    /**
     * Kept as text; createdDate() treats it as milliseconds since the epoch.
     */
    @Expose
    @SerializedName("createdDate")
    private String createdDateText;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("detail")
    private PostVisitFollowUpItemReferralDetailsImpl referralDetails;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("resolved")
    private boolean resolved;
    @Expose
    @SerializedName("specialtyName")
    private String specialtyName;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Parses the text on every call and returns a new Date. For example, "86400000" gives one day
     * after the epoch, while a null or non-numeric value throws NumberFormatException.
     */
    @Override
    public Date createdDate() {
        return new Date(Long.parseLong(createdDateText));
    }

    @Override
    @Nullable
    public String getCategory() {
        return category;
    }

    @Override
    @NonNull
    public String getDescription() {
        return description;
    }

    @Override
    protected Object[] getHashable() {
        // Lists all ten mapped fields, with resolved boxed to a Boolean, so the nested referral
        // details object is part of this array too.
        return new Object[] { description, time, type, category, createdDateText, resolved, specialtyName, reason,
                              notes, referralDetails };
    }

    @Override
    @Nullable
    public String getNotes() {
        return notes;
    }

    @Override
    @Nullable
    public String getReason() {
        return reason;
    }

    @Override
    @Nullable
    public String getSpecialtyName() {
        return specialtyName;
    }

    @Override
    public long getTime() {
        // Parsed on every call, like createdDate(); null or non-numeric text throws
        // NumberFormatException.
        return Long.parseLong(time);
    }

    @Override
    @NonNull
    public String getType() {
        return type;
    }

    @Override
    public boolean isResolved() {
        return resolved;
    }

    @Override
    @Nullable
    public PostVisitFollowUpItemReferralDetailsImpl getReferralDetails() {
        return referralDetails;
    }
}
