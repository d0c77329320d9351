package com.taldavo.android.member.entities.installations;

import com.taldavo.android.member.entities.AbsEntity;
import com.google.gson.annotations.Expose;

/**
 * The installation's configuration: the client key sent with sign-in requests, the customer support phone
 * number, the password-reset link's expiry and the largest attachment (in kilobytes).
 */
public class InstallationConfiguration extends AbsEntity {

    @Expose
    private String clientKey;
    @Expose
    private String csrPhoneNumber;
    @Expose
    private String passwordResetExpirationTime;
    @Expose
    private int attachmentMaxSize;

    public static final AbsParcelableCreator<InstallationConfiguration> CREATOR =
            new AbsParcelableCreator<>(InstallationConfiguration.class);

    public String getClientKey() {
        return clientKey;
    }

    public String getCsrPhoneNumber() {
        return csrPhoneNumber;
    }

    public String getPasswordResetExpirationTime() {
        return passwordResetExpirationTime;
    }

    public int getAttachmentMaxSize() {
        return attachmentMaxSize;
    }
}
