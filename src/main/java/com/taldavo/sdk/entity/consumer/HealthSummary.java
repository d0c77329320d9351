package com.taldavo.sdk.entity.consumer;

import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKEntity;
import com.taldavo.sdk.entity.health.HealthSummaryPrescriptionRecord;
import com.taldavo.sdk.entity.health.HealthSummaryRecord;

import java.util.List;

/**
 * This interface defines the entity for the list of health summary elements for the user.
 */
public interface HealthSummary extends SDKEntity {

    /**
     * Each list may be null, so check for null as well as empty before iterating.
     */
    @Nullable
    List<HealthSummaryRecord> getAllergies();

    @Nullable
    List<HealthSummaryRecord> getDiagnoses();

    /**
     * Prescriptions use their own record type, unlike the other three lists.
     */
    @Nullable
    List<HealthSummaryPrescriptionRecord> getPrescriptions();

    @Nullable
    List<HealthSummaryRecord> getProcedures();
}
