package com.taldavo.sdk.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.VisitModality;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.provider.Provider;

import java.util.Map;

/**
 * A visit record as it comes to us from the server.
 */
public interface Visit extends SDKEntity {
    /**
     * Gets the assigned provider for this visit
     * @return Visit provider
     */
    @NonNull
    Provider getAssignedProvider();

    /**
     * Gets the consumer whom this visit is assigned (the member).
     *
     * @return {@link Consumer} of this visit
     */
    @NonNull
    Consumer getConsumer();

    /**
     * Gets the disposition for this visit.
     * @return Visit disposition
     */
    String getDisposition();

    /**
     * Gets the{@link VisitEndReason} associated with the end of a visit.
     * @return Visit end reason
     */
    @Nullable
    String getEndReason();

    String getSourceId();

    /**
     * Gets whether this visit requires payment method capture to be collected from the member before the visit proceeds
     * @return true if this visit requires payment method capture to proceed, false otherwise
     */
    boolean requiresPaymentMethod();

    /**
     * Gets the number of patients ahead of you for this visit
     * @return Number of patients ahead of you
     */
    Integer getPatientsAheadOfYou();

    /**
     * Gets the formatted override phone number for the visit
     * @return Formatted override phone number
     */
    String getFormattedOverridePhoneNumber();

    /**
     * Get the initiator override phone number
     *
     * @return Initiator override phone number
     */
    @Nullable
    String getInitiatorOverridePhoneNumber();

    /**
     * Gets the ongoing (consumer-initiated) IVR status
     * @return Ongoing (consumer-initiated) IVR status
     */
    @Nullable
    String getConsumerInitiatedIVRStatus();

    /**
     * Get whether this visit has a consumer-initiated IVR
     * @return Whether this visit has a consumer-initiated IVR
     */
    boolean getHasConsumerInitiatedIVR();

    /**
     * Get the IVR retry count
     * @return IVR retry count
     */
    int getIVRRetryCount();

    Map<String, VisitIntegration> getVisitIntegrations();

    /**
     * Gets the {@link VisitModality} for this visit.
     * @return Visit modality
     */
    @Nullable
    VisitModality getModality();

    /**
     * Whether this visit has a {@link VisitTransfer} configured
     * @return Whether this visit has a {@link VisitTransfer} configured
     */
    boolean hasVisitTransfer();

    /**
     * Gets the suggested {@link VisitTransfer} for this visit.
     * @return Suggested {@link VisitTransfer}
     */
    @Nullable
    VisitTransfer getSuggestedTransfer();

    /**
     * Gets the decline and transfer {@link VisitTransfer} for this visit.
     * @return Decline and transfer {@link VisitTransfer}
     */
    @Nullable
    VisitTransfer getDeclineAndTransfer();

    /**
     * Gets the costs associated with this visit, if configured.
     * @return Visit cost
     */
    @Nullable
    VisitCost getVisitCost();

    /**
     * Gets whether this is a first available visit
     * @return True if this is a first available visit
     */
    boolean isFirstAvailableVisit();

    /**
     * Name is used as it stands, with no is/has prefix like the other boolean getters here.
     * Renaming it breaks every caller of this interface.
     */
    boolean tytoLiveStreamingEnabled();

    /**
     * Gets the Pre-Visit Consumer Feedback Question configured for this visit.
     * @return The question, or null if none is configured
     */
    @Nullable
    ConsumerFeedbackQuestion getConsumerFeedbackQuestion();

    /**
     * Get whether this visit has an active video callback request
     * @return Whether this visit has an active video callback request
     */
    boolean isVideoCallbackActive();

    /**
     * Get whether this visit's video callback return was initiated
     * @return Whether this visit's video callback return was initiated
     */
    boolean isVideoCallbackReturnInitiated();

    /**
     * Get whether this visit's video callback return was canceled
     * @return Whether this visit's video callback return was canceled
     */
    boolean isVideoCallbackReturnCanceled();
}
