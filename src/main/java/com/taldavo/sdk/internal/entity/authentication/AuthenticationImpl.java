/*
 * Holds the result of an authentication call, filled by Gson from the JSON keys named in the
 * SerializedName annotations and exposed read-only through the Authentication interface. The
 * consumer record, enrollment and two-factor state, and any pending disclaimer each arrive as
 * nested entities. Only consumerInfo is given to the hashing base class, and CREATOR lets Android
 * rebuild the object from a Parcel.
 */
package com.taldavo.sdk.internal.entity.authentication;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.consumer.ConsumerInfo;
import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.consumer.ConsumerInfoImpl;
import com.taldavo.sdk.internal.entity.legal.LegalTextImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class is responsible for holding the returned consumer value of an authentication.
 */
public class AuthenticationImpl extends AbsHashableEntity implements Authentication {

    @SerializedName("member")
    @Expose
    private ConsumerInfoImpl consumerInfo;

    @SerializedName("isCredentialsSystemGenerated")
    @Expose
    private boolean credentialsSystemGenerated;

    @SerializedName("fullyAuthenticated")
    @Expose
    private boolean fullyAuthenticated;

    /**
     * Filled from the JSON key "partiallySdkEnrolled" but read through needsToCompleteEnrollment
     * rather than a getter of the same name.
     */
    @SerializedName("partiallySdkEnrolled")
    @Expose
    private boolean partiallySdkEnrolled;

    @SerializedName("outstandingDisclaimer")
    @Expose
    private LegalTextImpl outstandingDisclaimer;

    /**
     * Holds the server's two-factor details, including the trust-device token that can later be
     * put on an AuthenticationRequestImpl.
     */
    @SerializedName("twoFactorAuthentication")
    @Expose
    private TwoFactorAuthenticationImpl twoFactorAuthentication;

    @NonNull
    @Override
    public ConsumerInfo getConsumerInfo() {
        return consumerInfo;
    }

    @Override
    protected Object[] getHashable() {
        // Only the member record is supplied, so two results for the same consumer whose flags,
        // disclaimer or two-factor data differ give the base class identical input.
        return new Object[] { consumerInfo };
    }

    @Override
    public boolean isCredentialsSystemGenerated() {
        return credentialsSystemGenerated;
    }

    @Override
    public boolean isFullyAuthenticated() {
        return fullyAuthenticated;
    }

    @Override
    public boolean needsToCompleteEnrollment() {
        return partiallySdkEnrolled;
    }

    @Override
    public LegalTextImpl getOutstandingDisclaimer() {
        return outstandingDisclaimer;
    }

    @Override
    public TwoFactorAuthenticationImpl getTwoFactorAuthentication() {
        return twoFactorAuthentication;
    }

    public static final AbsParcelableEntity.Creator<AuthenticationImpl> CREATOR = new AbsParcelableEntity.Creator<>(AuthenticationImpl.class);
}
