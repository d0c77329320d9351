package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.SDKEntity;

/**
 * What a state's formulary allows to prescribe.
 */
public interface StateFormularyRestriction extends SDKEntity {
    boolean isRestrictedToOtc();

    boolean isStateFormularyActive();
}
