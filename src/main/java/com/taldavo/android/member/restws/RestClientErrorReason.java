package com.taldavo.android.member.restws;

/**
 * The reasons the server gives (olcError) for refusing a request.
 */
public enum RestClientErrorReason {
    AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER,
    AUTH_TWO_FACTOR_INVALID_CODE,
    AUTH_TWO_FACTOR_EXPIRED_CODE,
    AUTH_TWO_FACTOR_MAX_RETRY_REACHED,
}
