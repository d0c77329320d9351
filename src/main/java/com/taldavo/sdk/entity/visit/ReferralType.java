package com.taldavo.sdk.entity.visit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Referral types - {@link ReferralType} enumerates the enterprise defined values for referral types.
 */
@Retention( value = RetentionPolicy.SOURCE)
public @interface ReferralType {
    /**
     * These are compile-time String constants, so callers compiled against them keep the old
     * literals until recompiled.
     */
    String LAB_REFERRAL = "LAB_REFERRAL";
    String IMAGING_REFERRAL = "IMAGING_REFERRAL";
    String VISIT_REFERRAL = "VISIT_REFERRAL";
}
