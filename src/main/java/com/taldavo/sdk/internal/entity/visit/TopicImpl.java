/*
 * Describes a selectable topic. The title and description come from JSON, while the selected flag
 * is local state that the caller toggles and that has no JSON mapping.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taldavo.sdk.entity.visit.Topic;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A topic entity
 */
public class TopicImpl extends AbsIdEntity implements Topic {

    public static final AbsParcelableEntity.Creator<TopicImpl> CREATOR = new AbsParcelableEntity.Creator<>(TopicImpl.class);

    /**
     * Package-private, so tests can assign the title and description directly, as the
     * VisibleForTesting marks indicate.
     */
    @SerializedName("title")
    @Expose
    @VisibleForTesting
    String title;
    @SerializedName("description")
    @Expose
    @VisibleForTesting
    String description;

    /**
     * Starts false until setSelected changes it.
     */
    private boolean selected;

    /**
     * Initialize a new TopicImpl
     */
    public TopicImpl() {
        super();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(@NonNull boolean selected) {
        this.selected = selected;
    }
}
