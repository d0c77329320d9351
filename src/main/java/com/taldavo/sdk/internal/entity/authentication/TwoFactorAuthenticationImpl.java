/*
 * Holds the two-factor state returned inside an AuthenticationImpl, filled by Gson and read
 * through the TwoFactorAuthentication interface. Configuration, required action and the last four
 * phone digits feed the hashing base class, while the trust-device token is left out of it.
 */
package com.taldavo.sdk.internal.entity.authentication;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.authentication.TwoFactorAuthentication;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoFactorAuthenticationImpl extends AbsHashableEntity implements TwoFactorAuthentication {

    public static final AbsParcelableEntity.Creator<TwoFactorAuthenticationImpl> CREATOR =
            new AbsParcelableEntity.Creator<>(TwoFactorAuthenticationImpl.class);

    @SerializedName("configuration")
    @Expose
    private String configuration;

    @SerializedName("requiredAction")
    @Expose
    private String requiredAction;

    /**
     * The JSON key is "twoFactorAuthPhoneLastFourDigits", which differs from the field name.
     */
    @SerializedName("twoFactorAuthPhoneLastFourDigits")
    @Expose
    private String phoneNumberLastFourDigits;

    @SerializedName("twoFactorTrustDeviceToken")
    @Expose
    private String twoFactorTrustDeviceToken;

    @Override
    public String getConfiguration() {
        return configuration;
    }

    @Override
    protected Object[] getHashable() {
        // The trust-device token is left out, so results differing only in that token give the
        // base class the same values.
        return new Object[] { getConfiguration(), getRequiredAction(), getPhoneNumberLastFourDigits() };
    }

    @Override
    public String getPhoneNumberLastFourDigits() {
        return phoneNumberLastFourDigits;
    }

    @Override
    public String getRequiredAction() {
        return requiredAction;
    }

    /**
     * Null when the response carries no "twoFactorTrustDeviceToken" key.
     */
    @Nullable
    @Override
    public String getTwoFactorTrustDeviceToken() {
        return twoFactorTrustDeviceToken;
    }
}
