package com.taldavo.sdk.entity.consumer;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * The answer to an e-mail recovery.
 */
public interface RecoverEmailResponse extends SDKEntity {
    String getRedactedEmail();

    String getStatus();
}
