package com.taldavo.sdk.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.VisitModality;
import com.taldavo.sdk.entity.consumer.ConsumerDetailsOverride;
import com.taldavo.sdk.entity.legal.LegalText;
import com.taldavo.sdk.entity.practice.PracticeInfo;
import com.taldavo.sdk.exception.FeatureNotEnabledException;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Visit Context: the information needed to request a visit.
 */
public interface VisitContext extends SDKEntity {

    /**
     * Gets a list containing legal texts associated with this visit.
     *
     * @return {@link List} of {@link LegalText}s
     */
    @NonNull
    List<LegalText> getLegalTexts();

    /**
     * Whether address is required.
     *
     * @return true if address is required; false otherwise
     */
    boolean isRequireAddress();

    /**
     * Gets a list of {@link Topic}s related to this visit.
     *
     * @return list of topics the user can select from
     */
    @NonNull
    List<Topic> getTopics();

    /**
     * Gets the {@link VisitModality} used for this visit
     *
     * @return the {@link VisitModality} used for this visit
     */
    @Nullable
    VisitModality getModality();

    Set<VisitModality> getAvailableModalities();

    /**
     * Sets the {@link VisitModality} used for this visit
     *
     * @param modality Visit modality
     */
    void setModality( VisitModality modality );

    /**
     * The practice for this visit context
     *
     * @return {@link PracticeInfo} practice associated with this visit context
     */
    PracticeInfo getPractice();

    /**
     * Whether the VisitContext has an on demand specialty
     *
     * @return true if the VisitContext has an on demand specialty
     */
    boolean hasOnDemandSpecialty();

    /**
     * Whether the VisitContext has a pre-selected provider
     *
     * @return true if VisitContext has a pre-selected provider.
     */
    boolean hasProvider();

    /**
     * Get the proposed coupon code.
     *
     * @return string for coupon code.
     */
    @Nullable
    String getProposedCouponCode();

    /**
     * Whether the provider can prescribe.
     *
     * @return true if the provider can prescribe
     */
    boolean isCanPrescribe();

    /**
     * First available search start time
     *
     * @return first available search start time
     */
    @Nullable
    Date getFirstAvailableSearchStartTime();

    /**
     * First available search end time
     *
     * @return first available search end time
     */
    @Nullable
    Date getFirstAvailableSearchEndTime();

    /**
     * Optionally sets the email addresses of one or more individuals to invite as guests to the visit.
     *
     * @param emails Set of emails of the guests to invite
     * @throws FeatureNotEnabledException if the feature is not enabled
     */
    void setGuestInvitationEmails( @NonNull Set<String> emails ) throws FeatureNotEnabledException;

    /**
     * Optionally sets a callback number to be used for the visit.
     *
     * @param callbackNumber the number to be used for callback.
     */
    void setCallbackNumber( @NonNull String callbackNumber );

    /**
     * Optionally sets overridden consumer details to be used for the visit.
     *
     * @param override details to be used for the visit.
     */
    void setConsumerOverrideDetails( @NonNull ConsumerDetailsOverride override );

    /**
     * Optionally sets whether this visit should be a quick connect.
     *
     * @param quickConnect whether this visit should be a quick connect.
     */
    void setIsQuickConnect( boolean quickConnect );

    /**
     * Whether the consumer address is required for the visit in the current context.
     *
     * @return true if the address is required.
     */
    boolean isConsumerAddressRequired();

    /**
     * Gets the callback number for the visit.
     *
     * @return Returns the callback number.
     */
    @Nullable
    String getCallbackNumber();

    /**
     * Read-only flag saying whether a health history exists. Sharing it with the provider is a
     * separate choice, made through setShareHealthSummary(boolean), whose parameter is named
     * shareHealthHistory. The name keeps its doubled is/has prefix, and renaming breaks callers.
     * The VisitLobby questions are also separate flags: showConditionsQuestion,
     * showMedicationsQuestion, showAllergiesQuestion and showVitalsQuestion. A true here does not
     * imply any of them, so check each flag on its own.
     */
    boolean isHasHealthHistory();

    /**
     * Gets whether or not to show the question on VisitLobby about conditions
     *
     * @return True if the question about conditions should be displayed in VisitLobby, False otherwise
     */
    boolean showConditionsQuestion();

    /**
     * Gets whether or not to show the question on VisitLobby about medications
     *
     * @return True if the question about medications should be displayed in VisitLobby, False otherwise
     */
    boolean showMedicationsQuestion();

    /**
     * Gets whether or not to show the question on VisitLobby about allergies
     *
     * @return True if the question about allergies should be displayed in VisitLobby, False otherwise
     */
    boolean showAllergiesQuestion();

    /**
     * Gets whether or not to show the question on VisitLobby about vitals
     *
     * @return True if the question about vitals should be displayed in VisitLobby, False otherwise
     */
    boolean showVitalsQuestion();

    /**
     * Gets whether or not to show the chief complaint triage question(s) on VisitLobby
     *
     * @return True if the questions should be displayed in VisitLobby, False otherwise
     */
    boolean showTriageQuestions();

    /**
     * Returns the list of triage questions for this visit.
     *
     * @return List of triage questions, or null if none
     */
    @Nullable
    List<TriageQuestion> getTriageQuestions();

    /**
     * Sets whether the health summary is shared with the provider.
     *
     * @param shareHealthHistory boolean of whether the health summary should be shared.
     */
    void setShareHealthSummary( boolean shareHealthHistory );

    /**
     * Gets whether weight and height are required
     *
     * @return weightHeightRequired true if weight and height are required, otherwise false
     */
    boolean isWeightHeightRequired();

    /**
     * Sets the visit source id; optional.
     *
     * @param sourceId visit source id
     */
    void setVisitSourceId( @NonNull String sourceId );

    /**
     * Sets the other topic description, explaining the context of a visit.
     *
     * @param otherTopicDesc Description of the reason for the visit.
     */
    void setOtherTopic( @NonNull String otherTopicDesc );

    /**
     * Gets the name of the provider.
     *
     * @return the provider's name.
     */
    @Nullable
    String getProviderName();

    /**
     * Gets whether this visit has an appointment.
     *
     * @return true if this visit has an appointment, Else <code>false</code>
     */
    boolean hasAppointment();

    /**
     * Gets whether this is a first available visit.
     *
     * @return true if this is a first available visit, Else <code>false</code>
     */
    boolean isFirstAvailableVisit();

    /**
     * Gets the Pre-Visit Consumer Feedback Question configured for this visit.
     *
     * @return the question, or null if none is configured
     */
    @Nullable
    ConsumerFeedbackQuestion getConsumerFeedbackQuestion();

}
