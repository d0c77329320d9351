/*
 * Extends a visit with a chosen on-demand specialty and a selected provider, both supplied through
 * setters, and turns them into a VisitRequest. buildVisitRequest combines the id, consumer and
 * modality inherited from the visit with the encrypted ids of those two objects. The setters must
 * therefore run first, or the provider and specialty ids are sent as null.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.practice.OnDemandSpecialty;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.visit.SpeedPass;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.practice.OnDemandSpecialtyImpl;
import com.taldavo.sdk.internal.entity.provider.ProviderImpl;

public class SpeedPassImpl extends VisitImpl implements SpeedPass {

    public static final AbsParcelableEntity.Creator<SpeedPassImpl> CREATOR = new AbsParcelableEntity.Creator<>(SpeedPassImpl.class);

    private OnDemandSpecialtyImpl onDemandSpecialty;

    private ProviderImpl selectedProvider;

    public SpeedPassImpl() {
        super();
    }

    /**
     * With no selected provider, this returns null and the request carries a null provider id.
     */
    private String getProviderId() {
        if (selectedProvider != null) {
            return selectedProvider.getId().getEncryptedId();
        }

        return null;
    }

    public void setOnDemandSpecialty(OnDemandSpecialtyImpl
            onDemandSpecialty) {
        this.onDemandSpecialty = onDemandSpecialty;
    }

    public void setSelectedProvider(ProviderImpl
            selectedProvider) {
        this.selectedProvider = selectedProvider;
    }

    /**
     * Returns the specialty's encrypted id rather than descriptive text, and null when no
     * specialty has been set.
     */
    @Override
    public String getVisitReason() {
        if (onDemandSpecialty != null) {
            return onDemandSpecialty.getId().getEncryptedId();
        }

        return null;
    }

    @Override
    public OnDemandSpecialty getOnDemandSpecialty() {
        return onDemandSpecialty;
    }

    @Override
    public Provider getPreviousProvider() {
        // Comes from the inherited assigned provider and does not depend on the provider set
        // through setSelectedProvider.
        return getAssignedProvider();
    }

    @Override
    public Provider getSelectedProvider() {
        return selectedProvider;
    }

    public VisitRequest buildVisitRequest() {
        VisitRequest visitRequest = new VisitRequest();
        visitRequest.setEncryptedId(getId().getEncryptedId());
        visitRequest.setPersistentId(getId().getPersistentId());
        visitRequest.setConsumer(getConsumer());
        visitRequest.setProviderId(getProviderId());
        visitRequest.setOnDemandSpecialtyId(getVisitReason());
        visitRequest.setModalityType(getModality().getModalityType());
        return visitRequest;
    }
}
