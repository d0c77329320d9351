package com.taldavo.sdk.entity.visit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Visit Integration Contexts -  {@link VisitIntegrationContext} enumerates the available
 * integration contexts (types)
 */
@Retention( value = RetentionPolicy.SOURCE)
public @interface VisitIntegrationContext {
    /**
     * Value of VisitIntegration.getContext() for which VisitIntegrationOrbitaConfig applies.
     */
    String ORBITA = "ORBITA";
}
