/*
 * Names the seven follow-up type strings accepted wherever this annotation marks a post-visit
 * follow-up filter. Lint checks them at compile time only.
 */
package com.taldavo.sdk.entity.consumer;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({PostVisitFollowUpTypeFilter.ALL, PostVisitFollowUpTypeFilter.APPOINTMENT, PostVisitFollowUpTypeFilter.IMAGING_REFERRAL,
        PostVisitFollowUpTypeFilter.LAB_REFERRAL, PostVisitFollowUpTypeFilter.REFERRAL,
        PostVisitFollowUpTypeFilter.SICKSLIP, PostVisitFollowUpTypeFilter.VISIT_REFERRAL})
public @interface PostVisitFollowUpTypeFilter {
    String ALL = "all";
    String APPOINTMENT = "appointment";
    String IMAGING_REFERRAL = "imagingReferral";
    String LAB_REFERRAL = "labReferral";
    String REFERRAL = "referral";
    // The constant is named SICKSLIP but its value is the camel-cased sickSlip, so matching on the
    // value must use that spelling.
    String SICKSLIP = "sickSlip";
    String VISIT_REFERRAL = "visitReferral";
}
