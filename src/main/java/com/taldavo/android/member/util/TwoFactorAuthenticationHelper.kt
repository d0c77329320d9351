/*
 * Drives the two-factor authentication opt-in flow. An opt-in dialog either launches the setup
 * activity or records a skip. The skip path builds an opt-out request and adds a responder
 * fragment that carries it, together with the setup link. The helper also shows a one-button error
 * dialog and maps error reasons and the new-user flag to tracking labels. The dialog methods cast
 * their Context or Activity to FragmentActivity, so callers must pass one. Both the Yes and No
 * paths read the shared MemberAppData singleton for configuration, and the skip path also reads
 * the device token and tracker collection from it.
 */
package com.taldavo.android.member.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.TwoFactorAuthenticationActivity
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.fragment.TwoFactorAuthenticationResponderFragment
import com.taldavo.android.member.restws.RestClientErrorReason

object TwoFactorAuthenticationHelper {
    internal val LOG_TAG = TwoFactorAuthenticationHelper::class.java.name
    /**
     * Tag under which the responder fragment is added to the activity's fragment manager.
     */
    private const val TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG = "TwoFactorAuthenticationResponderFragment"
    private const val ERROR_DIALOG_TAG = "ErrorDialog"

    @JvmStatic
    fun showCustomErrorDialog(context: Activity?, titleMessage: String?, message: String?) {
        // A null or finishing activity shows nothing, so no dialog is attached to a screen that is
        // closing.
        if (context != null && !context.isFinishing) {
            val params = CustomAlertDialogBuilderParams()
            params.buildOneButtonDialog(message, R.string.misc_ok, true)
            // TextUtils.isEmpty is true for both null and "", so this code sets a title only for
            // non-empty text.
            if (!TextUtils.isEmpty(titleMessage)) {
                params.setTitleText(titleMessage)
            }
            // The activity must be a FragmentActivity, or this cast throws ClassCastException.
            // Both listener callbacks are empty, so pressing OK adds no behaviour of its own.
            CustomAlertDialogFragment.showDialog(context as FragmentActivity, ERROR_DIALOG_TAG,
                params, object : CustomAlertDialogFragment.CustomAlertDialogListener {
                override fun onPositiveClick(id: Int) {
                    // Do Nothing
                }

                override fun onNegativeClick(id: Int) {
                    // Do Nothing
                }
            })
        }
    }

    /**
     * Shows Two-Factor Authentication dialog for asking user if they want it or not.
     *
     * @param context               The [Context] to use.
     * @param twoFactorAuthentication The [TwoFactorAuthentication] object to be used.
     * @param isNewUser             A flag to indicate is user was registered during sign in process. It is used for tracking.
     */
    @JvmStatic
    fun showTwoFactorAuthenticationDialog(context: Context,
                                          twoFactorAuthentication: TwoFactorAuthentication,
                                          legalNoticeUrl: String, isNewUser: Boolean) {
        val params = CustomAlertDialogBuilderParams()
        // Yes maps to onPositiveClick (start setup) and No maps to onNegativeClick (skip).
        params.buildTwoButtonDialog(context.getString(R.string.two_factor_opt_in_dialog_text), R.string.misc_yes,
                R.string.misc_no, true)
        params.setMessageTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
        // The localized setup title goes in the argument slot where showCustomErrorDialog passes
        // ERROR_DIALOG_TAG. After this cast, Kotlin smart-casts context to FragmentActivity, which
        // is what lets the No branch pass it to skipTwoFactorAuthentication.
        CustomAlertDialogFragment.showDialog(context as FragmentActivity,
                context.getString(R.string.title_activity_setup_two_auth), params,
                object : CustomAlertDialogFragment.CustomAlertDialogListener {
                    override fun onPositiveClick(id: Int) {
                        LogUtil.d(LOG_TAG, "Yes selected: Start Two-Factor Authentication for set up.")
                        val memberAppData = MemberAppData.getInstance()
                        val installationConfiguration = memberAppData.installationConfiguration
                        val customerSupportPhoneNumber = installationConfiguration.csrPhoneNumber
                        // isOptional is a case-insensitive match against "optional": "OPTIONAL"
                        // gives true, while "required" or null gives false. The support phone
                        // number comes from the installation configuration.
                        startTwoFactorAuthentication(context, twoFactorAuthentication, customerSupportPhoneNumber,
                                "optional".equals(twoFactorAuthentication.configuration, ignoreCase = true),
                                legalNoticeUrl, isNewUser)
                    }

                    override fun onNegativeClick(id: Int) {
                        LogUtil.d(LOG_TAG, "No selected: Skip Two-Factor Authentication.")
                        // Choosing No in this dialog is tracked with isSkippedByUser = false.
                        skipTwoFactorAuthentication(context, twoFactorAuthentication, isNewUser,
                                isSkippedByUser = false)
                    }
                })
    }


