/*
 * Holds a stored payment method as returned by the server, filled by Gson and read through the
 * PaymentMethod interface. Its identifier comes from the AbsIdEntity base class, and its fields
 * change only through deserialization or test access to type. CREATOR rebuilds it from a Parcel.
 */
package com.taldavo.sdk.internal.entity.billing;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.billing.PaymentMethod;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AddressImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethodImpl extends AbsIdEntity implements PaymentMethod {
    /**
     * The field is package-private with VisibleForTesting so that tests can set the card type
     * directly.
     */
    @SerializedName("type")
    @Expose
    @VisibleForTesting
    String type;
    @SerializedName("lastDigits")
    @Expose
    private String lastDigits;
    /**
     * Taken as the server sends it; it is not worked out here from expirationYear and
     * expirationMonth.
     */
    @SerializedName("expired")
    @Expose
    private boolean expired;
    @SerializedName("expirationYear")
    @Expose
    private int expirationYear;
    /**
     * Returned exactly as received, with none of the one-month offset that
     * CreatePaymentRequestImpl applies to its month.
     */
    @SerializedName("expirationMonth")
    @Expose
    private int expirationMonth;
    @SerializedName("billingAddress")
    @Expose
    private AddressImpl billingAddress;
    @SerializedName("billingName")
    @Expose
    private String billingName;
    @NonNull
    @Override
    public Address getBillingAddress() {
        // Returns the deserialized AddressImpl through the Address interface.
        return this.billingAddress;
    }

    @NonNull
    @Override
    public String getBillingName() {
        return this.billingName;
    }

    @NonNull
    @Override
    public int getExpirationMonth() {
        return this.expirationMonth;
    }

    @NonNull
    @Override
    public int getExpirationYear() {
        return this.expirationYear;
    }

    @NonNull
    @Override
    public String getLastDigits() {
        return this.lastDigits;
    }

    @NonNull
    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    /**
     * Shared generic creator that lets Android rebuild this class from a Parcel.
     */
    public static final AbsParcelableEntity.Creator<PaymentMethodImpl> CREATOR =
            new AbsParcelableEntity.Creator<>(PaymentMethodImpl.class);
}
