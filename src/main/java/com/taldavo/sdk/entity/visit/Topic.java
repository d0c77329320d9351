package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A topic a consumer can pick as the reason for a visit.
 */
public interface Topic extends SDKEntity {
    String getDescription();

    String getTitle();

    boolean isSelected();

    void setSelected(boolean selected);
}
