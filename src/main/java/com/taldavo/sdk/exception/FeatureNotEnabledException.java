package com.taldavo.sdk.exception;

/**
 * Thrown when a call needs a feature that is not enabled for this service.
 */
public class FeatureNotEnabledException extends Exception {
}
