package com.taldavo.sdk.entity.legal;

/**
 * Types of legal notices, used for the two-factor auth flows.
 */
public @interface LegalNoticeType {
    /**
     * Values equal their field names. This annotation type just groups the String constants.
     */
    String TWO_FACTOR_AUTH_TERMS_OF_USE = "TWO_FACTOR_AUTH_TERMS_OF_USE";
    /**
     * Compile-time constant, so callers have the literal copied in and must be recompiled if it
     * changes.
     */
    String TWO_FACTOR_AUTH_PRIVACY_POLICY = "TWO_FACTOR_AUTH_PRIVACY_POLICY";

}
