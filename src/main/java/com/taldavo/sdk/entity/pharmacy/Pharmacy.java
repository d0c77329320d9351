package com.taldavo.sdk.entity.pharmacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.NamedSDKEntity;

/**
 * Information about a Pharmacy.
 */
public interface Pharmacy extends NamedSDKEntity {

    /**
     * Gets whether this is an active pharmacy.
     *
     * @return boolean true if active; false otherwise.
     */
    boolean isActive();

    /**
     * Gets the phone number associated with this pharmacy.
     *
     * @return String the phone number of this pharmacy
     */
    @Nullable
    String getPhone();

    /**
     * Gets the localized formatted phone number associated with this pharmacy.
     *
     * @return String the formatted phone number of this pharmacy null if unable to be formatted
     */
    @Nullable
    String getFormattedPhone();

    /**
     * Gets the fax number associated with this pharmacy.
     *
     * @return String the fax number of this pharmacy
     */
    @Nullable
    String getFax();

    /**
     * Gets the localized formatted fax number associated with this pharmacy.
     *
     * @return String the formatted fax number of this pharmacy null if unable to be formatted
     */
    @Nullable
    String getFormattedFax();

    /**
     * Gets the physical address of this pharmacy.
     *
     * @return Address the address of this pharmacy
     */
    @Nullable
    Address getAddress();

    /**
     * Gets the email association with this pharmacy.
     *
     * @return String the email of this pharmacy
     */
    @Nullable
    String getEmail();

    /**
     * Gets the distance of this pharmacy from a given lat/long pair.
     *
     * @return double distance
     */
    double getDistance();

    /**
     * Gets this pharmacies type.
     *
     * @return this pharmacy type
     */
    @NonNull
    String getType();

    /**
     * Gets the latitude of this pharmacy.
     *
     * @return float value for the latitude of this pharmacy
     */
    float getLatitude();

    /**
     * Gets the longitude of this pharmacy.
     *
     * @return float value for the longitude of this pharmacy
     */
    float getLongitude();
}
