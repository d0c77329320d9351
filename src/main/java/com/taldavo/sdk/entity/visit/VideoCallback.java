package com.taldavo.sdk.entity.visit;

import androidx.annotation.NonNull;

/**
 * Video-Callback - holds the mobile phone number used for a video callback.
 */
public interface VideoCallback {

    /**
     * Gets the mobile phone number for the video callback.
     *
     * @return String the mobile phone number.
     */
    String getMobilePhoneNumber();

    /**
     * Sets the mobile phone number for the video callback.
     *
     * @param phoneNumber {@link String} the mobile phone number
     */
    void setMobilePhoneNumber( @NonNull String phoneNumber );
}
