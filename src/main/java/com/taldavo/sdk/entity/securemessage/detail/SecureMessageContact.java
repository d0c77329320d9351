package com.taldavo.sdk.entity.securemessage.detail;

import com.taldavo.sdk.entity.NamedSDKEntity;

/**
 * A secure message contact -- used to represent participants in a secure message conversation
 */

public interface SecureMessageContact extends NamedSDKEntity {

    /**
     * Gets the contact's first name
     * @return Contact's first name
     */
    String getFirstName();

    /**
     * Gets the contact's last name
     * @return Contact's last name
     */
    String getLastName();

    /**
     * Gets the contact's middle initial
     * @return Contact's middle initial
     */
    String getMiddleInitial();

    /**
     * Gets whether this contact accepts secure messages
     * @return true if this contact accepts secure messages, false otherwise
     */
    boolean acceptsSecureMessage();
}
