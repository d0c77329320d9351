package com.taldavo.sdk.exception;

/**
 * Thrown when the SDK instance cannot be made.
 */
public class AWSDKInstantiationException extends Exception {
}
