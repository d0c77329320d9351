/*
 * Holds the state of one visit, drawn from two sources. Fields annotated with @Expose and
 * @SerializedName name the JSON keys they map to. The remaining fields (topics, triage questions,
 * visit consumer, search window, share flag, reason, payment flags, transfers) are written by the
 * copy methods and the setters. copyFromContext seeds those client-side fields from a visit
 * context, copyFrom carries them over from another VisitImpl, and copyFromSpeedPass seeds
 * consumer, reason and provider from a speed pass. Getters hand back the stored references, so
 * lists, sets and maps are shared with callers rather than copied, and the payment answers combine
 * a forced flag with the visit cost.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.taldavo.sdk.entity.VisitModality;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.visit.ChatReport;
import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitCost;
import com.taldavo.sdk.entity.visit.VisitIntegration;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.VisitModalityImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.provider.ProviderImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VisitImpl extends AbsIdEntity implements Visit {

    public static final AbsParcelableEntity.EntityCreator<VisitImpl> CREATOR = new AbsParcelableEntity.EntityCreator<>(VisitImpl.class);

    /**
     * Defaults to false; only the three copy methods write it, and getVisitTypeName turns it into
     * ASK_ME or DIRECT.
     */
    private boolean                   firstAvailableVisit = false;
    private boolean                   paymentPending;
    /**
     * Public so tests can set it directly. Both isPaymentRequired and requiresPaymentMethod read
     * it, and copyFromContext and copyFrom overwrite it.
     */
    @VisibleForTesting
    public  boolean                   forcePaymentRequired;
    /**
     * Replaced wholesale by setVisitConsumer and the copy methods; copyFromSpeedPass builds a new
     * VisitConsumer around the speed pass's consumer instead.
     */
    private VisitConsumer             visitConsumer;
    /**
     * Starts as an empty list, but setTopics and the copy methods replace the reference, possibly
     * with null or with a list still owned by the source object.
     */
    private List<TopicImpl>           topics              = new ArrayList<>();
    private String                    otherTopic;
    private List<TriageQuestionImpl>  triageQuestions;
    /**
     * Together with the end time, this is the first-available search window; copyFromContext and
     * copyFrom carry both ends, and the two setters change one end at a time.
     */
    private Date                      firstAvailableSearchStartTime;
    private Date                      firstAvailableSearchEndTime;
    private boolean                   shareHealthSummary;
    private String                    visitReason;
    /**
     * Annotated for JSON yet also overwritten by copyFromContext and copyFrom, so a copy replaces
     * whatever value the payload supplied.
     */
    @Expose
    @SerializedName("consumerFeedbackQuestion")
    private ConsumerFeedbackQuestionImpl consumerFeedbackQuestion;

    @Expose
    @SerializedName("isVideoCallbackActive")
    protected boolean                 videoCallbackActive;
    @Expose
    @SerializedName("isVideoCallbackReturnInitiated")
    protected boolean                 videoCallbackReturnInitiated;
    @Expose
    @SerializedName("isVideoCallbackReturnCanceled")
    protected boolean                 videoCallbackReturnCanceled;
    /**
     * Read from the callback key, and also overwritten by setCallbackNumber and by both copy
     * methods.
     */
    @Expose
    @SerializedName("callback")
    protected String                  callbackNumber;
    @Expose
    @SerializedName("suggestedProviderForAskMeTransfer")
    protected boolean                 suggestedProviderForAskMeTransfer;
    @Expose
    @SerializedName("possibleFirstAvailableTransferAcceptedByMember")
    protected boolean                 possibleFirstAvailableTransferAcceptedByMember;
    @Expose
    @SerializedName("suggestedTransferType")
    protected String                  suggestedTransferType;
    @Expose
    @SerializedName("modality")
    protected VisitModalityImpl modality;
    @Expose
    @SerializedName("finished")
    private   boolean                 finished;
    @Expose
    @SerializedName("endReason")
    private   String                  endReason;
    @Expose
    @SerializedName("assignedProvider")
    private   ProviderImpl            assignedProvider;
    @Expose
    @SerializedName("member")
    private   ConsumerImpl            consumer;
    @Expose
    @SerializedName("memberProxy")
    private   ConsumerImpl            consumerProxy;
    /**
     * These are two separate keys; neither value is computed from the other, so the two getters
     * report whatever the payload sent for each.
     */
    @Expose
    @SerializedName("timeRemaining")
    private   long                    timeRemaining;
    @Expose
    @SerializedName("timeRemainingMilliseconds")
    private   long                    timeRemainingMilliseconds;
    @Expose
    @SerializedName("sourceId")
    private   String                  sourceId;
    @Expose
    @SerializedName("visitCost")
    private   VisitCostImpl visitCost;
    @Expose
    @SerializedName("providerConnected")
    private   boolean                 providerConnected;
    @Expose
    @SerializedName("memberInitiatedIVRStatus")
    private   String                  consumerInitiatedIVRStatus;
    @Expose
    @SerializedName("providerSuggestEnd")
    private   boolean                 providerSuggestEnd;
    @Expose
    @SerializedName("hasMemberInitiatedIVR")
    private   boolean                 hasMemberInitiatedIVR;
    @Expose
    @SerializedName("disposition")
    private   String                  disposition;
    @Expose
    @SerializedName("ivrRetryCount")
    private   int                     ivrRetryCount;
    @Expose
    @SerializedName("initiatorEngagementOverridePhone")
    private   String                  initiatorOverridePhoneNumber;
    @Expose
    @SerializedName("formattedInitiatorEngagementOverridePhone")
    private   String                  formattedOverridePhoneNumber;
    /**
     * Of the three extension entities, only longExtension has a getter in this class; no method
     * here reads shortExtension or noExtension.
     */
    @Expose
    @SerializedName("shortExtensionEntity")
    private   VisitExtension          shortExtension;
    @Expose
    @SerializedName("longExtensionEntity")
    private   VisitExtension          longExtension;
    @Expose
    @SerializedName("noExtensionEntity")
    private   VisitExtension          noExtension;
    /**
     * Its presence alone decides hasVisitTransfer.
     */
    @Expose
    @SerializedName("providerForManualTransfer")
    private   ProviderImpl            providerForManualTransfer;
    @Expose
    @SerializedName("suggestedProviderForTransfer")
    private   ProviderImpl            suggestedProviderForTransfer;
    @Expose
    @SerializedName("isProviderForManualTransferEligibleForQuickTransfer")
    private   boolean                 manualTransferQuickEligible;
    @Expose
    @SerializedName("isSuggestedProviderEligibleForQuickTransfer")
    private   boolean                 suggestedProviderQuickEligible;
    @Expose
    @SerializedName("hidePatientTimer")
    private   boolean                 hidePatientTimer;
    @Expose
    @SerializedName("chatReport")
    private   ChatReportImpl          chatReport;
    /**
     * Boxed so a count that was never set stays null rather than reading as zero.
     */
    @Expose
    @SerializedName("patientsAheadOfYou")
    private   Integer                 patientsAheadOfYou;
    @Expose
    @SerializedName("tytoLiveStreamingEnabled")
    private   boolean                 tytoLiveStreamingEnabled;
    /**
     * Both copy methods overwrite this with whatever set the source returns, assigning the
     * reference rather than copying its elements.
     */
    @Expose
    @SerializedName("invitedGuestEmails")
    private   Set<String>             invitedGuestEmails;
    @Expose
    @SerializedName("conference")
    private   Conference              conference;
    @Expose
    @SerializedName("providerConnectionType")
    private   String                  providerConnectionType;
    @Expose
    @SerializedName("providerProxy")
    private   ProviderImpl            providerProxy;
    /**
     * These two transfers have no JSON annotation, are set only through their setters and are not
     * carried by any copy method.
     */
    private   VisitTransferImpl       declineAndTransfer;
    private   VisitTransferImpl       suggestedTransfer;
    @Expose
    @SerializedName("paidExtensionOffered")
    private   boolean                 paidExtensionOffered;
    @Expose
    @SerializedName("videoInvitesSent")
    private   int                     videoInvitesSent;
    @Expose
    @SerializedName("multiwayVideoEnabled")
    private   boolean                 multiwayVideoEnabled;
    /**
     * Keyed by string; getVisitIntegrations returns this same map under the interface type. With
     * no initializer it stays null until filled.
     */
    @Expose
    @SerializedName("integrations")
    private Map<String, VisitIntegrationImpl> integrations;

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public VisitModality getModality() {
        return modality;
    }

    @NonNull
    @Override
    public Consumer getConsumer() {
        return consumer;
    }

    @NonNull
    @Override
    public Provider getAssignedProvider() {
        return assignedProvider;
    }

    @Override
    public String getDisposition() {
        return disposition;
    }

    @Override
    public String getConsumerInitiatedIVRStatus() {
        return consumerInitiatedIVRStatus;
    }

    /**
     * Backed by the hasMemberInitiatedIVR key, which setHasMemberInitiatedIVR can also overwrite.
     */
    @Override
    public boolean getHasConsumerInitiatedIVR() {
        return hasMemberInitiatedIVR;
    }

    @Override
    public int getIVRRetryCount() {
        return ivrRetryCount;
    }

    @Override
    @Nullable
    public String getInitiatorOverridePhoneNumber() {
        return initiatorOverridePhoneNumber;
    }

    @Nullable
    @Override
    public String getFormattedOverridePhoneNumber() {
        return formattedOverridePhoneNumber;
    }

    /**
     * Looks only at providerForManualTransfer; a suggested provider or a decline-and-transfer on
     * its own yields false.
     */
    @Override
    public boolean hasVisitTransfer() {
        return providerForManualTransfer != null;
    }

    @Override
    public Integer getPatientsAheadOfYou() {
        return patientsAheadOfYou;
    }

    public ChatReport getChatReport() {
        return chatReport;
    }

    @Override
    public boolean tytoLiveStreamingEnabled() {
        return tytoLiveStreamingEnabled;
    }

    public Conference getConference() {
        return conference;
    }

    public ProviderImpl getSuggestedProvider() {
        return suggestedProviderForTransfer;
    }

    public ProviderImpl getProviderForManualTransfer() {
        return providerForManualTransfer;
    }

    public String getProviderConnectionType() {
        return providerConnectionType;
    }

    @Override
    public String getSourceId() {
        return sourceId;
    }

    @Override
    public boolean isVideoCallbackActive() {
        return videoCallbackActive;
    }

    @Override
    public boolean isVideoCallbackReturnInitiated() {
        return videoCallbackReturnInitiated;
    }

    @Override
    public boolean isVideoCallbackReturnCanceled() {
        return videoCallbackReturnCanceled;
    }

    public String getSuggestedTransferType() {
        return suggestedTransferType;
    }

    @Override
    public String getEndReason() {
        return endReason;
    }

    /**
     * Returns the value of the timeRemaining key unchanged; nothing here converts it to or from
     * timeRemainingMilliseconds.
     */
    public long getTimeRemainingMinutes() {
        return timeRemaining;
    }

    public long getTimeRemainingMilliseconds() {
        return timeRemainingMilliseconds;
    }

    public VisitConsumer getVisitConsumer() {
        return visitConsumer;
    }

    @Override
    public VisitCost getVisitCost() {
        return visitCost;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isHidePatientTimer() {
        return hidePatientTimer;
    }

    public boolean isPaymentPending() {
        return paymentPending;
    }

    public boolean isMultiwayVideoEnabled() {
        return multiwayVideoEnabled;
    }

    public boolean isPaidExtensionOffered() {
        return paidExtensionOffered;
    }

    /**
     * Short-circuits: a forced flag returns true without touching visitCost, so visitCost needs to
     * be non-null only when the flag is false. Example: flag false with a cost whose isFree is
     * false gives true; flag false with a free cost gives false.
     */
    @Override
    public boolean requiresPaymentMethod() {
        return forcePaymentRequired || !visitCost.isFree();
    }

    public boolean isPossibleFirstAvailableTransferAccepted() {
        return possibleFirstAvailableTransferAcceptedByMember;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFirstAvailableVisit() {
        return firstAvailableVisit;
    }

    public VisitExtension getLongExtension() {
        return longExtension;
    }

    public String getVisitReason() {
        return visitReason;
    }

    public String getOtherTopic() {
        return otherTopic;
    }

    public String getCallbackNumber() {
        return callbackNumber;
    }

    public void setCallbackNumber(String callbackNumber) {
        this.callbackNumber = callbackNumber;
    }

    /**
     * Sets the other health topic name given for this visit.
     *
     * @param otherTopic other topic name to set
     */
    public void setOtherTopic(@NonNull String otherTopic) {
        this.otherTopic = otherTopic;
    }

    public void setAssignedProvider(ProviderImpl assignedProvider) {
        this.assignedProvider = assignedProvider;
    }

    public boolean isShareHealthSummary() {
        return shareHealthSummary;
    }

    public void setShareHealthSummary(@NonNull boolean shareHealthSummary) {
        this.shareHealthSummary = shareHealthSummary;
    }

    public boolean isProviderConnected() {
        return providerConnected;
    }

    public boolean isManualTransferQuickEligible() {
        return manualTransferQuickEligible;
    }

    /**
     * Reports only the forced flag; unlike requiresPaymentMethod it ignores visitCost, so a paid
     * visit with the flag false returns false here.
     */
    public boolean isPaymentRequired() {
        return forcePaymentRequired;
    }

    public boolean isSuggestedProviderQuickEligible() {
        return suggestedProviderQuickEligible;
    }

    public boolean isSuggestedProviderForAskMeTransfer() {
        return suggestedProviderForAskMeTransfer;
    }

    public void setEndReason(String endReason) {
        this.endReason = endReason;
    }

    public Set<String> getInvitedGuestEmails() {
        return invitedGuestEmails;
    }

    public List<TopicImpl> getTopics() {
        return topics;
    }

    @Override
    public VisitTransferImpl getDeclineAndTransfer() {
        return declineAndTransfer;
    }

    @Override
    public VisitTransferImpl getSuggestedTransfer() {
        return suggestedTransfer;
    }

    public List<TriageQuestionImpl> getTriageQuestions() {
        return triageQuestions;
    }

    public Date getFirstAvailableSearchStartTime() {
        return firstAvailableSearchStartTime;
    }

    public Date getFirstAvailableSearchEndTime() {
        return firstAvailableSearchEndTime;
    }

    /**
     * Casts to VisitCostImpl, so any other VisitCost implementation throws ClassCastException;
     * null is stored as null.
     */
    public void setVisitCost(VisitCost visitCost) {
        this.visitCost = (VisitCostImpl) visitCost;
    }

    public void setPaymentPending(boolean paymentPending) {
        this.paymentPending = paymentPending;
    }

    /**
     * Seeds the client-side fields from a visit context. It leaves visitCost and every other
     * JSON-mapped field except consumerFeedbackQuestion untouched, which is the main difference
     * from copyFrom.
     */
    public void copyFromContext(VisitContextImpl visitContext) {
        firstAvailableVisit = visitContext.isFirstAvailableVisit();
        paymentPending = visitContext.isPaymentPending();
        forcePaymentRequired = visitContext.isPaymentRequired();
        visitConsumer = visitContext.getVisitConsumer();
        invitedGuestEmails = visitContext.getInvitedGuestEmails();
        // The cast through List<?> checks nothing at runtime, so a list holding other Topic types
        // is accepted here and fails only when an element is used as a TopicImpl; the
        // triageQuestions cast below behaves the same way.
        topics = (List<TopicImpl>) (List<?>) visitContext.getTopics();
        otherTopic = visitContext.getOtherTopic();
        callbackNumber = visitContext.getCallbackNumber();
        shareHealthSummary = visitContext.isShareHealthSummary();
        triageQuestions = (List<TriageQuestionImpl>) (List<?>) visitContext.getTriageQuestions();
        visitReason = visitContext.getVisitReason();
        firstAvailableSearchStartTime = visitContext.getFirstAvailableSearchStartTime();
        firstAvailableSearchEndTime = visitContext.getFirstAvailableSearchEndTime();
        // Any feedback question implementation other than ConsumerFeedbackQuestionImpl throws
        // ClassCastException here, while null passes through.
        consumerFeedbackQuestion = (ConsumerFeedbackQuestionImpl) visitContext.getConsumerFeedbackQuestion();
    }

    public void setTriageQuestions(List<TriageQuestionImpl> triageQuestions) {
        this.triageQuestions = triageQuestions;
    }

    public void setFirstAvailableSearchStartTime(Date startTime) {
        this.firstAvailableSearchStartTime = startTime;
    }

    public void setSuggestedTransferType(String xferType) {
        this.suggestedTransferType = xferType;
    }

    public void setHasMemberInitiatedIVR(boolean hasMemberInitiatedIVR) {
        this.hasMemberInitiatedIVR = hasMemberInitiatedIVR;
    }

    public void setVisitConsumer(VisitConsumer visitConsumer) {
        this.visitConsumer = visitConsumer;
    }

    public void setSuggestedTransfer(VisitTransferImpl suggestedTransfer) {
        this.suggestedTransfer = suggestedTransfer;
    }

    public void setDeclineAndTransfer(VisitTransferImpl declineAndTransfer) {
        this.declineAndTransfer = declineAndTransfer;
    }

    public void setTopics(List<TopicImpl> topics) {
        this.topics = topics;
    }

    public void setFirstAvailableSearchEndTime(Date endTime) {
        this.firstAvailableSearchEndTime = endTime;
    }

    /**
     * Carries the client-side fields plus visitCost and consumerFeedbackQuestion over from another
     * visit; server-sent state such as finished, assignedProvider or modality stays as this object
     * already holds it. The forced payment flag is read through the source's isPaymentRequired.
     */
    public void copyFrom(VisitImpl videoVisit) {
        firstAvailableVisit = videoVisit.isFirstAvailableVisit();
        paymentPending = videoVisit.isPaymentPending();
        forcePaymentRequired = videoVisit.isPaymentRequired();
        visitConsumer = videoVisit.getVisitConsumer();
        invitedGuestEmails = videoVisit.getInvitedGuestEmails();
        // getTopics and getTriageQuestions return the source's fields directly, so both visits
        // then share those lists and a change through one shows in the other.
        topics = videoVisit.getTopics();
        otherTopic = videoVisit.getOtherTopic();
        callbackNumber = videoVisit.getCallbackNumber();
        shareHealthSummary = videoVisit.isShareHealthSummary();
        triageQuestions = videoVisit.getTriageQuestions();
        visitReason = videoVisit.getVisitReason();
        firstAvailableSearchStartTime = videoVisit.getFirstAvailableSearchStartTime();
        firstAvailableSearchEndTime = videoVisit.getFirstAvailableSearchEndTime();
        visitCost = (VisitCostImpl) videoVisit.getVisitCost();
        consumerFeedbackQuestion = (ConsumerFeedbackQuestionImpl) videoVisit.getConsumerFeedbackQuestion();
    }

    /**
     * Sets only four fields from a speed pass and leaves the rest as they were.
     */
    public void copyFromSpeedPass(SpeedPassImpl speedPass) {
        // Wraps the speed pass consumer in a new VisitConsumer; the cast requires that consumer to
        // be a ConsumerImpl.
        visitConsumer = new VisitConsumer((ConsumerImpl) speedPass.getConsumer());
        visitReason = speedPass.getVisitReason();
        assignedProvider = (ProviderImpl) speedPass.getSelectedProvider();
        // No selected provider means a first-available visit, with assignedProvider left null by
        // the previous line; a selected provider gives a direct visit.
        firstAvailableVisit = speedPass.getSelectedProvider() == null;
    }

    public String getVisitTypeName() {
        return isFirstAvailableVisit() ? "ASK_ME" : "DIRECT";
    }

    @Override
    public ConsumerFeedbackQuestion getConsumerFeedbackQuestion() {
        return consumerFeedbackQuestion;
    }

    @Override
    public Map<String, VisitIntegration> getVisitIntegrations() {
        // The same map instance is reinterpreted through Map<?,?> with no copy and no element
        // check, so callers receive the stored map itself, or null if it was never set.
        return (Map<String, VisitIntegration>) (Map<?,?>) integrations;
    }
}
