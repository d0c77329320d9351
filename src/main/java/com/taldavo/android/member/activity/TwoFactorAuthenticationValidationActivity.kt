/*
 * Drives the verification-code step of two-factor sign-in. It reads the authentication result and
 * flags from the launching Intent, shows TwoFactorAuthenticationValidationFragment, and turns that
 * fragment's resend and validate callbacks into headless responder fragments whose listeners call
 * back into this activity. After a successful validation it stores the trust-device token and may
 * detour through the location or updated-terms screens (request codes 102 and 103). It then starts
 * the account-info and push-token fetches. When the account info arrives, the login is tracked and
 * AfterLoginActivity replaces this screen, while errors from either responder are handed to the
 * displayed fragment.
 */
package com.taldavo.android.member.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.taldavo.android.member.activity.settings.ChangeLocationActivity
import com.taldavo.android.member.activity.setup.UpdatedTermsOfUseActivity
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.entities.member.Member
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment
import com.taldavo.android.member.fragment.PushTokenResponderFragment
import com.taldavo.android.member.fragment.TwoFactorAuthenticationResponderFragment
import com.taldavo.android.member.fragment.TwoFactorAuthenticationValidationResponderFragment
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.Utils
import com.taldavo.sdk.entity.authentication.Authentication
import com.taldavo.sdk.entity.authentication.TwoFactorAuthentication
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * Activity to handle the validation responsibility for Multi-Factor-Authentication.
 */
