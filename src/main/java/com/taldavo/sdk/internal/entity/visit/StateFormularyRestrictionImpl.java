/*
 * Carries a state's formulary rules from JSON: two message resource keys, a flag for restriction
 * to over-the-counter items, and a flag for whether the state formulary is active.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.visit.StateFormularyRestriction;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateFormularyRestrictionImpl extends AbsSDKEntity implements StateFormularyRestriction {

    public static final AbsParcelableEntity.Creator<StateFormularyRestrictionImpl> CREATOR = new AbsParcelableEntity.Creator<>(
            StateFormularyRestrictionImpl.class);

    /**
     * The two message resource fields have no getter in this class.
     */
    @Expose
    @SerializedName("memberRestrictionMsgResource")
    private String memberRestrictionMsgResource;
    @Expose
    @SerializedName("providerRestrictionMsgResource")
    private String providerRestrictionMsgResource;
    /**
     * The JSON keys carry an "is" prefix that the field names drop, and a missing key leaves the
     * flag false.
     */
    @Expose
    @SerializedName("isRestrictedToOtc")
    private boolean restrictedToOtc;
    @Expose
    @SerializedName("isStateFormularyActive")
    private boolean stateFormularyActive;

    @Override
    public boolean isRestrictedToOtc() {
        return restrictedToOtc;
    }

    @Override
    public boolean isStateFormularyActive() {
        return stateFormularyActive;
    }
}
