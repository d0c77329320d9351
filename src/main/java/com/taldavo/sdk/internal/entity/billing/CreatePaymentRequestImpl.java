/*
 * Collects card and billing details for a new payment, serialized by Gson under the keys shown.
 * The Visit constructor reads the "payment" link from the visit's consumer and records the visit's
 * encrypted id as engagementId. The Consumer constructor reads the link from the consumer and
 * leaves engagementId null. The month is stored one lower than the value passed in and restored
 * when read. setAddress fills the billing fields and the zip from an Address.
 */
package com.taldavo.sdk.internal.entity.billing;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.billing.CreatePaymentRequest;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.RestLink;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePaymentRequestImpl extends AbsParcelableEntity implements CreatePaymentRequest {

    @SerializedName("nameOnCard")
    @Expose
    private String nameOnCard;
    @SerializedName("creditCardNumber")
    @Expose
    private String creditCardNumber;
    @SerializedName("creditCardYear")
    @Expose
    private int creditCardYear;
    /**
     * Stored zero-based, so the value serialized under "creditCardMonth" is one less than the
     * calendar month given to setCreditCardMonth.
     */
    @SerializedName("creditCardMonth")
    @Expose
    private int creditCardMonth;
    /**
     * Written by both setCreditCardZip and setAddress; whichever runs last wins.
     */
    @SerializedName("creditCardZip")
    @Expose
    private String creditCardZip;
    @SerializedName("creditCardSecCode")
    @Expose
    private String creditCardSecCode;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Set only by setVisit, so it stays null for requests built from a Consumer.
     */
    @SerializedName("engagementId")
    @Expose
    private String engagementId;
    /**
     * Fixed by the constructor; unlike the card fields it has no Expose or SerializedName
     * annotation.
     */
    private final RestLink paymentLink;

    public RestLink getPaymentLink() {
        return paymentLink;
    }

    @Override
    public String getAddress1() {
        return address1;
    }

    @Override
    public String getAddress2() {
        return address2;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCountryCode() {
        // The field holds the country code that setAddress took from Address.getCountry().
        return country;
    }

    @Override
    public int getCreditCardMonth() {
        // Reverses the setter's offset: a stored 11 is returned as 12.
        return creditCardMonth + 1;
    }

    @Override
    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    @Override
    public String getCreditCardSecCode() {
        return creditCardSecCode;
    }

    @Override
    public int getCreditCardYear() {
        return creditCardYear;
    }

    @Override
    public String getCreditCardZip() {
        return creditCardZip;
    }

    @Override
    public String getNameOnCard() {
        return nameOnCard;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public void setAddress(@NonNull Address address) {
        // The street lines, city and zip are overwritten even when the Address value is null.
        // State and country change only when present, so an earlier code survives an address
        // without one.
        this.address1 = address.getAddress1();
        this.address2 = address.getAddress2();
        this.city = address.getCity();
        if (address.getState() != null) {
            this.state = address.getState().getCode();
        }
        if (address.getCountry() != null) {
            this.country = address.getCountry().getCode();
        }
        // Replaces any zip set earlier through setCreditCardZip. To keep a different card zip,
        // call setCreditCardZip after setAddress.
        this.creditCardZip = address.getZipCode();
    }

    @Override
    public void setCreditCardMonth(int creditCardMonth) {
        // For example, 1 for January is stored as 0 and read back as 1.
        this.creditCardMonth = creditCardMonth - 1;
    }

    @Override
    public void setCreditCardNumber(@NonNull String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    @Override
    public void setCreditCardSecCode(@NonNull String creditCardSecCode) {
        this.creditCardSecCode = creditCardSecCode;
    }

    @Override
    public void setCreditCardYear(int creditCardYear) {
        this.creditCardYear = creditCardYear;
    }

    @Override
    public void setCreditCardZip(@NonNull String creditCardZip) {
        this.creditCardZip = creditCardZip;
    }

    @Override
    public void setNameOnCard(@NonNull String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    /**
     * A null visit leaves any existing engagementId in place. A non-null visit must be an
     * AbsIdEntity, or the cast throws ClassCastException.
     */
    public void setVisit(Visit visit) {
        if (visit != null) {
            this.engagementId = ((AbsIdEntity) visit).getId().getEncryptedId();
        }
    }

    public CreatePaymentRequestImpl(Visit visit) {
        // The visit must be a VisitImpl. The link comes from the visit's consumer and not from the
        // visit itself, and setVisit then records the engagement id.
        this.paymentLink = ((VisitImpl) visit).getVisitConsumer().getLink("payment");
        setVisit(visit);
    }

    public CreatePaymentRequestImpl(Consumer consumer) {
        // The consumer must be a ConsumerImpl. No engagementId is set on this path.
        this.paymentLink = ((ConsumerImpl) consumer).getLink("payment");
    }

    public static final AbsParcelableEntity.Creator<CreatePaymentRequestImpl> CREATOR =
            new AbsParcelableEntity.Creator<>(CreatePaymentRequestImpl.class);

}