class TwoFactorAuthenticationValidationActivity : BaseApplicationFragmentActivity(),
                                                  TwoFactorAuthenticationValidationFragment.Companion.TwoFactorAuthenticationValidationListener,
                                                  TwoFactorAuthenticationResponderFragment.Companion.TwoFactorAuthenticationListener,
                                                  TwoFactorAuthenticationValidationResponderFragment.Companion.TwoFactorAuthenticationValidationListener,
                                                  GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {

    /**
     * Each field is filled in onCreate from Intent extras. Recreation fills them again, because
     * the launching Intent survives.
     */
    private var twoFactorAuthPhoneNumber: String? = null
    private var customerSupportPhoneNumber: String? = null
    /**
     * Taken from authentication and not from its own extra. Its links supply the URLs for both the
     * resend and the validate requests.
     */
    private var twoFactorAuthentication: TwoFactorAuthentication? = null
    private var authentication: Authentication? = null
    private var isOptional: Boolean = false
    private var isMissingLegalResidency: Boolean = false
    private var userType: String? = null

    /**
     * Runs when activity starts.
     *
     * @param savedInstanceState Android Default Bundle.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(LOG_TAG, "OnCreate called")

        // Missing string extras come back as null, and missing boolean extras as false.
        twoFactorAuthPhoneNumber = intent.getStringExtra(TWO_FACTOR_AUTHENTICATION_PHONE_NUMBER)
        customerSupportPhoneNumber = intent.getStringExtra(CUSTOMER_SUPPORT_PHONE_NUMBER)
        authentication = intent.getParcelableExtra(AUTHENTICATION)
        // Null when no AUTHENTICATION extra was supplied, and the link lookups below then cannot
        // succeed.
        twoFactorAuthentication = authentication?.twoFactorAuthentication
        isOptional = intent.getBooleanExtra(IS_OPTIONAL, false)
        isMissingLegalResidency = intent.getBooleanExtra(IS_MISSING_LEGAL_RESIDENCY, false)
        userType = intent.getStringExtra(USER_TYPE)

        // The UI fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy in android.R.id.content, the
        // container handleTwoFactorAuthenticationError searches.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content,
                                                          TwoFactorAuthenticationValidationFragment.newInstance(twoFactorAuthentication,
                                                                                                                          customerSupportPhoneNumber,
                                                                                                                          isOptional, userType)).commit()
        }
    }

    override fun resendVerificationCode() {

        LogUtil.d(LOG_TAG, "Two-factor authentication resend verification code")
        val memberAppData = MemberAppData.getInstance()
        memberAppData.eventTrackerCollection.trackTwoFactorVerificationCodeResend(userType)
        // A "SETUP" requiredAction picks the "twoFactorAuthSetup" link. Any other value, including
        // null, picks "twoFactorAuthLogin".
        val action = if ("SETUP" == twoFactorAuthentication?.requiredAction) {
            "twoFactorAuthSetup"
        }
        else {
            "twoFactorAuthLogin"
        }

        // twoFactorAuthentication must be non-null here, because casting null to the non-null
        // AbsSDKEntity type throws.
        val uri = (twoFactorAuthentication as AbsSDKEntity).getLink(action).url
        // The resend request carries only device identity and no code. Its outcome arrives in
        // onTwoFactorAuthenticationSuccess or onTwoFactorAuthenticationError.
        val twoFactorAuthenticationResponderFragment = TwoFactorAuthenticationResponderFragment.newInstance(createResendRequest(), uri)
        supportFragmentManager.beginTransaction().add(twoFactorAuthenticationResponderFragment, TWO_FACTOR_AUTHENTICATION_VALIDATION_RESPONDER_TAG).commit()
    }

    override fun validateVerificationCode(verificationCode: String, isDeviceTrusted: Boolean) {
        LogUtil.d(LOG_TAG, "Request for validate verification code for two-factor authentication ")

        val memberAppData = MemberAppData.getInstance()
        memberAppData.eventTrackerCollection.trackTwoFactorVerificationCodeSubmitted(userType)

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Built here rather than with createResendRequest because it also carries the code and the
        // remember-device choice. The three device fields match that helper.
        val request = TwoFactorAuthenticationRequest()
        request.verificationCode = verificationCode
        request.rememberThisDevice = isDeviceTrusted

        request.sdkApiKey = memberAppData.installationConfiguration.clientKey
        request.deviceToken = memberAppData.deviceToken
        request.deviceName = Utils.getDeviceName()

        val url: String = (twoFactorAuthentication as AbsSDKEntity).getLink("validateVerificationCode").url

        // The outcome arrives in onTwoFactorAuthenticationValidationSuccessful or
        // onTwoFactorAuthenticationValidationError.
        val twoFactorAuthenticationValidationResponderFragment = TwoFactorAuthenticationValidationResponderFragment.newInstance(request, url)
        fragmentTransaction.add(twoFactorAuthenticationValidationResponderFragment, TWO_FACTOR_AUTHENTICATION_VALIDATION_RESPONDER_TAG)
        fragmentTransaction.commit()
    }

    override fun onTwoFactorAuthenticationValidationSuccessful(authentication: Authentication?) {

        LogUtil.d(LOG_TAG, "two-factor authentication validation successful")
        // A null token, whether from a missing authentication or a missing field, is passed on and
        // written as is.
        val twoFactorTrustDeviceToken = authentication?.twoFactorAuthentication?.twoFactorTrustDeviceToken
        storeTwoFactorTrustDeviceToken(twoFactorTrustDeviceToken)

        // Only one branch runs, and residency is checked before the disclaimer. For example, with
        // isMissingLegalResidency true and an outstanding disclaimer, only ChangeLocationActivity
        // starts (code 102), and its OK result goes straight to requestAccountInfo. In both detour
        // branches the account-info fetch waits for onActivityResult.
        if (isMissingLegalResidency) {
            startActivityForResult(Intent(this, ChangeLocationActivity::class.java), 102)
        }
        else if (authentication?.outstandingDisclaimer != null) {
            startActivityForResult(UpdatedTermsOfUseActivity.makeIntent(this),
                                   103)
        }
        else {
            requestAccountInfo()
        }
    }

    /**
     * A successful resend only logs, and the code-entry fragment stays on screen.
     */
    override fun onTwoFactorAuthenticationSuccess(authentication: Authentication?) {
        LogUtil.d(LOG_TAG, "two-factor authentication Resend Code successful")
    }

    override fun onTwoFactorAuthenticationValidationError(reason: RestClientErrorReason) {
        // Validation and resend failures share one handler, so the fragment cannot tell which
        // request failed.
        LogUtil.d(LOG_TAG, "two-factor authentication validation error")
        handleTwoFactorAuthenticationError(reason)
    }

    override fun onTwoFactorAuthenticationError(reason: RestClientErrorReason) {
        LogUtil.d(LOG_TAG, "two-factor authentication Resend Code Error")
        handleTwoFactorAuthenticationError(reason)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two detour codes are handled. RESULT_OK resumes the same path a direct success
        // takes. Any other result broadcasts the "kill" action, and account info is never
        // requested.
        if (requestCode == 102 || requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {

                requestAccountInfo()
            }
            else {
                sendBroadcast(Intent("kill"))
            }
        }
    }

    override fun onAccountInfoRetrieved(member: Member?) {
        Log.d(LOG_TAG, "onAccountInfoRetrieved Called")
        val memberAppData = MemberAppData.getInstance()
        // The flow ends here whatever member holds, including null. The push-token fetch started
        // alongside is not awaited.
        memberAppData.eventTrackerCollection.trackSuccessfulLogin()
        goAfterLogin()
    }

    override fun onBackPressed() {
        // Back does not return to the code-entry state. It calls requestLogin and then closes this
        // activity.
        requestLogin()
        finish()
    }

    protected fun storeTwoFactorTrustDeviceToken(token: String?) {
        // Stored under the "twoFactorTrustDeviceToken" key, and a successful validation overwrites
        // it each time.
        Utils.writeSharedPreferenceString(this, "twoFactorTrustDeviceToken", token)
    }

    private fun createResendRequest(): TwoFactorAuthenticationRequest {

        val memberAppData = MemberAppData.getInstance()
        // The request has no verification code, so it carries only the client key, device token
        // and device name.
        val request = TwoFactorAuthenticationRequest()
        request.sdkApiKey = memberAppData.installationConfiguration.clientKey
        request.deviceToken = memberAppData.deviceToken
        request.deviceName = Utils.getDeviceName()
        return request
    }

    private fun goAfterLogin() {
        val afterLoginIntent = Intent(this, AfterLoginActivity::class.java)
        // finish() below removes this activity, so pressing back from AfterLoginActivity does not
        // lead back to code entry.
        afterLoginIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(afterLoginIntent)
        finish()
    }

    private fun handleTwoFactorAuthenticationError(reason: RestClientErrorReason) {
        // The UI fragment was added to android.R.id.content without a tag, so it is found by
        // container id. If the container holds any other fragment, or none, the error is dropped.
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragment is TwoFactorAuthenticationValidationFragment) {
            fragment.setValidationError(reason, userType)
        }
    }

    private fun requestAccountInfo() {
        val memberAppData = MemberAppData.getInstance()
        val accountKey = memberAppData.accountKey
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Both responders go in one transaction so they start together. Only the account-info
        // listener moves the flow on.
        val getAccountInfoResponderFragment = GetAccountInfoResponderFragment.newInstance(accountKey)
        fragmentTransaction.add(getAccountInfoResponderFragment, ACCOUNT_INFO_RESPONDER_TAG)
        val pushTokenResponderFragment = PushTokenResponderFragment.newInstance()
        fragmentTransaction.add(pushTokenResponderFragment, PUSH_TOKEN_RESPONDER_TAG)
        fragmentTransaction.commit()
    }

    companion object {
        /**
         * The extra keys below must match between makeIntent and onCreate. The public const keys
         * can also be used by other classes.
         */
        private val LOG_TAG = TwoFactorAuthenticationValidationActivity::class.java.simpleName
        private val PUSH_TOKEN_RESPONDER_TAG = "PushTokenResponderFragment"
        private val ACCOUNT_INFO_RESPONDER_TAG = "AccountInfoResponderFragment"
        private val TWO_FACTOR_AUTHENTICATION_PHONE_NUMBER = "twoFactorAuthPhoneNumber"
        const val CUSTOMER_SUPPORT_PHONE_NUMBER = "customerSupportPhoneNumber"
        private val AUTHENTICATION = "authentication"
        const val IS_OPTIONAL = "isOptional"
        private val IS_MISSING_LEGAL_RESIDENCY = "isMissingLegalResidency"
        private val TWO_FACTOR_AUTHENTICATION_VALIDATION_RESPONDER_TAG = "TwoFactorAuthenticationValidationResponderFragment"
        const val USER_TYPE = "userType"

        /**
         * @param context An Activity Context.
         * @return An Intent that launches the TwoFactorAuthenticationValidationActivity.
         */
        @JvmStatic
        fun makeIntent(context: Context, authentication: Authentication?,
                       isMissingLegalResidency: Boolean?,
                       userType: String): Intent {
            // This overload omits both phone numbers and isOptional, so onCreate reads them as
            // null and false.
            val intent = Intent(context, TwoFactorAuthenticationValidationActivity::class.java)
            intent.putExtra(AUTHENTICATION, authentication)
            intent.putExtra(IS_MISSING_LEGAL_RESIDENCY, isMissingLegalResidency)
            intent.putExtra(USER_TYPE, userType)
            return intent
        }

        /**
         * @param context An Activity Context.
         * @return An Intent that launches the TwoFactorAuthenticationValidationActivity.
         */
        @JvmStatic
        fun makeIntent(context: Context,
                       authentication: Authentication?,
                       twoFactorAuthPhoneNumber: String?,
                       customerSupportPhoneNumber: String?,
                       isOptional: Boolean?,
                       isMissingLegalResidency: Boolean?,
                       userType: String): Intent {
            // Carries every extra onCreate reads, including the phone numbers and isOptional.
            val intent = Intent(context, TwoFactorAuthenticationValidationActivity::class.java)
            intent.putExtra(AUTHENTICATION, authentication)
            intent.putExtra(IS_OPTIONAL, isOptional)
            intent.putExtra(TWO_FACTOR_AUTHENTICATION_PHONE_NUMBER, twoFactorAuthPhoneNumber)
            intent.putExtra(CUSTOMER_SUPPORT_PHONE_NUMBER, customerSupportPhoneNumber)
            intent.putExtra(IS_MISSING_LEGAL_RESIDENCY, isMissingLegalResidency)
            intent.putExtra(USER_TYPE, userType)
            return intent
        }
    }
}
