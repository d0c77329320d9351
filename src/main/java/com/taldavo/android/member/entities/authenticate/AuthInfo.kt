package com.taldavo.android.member.entities.authenticate

import com.google.gson.annotations.Expose
import com.taldavo.android.member.entities.AbsParcelableEntity

/**
 * What the member's sign-in answered: its two-factor state, and whether the legal residency is missing or
 * the terms of use were updated since the member accepted them.
 */
class AuthInfo : AbsParcelableEntity() {
    @Expose
    var twoFactorAuthentication: TwoFactorAuthentication? = null

    @Expose
    var isMissingLegalResidency: Boolean = false

    @Expose
    var isUpdatedDisclaimer: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.AbsParcelableCreator(AuthInfo::class.java)
    }
}
