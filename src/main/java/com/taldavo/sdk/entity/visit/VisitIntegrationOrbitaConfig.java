package com.taldavo.sdk.entity.visit;

import androidx.annotation.Nullable;

/**
 * Orbita integration config
 * @see VisitIntegrationContext#ORBITA
 */
public interface VisitIntegrationOrbitaConfig extends VisitIntegrationConfig {
    /**
     * Gets the URL for this integration
     * @return URL
     */
    @Nullable
    String getUrl();

    /**
     * Gets the status URL of this integration
     * @return URL
     */
    @Nullable
    String getStatusUrl();
}
