package com.taldavo.sdk.entity.health;

import androidx.annotation.NonNull;

/**
 * Prescription record.
 */

public interface HealthSummaryPrescriptionRecord extends HealthSummaryRecord {
    /**
     * Gets the dosage for this prescription.
     * @return Dosage
     */
    @NonNull
    String getDosage();

    /**
     * Gets whether the prescription should be dispensed as written.
     * @return true if the prescription should be dispensed as written, false otherwise
     */
    boolean isDispenseAsWritten();

    /**
     * Gets whether the prescription should be taken as needed.
     * @return true if the prescription should be taken as needed, false otherwise
     */
    boolean isAsNeeded();

    /**
     * Gets the measurement unit qualifier of this prescription (e.g. Milligram)
     * @return Measurement unit qualifier
     */
    @NonNull
    String getMeasurementUnitQualifier();

    /**
     * Gets the number of refills authorized for this prescription.
     * @return Number of authorized refills
     */
    int getRefillTotal();

    /**
     * Gets who prescribed this prescription.
     * @return Prescriber name
     */
    @NonNull
    String getPrescribedBy();

    /**
     * Gets whether the medication should be stopped when the directions are met.
     * @return true if the medication should be stopped when the directions are met, false otherwise
     */
    boolean isStopWhenDirected();

    /**
     * Gets the quantity authorized for the prescription
     * @return Quantity authorized
     */
    @NonNull
    String getQuantity();

    /**
     * Gets the frequency of consumption for this prescription.
     * @return Frequency of consumption
     */
    @NonNull
    String getFrequency();

    /**
     * Gets the duration for this prescription.
     * @return Duration of prescription
     */
    @NonNull
    String getDuration();

    /**
     * Gets the instructions for this prescription.
     * @return Prescription instructions
     */
    @NonNull
    String getInstructions();
}
