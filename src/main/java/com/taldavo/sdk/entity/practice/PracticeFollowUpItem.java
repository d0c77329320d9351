package com.taldavo.sdk.entity.practice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.provider.Provider;

import java.util.Date;

/**
 * Practice follow up items
 */
public interface PracticeFollowUpItem extends SDKEntity {

    /**
     * Gets the notes associated with this item
     * @return String ItemNote
     */
    @NonNull
    String getNotes();

    /**
     * Gets the referring provider associated with the item
     * @return {@link Provider}
     */
    @Nullable
    Provider getReferringProvider();

    /**
     * Gets the consumer associated with the follow up item
     *
     * @return {@link Consumer} consumer
     */
    @Nullable
    Consumer getConsumer();

    /**
     * Gets the practice associated with this follow up
     * @return {@link Practice} assigned practice
     */
    @Nullable
    Practice getAssignedPractice();

    /**
     * Gets the date this follow up was created
     *
     * @return {@link Date} the date the item was created
     */
    @Nullable
    Date createdDate();
}
