package com.taldavo.sdk.entity.enrollment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Country;
import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.State;

/**
 * New user account completion.
 */
public interface CompleteEnrollment extends SDKEntity {

    /**
     * Sets the username to what the user wishes.
     * @param username {@link String} new username
     */
    void setNewUsername( @NonNull String username );

    /**
     * Sets the password to what the user wishes.
     * @param password {@link String} new password
     */
    void setNewPassword( @NonNull String password );

    /**
     * Sets the state of legal residence of this user.
     * @param state {@link State} state of legal residence
     */
    void setLegalResidence( @NonNull State state );

    /**
     * Sets the country of residence of this user.
     * @param country {@link Country} country of residence
     */
    void setLegalResidenceCountry( @Nullable Country country );
}
