package com.taldavo.sdk.entity.legal;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * A legal text (disclaimer, notice) the consumer is shown.
 */
public interface LegalText extends SDKEntity {
    String getLegalText();
}
