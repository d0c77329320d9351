package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A choice of how long before an appointment to remind.
 */
public interface ReminderOption extends SDKEntity {
    String getLabel();

    int getMinutes();

    String getValue();
}
