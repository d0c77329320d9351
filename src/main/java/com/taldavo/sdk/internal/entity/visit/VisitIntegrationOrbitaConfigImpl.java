/*
 * Presents a copied integration configuration through the Orbita interface, with getUrl returning
 * the waiting-room AI URL and getStatusUrl the waiting-room status URL.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.VisitIntegrationOrbitaConfig;

/**
 * Entity object for Orbita VisitIntegrationConfig details.
 */
public class VisitIntegrationOrbitaConfigImpl extends VisitIntegrationConfigImpl
        implements VisitIntegrationOrbitaConfig {
    public VisitIntegrationOrbitaConfigImpl(VisitIntegrationConfigImpl toCopy) {
        super(toCopy);
    }

    @Override
    public String getUrl() {
        return waitingRoomAiUrl;
    }

    @Override
    public String getStatusUrl() {
        return waitingRoomStatusUrl;
    }
}
