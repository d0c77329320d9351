package com.taldavo.sdk.entity.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Language;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.legal.LegalText;

import java.util.List;

/**
 * All of the information about a Provider that we can share with the Consumer.  This expands
 * on ProviderInfo with more specific information.
 */
public interface Provider extends ProviderInfo {

    /**
     * True if the user is eligible for deferred billing with this provider
     * @return {@code true} if the user is eligible for deferred billing, {@code false} otherwise
     */
    boolean isDeferredBillingEnabled();

    /**
     * Text describing deferred billing.
     * @return text describing deferred billing.
     */
    @Nullable
    String getDeferredBillingText();

    /**
     * Returns the number of years of experience for this provider.
     *
     * @return the number of years of experience for this provider.
     */
    int getYearsExperience();

    /**
     * Returns the school name of the provider.
     *
     * @return the school name of the provider.
     */
    @NonNull
    String getSchoolName();

    /**
     * Returns the latest graduation year for the provider.
     *
     * @return the latest graduation year for the provider.
     */
    @Nullable
    SDKLocalDate getGraduatingYear();

    /**
     * Returns the internship for the provider.
     *
     * @return the internship for the provider.
     */
    @Nullable
    String getInternship();

    /**
     * Returns the residency for the provider.
     *
     * @return the residency for the provider (if any)
     */
    @Nullable
    String getResidency();

    /**
     * Returns the fellowships for the provider.
     *
     * @return the fellowships for the provider (if any).
     */
    @Nullable
    String getFellowships();

    /**
     * Returns the list of board certificates for the provider.
     *
     * @return the list {@link List} of {@link String} board certificates for the provider (if any).
     */
    @Nullable
    List<String> getBoardCertificates();

    /**
     * Returns the list of states licensed in for the provider.
     *
     * @return the list {@link List} of {@link String} of states licensed in for the provider.
     */
    @Nullable
    List<String> getStatesLicensedIn();

    /**
     * Gets the number of ratings used to create the rating for this provider
     *
     * @return number of ratings
     */
    int getTotalRatings();

    /**
     * Whether the provider is a PCP.
     *
     * @return is a PCP.
     */
    boolean isPCP();

    /**
     * Returns the Legal Text object for this provider.
     * @return the LegalText object.
     */
    @Nullable
    LegalText getLegalText();

    /**
     * Appointment duration.
     *
     * @return appointment duration.
     */
    int getAppointmentDuration();

    /**
     * Spoken languages
     * @return spoken languages
     */
    @Nullable
    List<Language> getSpokenLanguages();

    /**
     * Text greeting
     * @return text greeting
     */
    @NonNull
    String getTextGreeting();

    /**
     * Whether or not the provider accepts secure message.
     * @return {@code true} if the provider accepts secure message.
     */
    boolean canAcceptSecureMessage();
}
