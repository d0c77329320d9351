package com.taldavo.sdk.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * An integration configured for a visit
 */

public interface VisitIntegration extends SDKEntity {
    /**
     * Gets the context of this integration
     * @return Integration context
     * @see VisitIntegrationContext
     */
    @NonNull
    String getContext();

    /**
     * Gets the context identifier
     * @return Context identifier
     */
    @NonNull
    String getContextIdentifier();

    /**
     * Gets the status of this integration
     * @return status of this integration
     */
    @NonNull
    String getStatus();

    /**
     * Gets the config for this integration
     * @return Integration config
     * @see VisitIntegrationConfig
     */
    @Nullable
    VisitIntegrationConfig getConfig();
}