    @JvmStatic
    fun startTwoFactorAuthentication(
            context: Context,
            twoFactorAuthentication: TwoFactorAuthentication,
            customerSupportPhoneNumber: String, isOptional: Boolean,
            legalNoticeUrl: String,
            isNewUser: Boolean) {
        // Every argument is forwarded unchanged to makeIntent for the setup screen.
        context.startActivity(TwoFactorAuthenticationActivity.makeIntent(context, twoFactorAuthentication,
                customerSupportPhoneNumber, isOptional, legalNoticeUrl, isNewUser))
    }

    /**
     * Only the three two-factor code errors get tracking labels; any other reason yields "".
     */
    fun getErrorType(reason: RestClientErrorReason): String {
        return when {
            RestClientErrorReason.AUTH_TWO_FACTOR_INVALID_CODE === reason -> "Invalid"
            RestClientErrorReason.AUTH_TWO_FACTOR_EXPIRED_CODE === reason -> "Expired"
            RestClientErrorReason.AUTH_TWO_FACTOR_MAX_RETRY_REACHED === reason -> "MaxAttempts"
            else -> ""
        }
    }


    /**
     * Tracking label: true gives "New" and false gives "Existing".
     */
    fun getUserType(isNewUser: Boolean): String {
        return if (isNewUser) "New" else "Existing"
    }

    /**
     * Skip Two-factor Authentication.
     *
     * @param activity              The [FragmentActivity] to use.
     * @param twoFactorAuthentication The [TwoFactorAuthentication] object from service.
     * @param isNewUser             A flag to indicate is user was registered during sign in process. It is used for tracking.
     * @param isSkippedByUser       A flag to indicate if the user skipped. It is used for tracking.
     */
    fun skipTwoFactorAuthentication(activity: FragmentActivity,
                                    twoFactorAuthentication: TwoFactorAuthentication, isNewUser: Boolean,
                                    isSkippedByUser: Boolean) {
        // The skip is tracked before the opt-out request is built or handed off.
        val memberAppData = MemberAppData.getInstance()
        val eventTrackerCollection = memberAppData.eventTrackerCollection
        eventTrackerCollection.trackTwoFactorOptionalSetupSkip(getUserType(isNewUser), isSkippedByUser)
        val twoFactorAuthenticationRequest = TwoFactorAuthenticationRequest()
        // The opt-out request carries no phone number and sets optOut to true. Its key, token and
        // device name come from the installation configuration, MemberAppData and
        // Utils.getDeviceName().
        twoFactorAuthenticationRequest.phoneNumber = null
        twoFactorAuthenticationRequest.optOut = true
        val installationConfiguration = memberAppData.installationConfiguration
        twoFactorAuthenticationRequest.sdkApiKey = installationConfiguration.clientKey
        twoFactorAuthenticationRequest.deviceToken = memberAppData.deviceToken
        twoFactorAuthenticationRequest.deviceName = Utils.getDeviceName()
        // The opt-out is addressed to the link named "twoFactorAuthSetup" from the service
        // response.
        val optOutLink = twoFactorAuthentication.getLink("twoFactorAuthSetup").url

        // Start process to inform SDK of Opt Out.
        val twoFactorAuthenticationResponderFragment = TwoFactorAuthenticationResponderFragment.newInstance(
                twoFactorAuthenticationRequest, optOutLink)
        // The fragment is added with a tag but no container, so it gets no place in the layout.
        // commit() runs asynchronously and throws IllegalStateException if it is called after the
        // activity has saved its state.
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction().add(twoFactorAuthenticationResponderFragment,
                TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG).commit()
    }
}
