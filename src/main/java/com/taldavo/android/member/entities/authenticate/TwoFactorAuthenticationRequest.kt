package com.taldavo.android.member.entities.authenticate

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.android.member.entities.AbsParcelableEntity

/**
 * A two-factor request (same JSON keys as the SDK's): the phone number to set up or the opt-out, or the
 * code to validate with the remember-device choice, and the installation's key and the device's token and
 * name.
 */
class TwoFactorAuthenticationRequest : AbsParcelableEntity() {
    @Expose
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @Expose
    @SerializedName("optOut")
    var optOut: Boolean = false

    @Expose
    @SerializedName("rememberThisDevice")
    var rememberThisDevice: Boolean = false

    @Expose
    @SerializedName("verificationCode")
    var verificationCode: String? = null

    @Expose
    @SerializedName("sdkApiKey")
    var sdkApiKey: String? = null

    @Expose
    @SerializedName("deviceToken")
    var deviceToken: String? = null

    @Expose
    @SerializedName("deviceName")
    var deviceName: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.AbsParcelableCreator(TwoFactorAuthenticationRequest::class.java)
    }
}
