package com.taldavo.sdk.entity.visit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Video-Callback Update types -  {@link VideoCallbackUpdate}, the possible video callback update values.
 */
@Retention( value = RetentionPolicy.SOURCE)
public @interface VideoCallbackUpdate {
    /**
     * Source retention only. These are plain String values, and the annotation is gone at runtime.
     */
    String EXTERNAL_ACCEPTED = "EXTERNAL_ACCEPTED";
    String EXTERNAL_CANCELED = "EXTERNAL_CANCELED";
}
