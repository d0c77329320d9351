/*
 * Holds the choices a consumer makes while setting up a visit: payment flags, who the visit is
 * for, invited guests, topics, triage answers, the callback number, the reason and the
 * first-available search window. There are no setters, and none of the fields carries a Gson key,
 * so the class only hands its state out. List fields hold concrete types and are widened to their
 * interfaces on the way out.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion;
import com.taldavo.sdk.entity.visit.Topic;
import com.taldavo.sdk.entity.visit.TriageQuestion;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * What a consumer chose while setting up a visit; a visit copies it with copyFromContext.
 */
public class VisitContextImpl extends AbsSDKEntity {

    public static final AbsParcelableEntity.Creator<VisitContextImpl> CREATOR = new AbsParcelableEntity.Creator<>(VisitContextImpl.class);

    /**
     * Primitive flags read as false when never set.
     */
    private boolean firstAvailableVisit;
    private boolean paymentPending;
    private boolean paymentRequired;
    private VisitConsumer visitConsumer;
    /**
     * A Set, so each invited email appears at most once; the getter returns the set itself.
     */
    private Set<String> invitedGuestEmails;
    /**
     * Held as TopicImpl; getTopics widens the element type.
     */
    private List<TopicImpl> topics;
    private String otherTopic;
    private String callbackNumber;
    private boolean shareHealthSummary;
    private List<TriageQuestionImpl> triageQuestions;
    private String visitReason;
    /**
     * These are the start and end of the window searched for the first available visit. Both are
     * mutable Date objects returned as is, so a caller that changes one changes this context.
     */
    private Date firstAvailableSearchStartTime;
    private Date firstAvailableSearchEndTime;
    private ConsumerFeedbackQuestionImpl consumerFeedbackQuestion;

    public boolean isFirstAvailableVisit() {
        return firstAvailableVisit;
    }

    public boolean isPaymentPending() {
        return paymentPending;
    }

    public boolean isPaymentRequired() {
        return paymentRequired;
    }

    public VisitConsumer getVisitConsumer() {
        return visitConsumer;
    }

    public Set<String> getInvitedGuestEmails() {
        return invitedGuestEmails;
    }

    public List<Topic> getTopics() {
        // Casting through the wildcard List changes only the static element type; the same list is
        // returned, and null stays null.
        return (List<Topic>) (List<?>) topics;
    }

    public String getOtherTopic() {
        return otherTopic;
    }

    public String getCallbackNumber() {
        return callbackNumber;
    }

    public boolean isShareHealthSummary() {
        return shareHealthSummary;
    }

    public List<TriageQuestion> getTriageQuestions() {
        // As with getTopics, this returns the same list with no check of its elements.
        return (List<TriageQuestion>) (List<?>) triageQuestions;
    }

    public String getVisitReason() {
        return visitReason;
    }

    public Date getFirstAvailableSearchStartTime() {
        return firstAvailableSearchStartTime;
    }

    public Date getFirstAvailableSearchEndTime() {
        return firstAvailableSearchEndTime;
    }

    public ConsumerFeedbackQuestion getConsumerFeedbackQuestion() {
        return consumerFeedbackQuestion;
    }
}
