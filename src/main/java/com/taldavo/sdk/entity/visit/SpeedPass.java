package com.taldavo.sdk.entity.visit;

import com.taldavo.sdk.entity.practice.OnDemandSpecialty;
import com.taldavo.sdk.entity.provider.Provider;

/**
 * A visit that repeats an earlier one.
 */
public interface SpeedPass extends Visit {
    OnDemandSpecialty getOnDemandSpecialty();

    Provider getPreviousProvider();

    Provider getSelectedProvider();
}
