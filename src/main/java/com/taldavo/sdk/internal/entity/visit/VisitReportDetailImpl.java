/*
 * Extends a visit summary with the report's chat transcript, ratings, title, transfer details,
 * accepted disclaimers, billing address, summary topics and payment fields, each mapped from a
 * JSON key. Getters return the stored values directly, and the topics list is reinterpreted under
 * the public Topic type without copying.
 */
package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.visit.ChatReport;
import com.taldavo.sdk.entity.visit.Topic;
import com.taldavo.sdk.entity.visit.VisitReportDetail;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AddressImpl;
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implementation of VisitReportDetail.
 */
public class VisitReportDetailImpl extends VisitSummaryImpl implements VisitReportDetail {

    public static final AbsParcelableEntity.EntityCreator<VisitReportDetailImpl> CREATOR =
            new AbsParcelableEntity.EntityCreator<>(VisitReportDetailImpl.class);

    @Expose
    @SerializedName("chatReport")
    private ChatReportImpl chatReport;
    /**
     * Boxed ratings stay null when never set, which keeps them distinct from a rating of zero.
     */
    @Expose
    @SerializedName("visitRating")
    private Integer        visitRating;
    @Expose
    @SerializedName("providerRating")
    private Integer        providerRating;
    @Expose
    @SerializedName("title")
    private String         title;
    @Expose
    @SerializedName("transferNote")
    private String         transferNote;
    @Expose
    @SerializedName("transferredFromProviderName")
    private String         transferredFromProviderName;
    @Expose
    @SerializedName("acceptedDisclaimers")
    private List<String>   acceptedDisclaimers;
    /**
     * Read from the memberBillingAddress key; getConsumerBillingAddress returns the AddressImpl
     * type itself rather than an interface.
     */
    @Expose
    @SerializedName("memberBillingAddress")
    private AddressImpl consumerBillingAddress;
    /**
     * The field name differs from its memberSummaryTopics key; only the key has to match the
     * payload.
     */
    @Expose
    @SerializedName("memberSummaryTopics")
    private List<TopicImpl> consumerSummaryTopics;
    @Expose
    @SerializedName("transferredFromSpecialty")
    private ProviderTypeImpl transferredFromSpecialty;
    @Expose
    @SerializedName("couponCode")
    private String                         couponCode;
    /**
     * Primitive, so it reads 0.0 when never set; with no separate flag, an absent amount and a
     * zero payment look the same.
     */
    @Expose
    @SerializedName("paymentAmount")
    private double                         paymentAmount;
    @Expose
    @SerializedName("paymentType")
    private String                         paymentType;

    @NonNull
    @Override
    public List<Topic> getConsumerSummaryTopics() {
        // The cast via List<?> neither copies nor checks elements; callers get the stored list, or
        // null if it was never set.
        return (List<Topic>) (List<?>) consumerSummaryTopics;
    }

    @Override
    public AddressImpl getConsumerBillingAddress() {
        return consumerBillingAddress;
    }

    @NonNull
    @Override
    public List<String> getAcceptedDisclaimers() {
        // Returns the stored list itself, so callers share it with this object.
        return acceptedDisclaimers;
    }

    @Override
    public String getTransferNote() {
        return transferNote;
    }

    @Override
    public String getTransferredFromProviderName() {
        return transferredFromProviderName;
    }

    @Override
    public ProviderTypeImpl getTransferredFromSpecialty() {
        return transferredFromSpecialty;
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    @Override
    public double getPaymentAmount() {
        return paymentAmount;
    }

    @Override
    public String getPaymentType() {
        return paymentType;
    }

    @NonNull
    @Override
    public Integer getVisitRating() {
        return visitRating;
    }

    @NonNull
    @Override
    public Integer getProviderRating() {
        return providerRating;
    }

    @NonNull
    @Override
    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public ChatReport getChatReport() {
        return chatReport;
    }
}
