/*
 * Lists visit integration status values as String constants, which are inlined into calling code
 * at compile time.
 */
package com.taldavo.sdk.entity.visit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Integration Statuses -  {@link VisitIntegrationStatus} enumerates the available
 * integration statuses
 */
@Retention( value = RetentionPolicy.SOURCE)
public @interface VisitIntegrationStatus {
    String QUEUED = "QUEUED";
    /**
     * Written without an underscore, unlike RE_QUEUED below.
     */
    String INPROGRESS = "INPROGRESS";
    String INTERRUPTED = "INTERRUPTED";
    String COMPLETED = "COMPLETED";
    String BAILED = "BAILED";
    String RE_QUEUED = "RE_QUEUED";
    String READY = "READY";
    String ERROR = "ERROR";
}
