package com.taldavo.sdk.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.provider.ProviderType;

import java.util.List;

/**
 * Visit Report - Notification of the final result of a visit.
 */
public interface VisitReportDetail extends VisitSummary {

    /**
     * Gets the list of disclaimers accepted during this visit.
     *
     *
     * @return List of the disclaimers
     */
    @NonNull List<String> getAcceptedDisclaimers();

    /**
     * Gets the consumer billing address.
     *
     * @return A valid billing address or null if there was no valid address.
     */
    @Nullable Address getConsumerBillingAddress();

    /**
     * Checks whether a coupon code was used for this visit.
     *
     *
     * @return Null if no coupon code was used for this visit, otherwise
     * the coupon code.
     */
    @Nullable String getCouponCode();

    /**
     * Gets the payment amount for this visit.
     *
     *
     * @return The payment amount for this visit.
     */
    double getPaymentAmount();

    /**
     * Gets the payment associated with this visit
     *
     * @return Payment type
     */
    @Nullable String getPaymentType();

    /**
     * Returns the title of the visit.
     *
     *
     * @return The visit title.
     */
    @NonNull String getTitle();

    /**
     * Gets the visit disposition.
     *
     * @return The disposition of this visit.
     */
    @Override String getDisposition();

    /**
     * Gets the list of topics being discussed, if configured at time of visit request.
     *
     * @return The list of topics being discussed.
     */
    @NonNull List<Topic> getConsumerSummaryTopics();

    /**
     * Gets the name of the provider that requested the transfer for this visit,
     * if this visit came into being as
     * a result of a transfer.
     *
     * @return The name of the provider that requested the transfer for this visit.
     */
    @Nullable String getTransferredFromProviderName();

    /**
     * Gets the provider rating.
     *
     * @return The provider rating.
     */
    @NonNull Integer getProviderRating();

    /**
     * Gets the visit rating.
     *
     * @return Integer, the visit rating.
     */
    @NonNull Integer getVisitRating();

    /**
     * Gets the specialty being transferred from.
     *
     * @return The specialty being transferred from.
     */
    @Nullable ProviderType getTransferredFromSpecialty();

    /**
     * Gets the transfer note.
     *
     * @return The transfer note.
     */
    @Nullable String getTransferNote();

    /**
     * Gets the chat report.
     *
     * @return the chat report.
     */
    @NonNull ChatReport getChatReport();

    @Override String getEndReason();
}
