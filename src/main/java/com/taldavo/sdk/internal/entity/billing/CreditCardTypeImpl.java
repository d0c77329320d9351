/*
 * Describes a credit card type, such as its display name, CVV length and number-matching regex,
 * filled by Gson. The type string alone decides equality and hashing, and equals accepts any
 * CreditCardType implementation.
 */
package com.taldavo.sdk.internal.entity.billing;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taldavo.sdk.entity.billing.CreditCardType;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditCardTypeImpl extends AbsSDKEntity implements CreditCardType {
    /**
     * The fields are package-private with VisibleForTesting so that tests in this package can set
     * them without JSON.
     */
    @SerializedName("name")
    @Expose
    @VisibleForTesting
    String name;
    @SerializedName("cvvLength")
    @Expose
    @VisibleForTesting
    int cvvLength;
    @SerializedName("regex")
    @Expose
    @VisibleForTesting
    String regex;
    @SerializedName("type")
    @Expose
    @VisibleForTesting
    String type;

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CreditCardType)) {
            return false;
        } else {
            CreditCardType o = (CreditCardType) obj;
            // Types that share a type string are equal even when name, CVV length or regex differ.
            return o.getType().equals(this.getType());
        }
    }

    @Override
    public int getCvvLength() {
        return cvvLength;
    }

    @Override
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String getRegex() {
        return regex;
    }

    @NonNull
    @Override
    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Uses only the type, matching equals, so equal objects give the same hash, for example as
        // HashSet or HashMap keys.
        return type.hashCode();
    }

    public static final AbsParcelableEntity.Creator<CreditCardTypeImpl> CREATOR =
            new AbsParcelableEntity.Creator<>(CreditCardTypeImpl.class);
}
