package com.taldavo.android.member.entities.authenticate

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.android.member.entities.AbsEntity
import com.taldavo.android.member.entities.AbsParcelableEntity

/**
 * The two-factor state of a sign-in (same JSON keys as the SDK's): how two-factor is configured, what the
 * member must do next (SETUP or LOGIN), the phone's last four digits and the links to set up, log in and
 * validate.
 */
class TwoFactorAuthentication : AbsEntity() {
    @Expose
    @SerializedName("configuration")
    var configuration: String? = null

    @Expose
    @SerializedName("requiredAction")
    var requiredAction: String? = null

    @Expose
    @SerializedName("twoFactorAuthPhoneLastFourDigits")
    var phoneNumberLastFourDigits: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.AbsParcelableCreator(TwoFactorAuthentication::class.java)
    }
}
