/*
 * Hosts the two-factor screen: onCreate reads the intent extras into fields and adds
 * TwoFactorAuthenticationFragment, whose callbacks either open legal notices or start a send-code
 * request through a headless TwoFactorAuthenticationResponderFragment. That request ends in
 * onTwoFactorAuthenticationSuccess or onTwoFactorAuthenticationError, and a success normally opens
 * TwoFactorAuthenticationValidationActivity. For a SETUP challenge with no recorded phone number,
 * success instead runs the skip path. That path may first collect legal residency or updated terms
 * through result-returning activities, then requests account info and ends in AfterLoginActivity.
 * The phone number field is the shared state: sendCodeButton sets it, an error clears it, and
 * success reads it.
 */
package com.taldavo.android.member.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.taldavo.android.member.R
import com.taldavo.android.member.activity.settings.ChangeLocationActivity
import com.taldavo.android.member.activity.setup.UpdatedTermsOfUseActivity
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.AuthInfo
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.entities.member.Member
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment
import com.taldavo.android.member.fragment.PushTokenResponderFragment
import com.taldavo.android.member.fragment.TwoFactorAuthenticationResponderFragment
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.TwoFactorAuthenticationHelper
import com.taldavo.android.member.util.Utils
import com.taldavo.sdk.entity.authentication.Authentication

class TwoFactorAuthenticationActivity : BaseApplicationFragmentActivity(),
    TwoFactorAuthenticationFragment.Companion.TwoFactorAuthenticationListener,
    TwoFactorAuthenticationResponderFragment.Companion.TwoFactorAuthenticationListener,
    GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {
    private var customerSupportPhoneNumber: String? = null
    private var authInfo: AuthInfo? = null
    /**
     * The challenge this screen acts on. When an AuthInfo extra was passed, it is that AuthInfo's
     * twoFactorAuthentication; otherwise it is the standalone extra held in twoFactorAuth. Every
     * requiredAction check and link lookup reads this field.
     */
    private var twoFactorAuthentication: TwoFactorAuthentication? = null
    private var twoFactorAuth: TwoFactorAuthentication? = null
    /**
     * Phone number of the last setup send-code request. Only a non-null value lets a SETUP success
     * continue to validation instead of the skip path.
     */
    private var twoFactorAuthPhoneNumber: String? = null
    /**
     * Comes from the intent and defaults to false. Together with a SETUP action it shows the skip
     * menu item, and it is passed on to tracking and validation.
     */
    private var isOptional = false
    private var legalNoticeEndpoint: String? = null
    private var skipMenuItem: MenuItem? = null
    /**
     * Defaults to false, which is always the value for intents built by the AuthInfo overload of
     * makeIntent, since that overload does not put this extra.
     */
    private var isNewUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(LOG_TAG, "OnCreate called")
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        customerSupportPhoneNumber = intent.getStringExtra(CUSTOMER_SUPPORT_PHONE_NUMBER)
        authInfo = intent.getParcelableExtra(AUTH_INFO)
        twoFactorAuth = intent.getParcelableExtra(TWO_FACTOR_AUTHENTICATION)
        // When an AuthInfo is present, its challenge wins even if that challenge is null. The
        // standalone extra is used only when no AuthInfo was passed.
        twoFactorAuthentication = if (authInfo != null) authInfo?.twoFactorAuthentication else twoFactorAuth
        isOptional = intent.getBooleanExtra(IS_OPTIONAL, false)
        legalNoticeEndpoint = intent.getStringExtra(LEGAL_NOTICE_URL)
        isNewUser = intent.getBooleanExtra(IS_NEW_USER, false)
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // already in android.R.id.content, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.add(
                android.R.id.content,
                TwoFactorAuthenticationFragment.newInstance(
                    twoFactorAuthentication,
                    customerSupportPhoneNumber,
                    isOptional,
                    isNewUser
                )
            )
            transaction.commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        LogUtil.d(LOG_TAG, "OnCreateOptionsMenu called")
        // The skip item appears only for an optional setup. requiredAction is compared
        // case-insensitively, so "setup" also matches, while a null challenge or action becomes ""
        // and inflates nothing. Returning true still displays the menu when nothing was inflated.
        if (isOptional && "SETUP".equals(
                twoFactorAuthentication?.requiredAction ?: "", ignoreCase = true
            )
        ) {
            menuInflater.inflate(R.menu.menu_two_factor_auth, menu)
            skipMenuItem = menu.findItem(R.id.action_skip)
            skipMenuItem?.let {
                it.isEnabled = true
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_skip -> {
                // Skip goes through TwoFactorAuthenticationHelper, not
                // handleSkipTwoFactorAuthentication. With a null challenge nothing runs, but the
                // click is still reported as handled.
                twoFactorAuthentication?.let {
                    TwoFactorAuthenticationHelper.skipTwoFactorAuthentication(
                        this, it, isNewUser, true
                    )
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onTwoFactorAuthenticationError(reason: RestClientErrorReason) {
        LogUtil.d(LOG_TAG, "two-factor authentication set up error: $reason")
        // The refused number is not the one set up, so a later skip goes on as a skip.
        twoFactorAuthPhoneNumber = null
        // Only an invalid-phone reason is shown to the user, and only when the content fragment is
        // the two-factor fragment; every other reason is just logged.
        val fragment: Fragment? =
            supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragment is TwoFactorAuthenticationFragment) {
            if (RestClientErrorReason.AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER == reason) {
                fragment.setInvalidPhoneError()
            }
        }
    }

    override fun onTwoFactorAuthenticationSuccess(authentication: Authentication?) {
        LogUtil.d(LOG_TAG, "two-factor authentication set up successful")
        // A SETUP success branches on the recorded phone number. A number set by sendCodeButton
        // leads to code validation for that number; a null number (never sent, or cleared by an
        // error) runs handleSkipTwoFactorAuthentication instead. Any other action goes to
        // validation tagged "Login".
        if ("SETUP".equals(twoFactorAuthentication?.requiredAction ?: "", ignoreCase = true)) {
            twoFactorAuthPhoneNumber?.let {
                startActivity(
                    TwoFactorAuthenticationValidationActivity.makeIntent(
                        this, authentication, it, customerSupportPhoneNumber, isOptional,
                        authInfo?.isMissingLegalResidency,
                        TwoFactorAuthenticationHelper.getUserType(isNewUser)
                    )
                )
            } ?: handleSkipTwoFactorAuthentication()
        } else {
            startActivity(
                TwoFactorAuthenticationValidationActivity.makeIntent(
                    this,
                    authentication,
                    authInfo?.isMissingLegalResidency,
                    "Login"
                )
            )
        }
    }

    /**
     * Both disclaimer callbacks open the legal entity screen for legalNoticeEndpoint and differ
     * only in the document name string. That endpoint is null when the intent came from the
     * AuthInfo overload of makeIntent.
     */
    override fun termsOfUseDisclaimer() {
        startActivity(
            MemberLegalEntityActivity.makeIntent(
                this,
                legalNoticeEndpoint,
                "TermsOfUse", true
            )
        )
    }

    override fun privacyPolicyDisclaimer() {
        startActivity(
            MemberLegalEntityActivity.makeIntent(
                this,
                legalNoticeEndpoint,
                "PrivacyPolicy", true
            )
        )
    }

    /**
     * Records the phone number before sending, so the later success callback can pass it on. It
     * then starts the setup request by adding a headless responder fragment, under a fixed tag,
     * with the URL of the challenge's twoFactorAuthSetup link.
     */
    override fun sendCodeButton(phoneNumber: String, optOut: Boolean) {
        LogUtil.d(LOG_TAG, "Request for send code when two-factor authentication required")
        val memberAppData: MemberAppData = MemberAppData.getInstance()
        memberAppData.eventTrackerCollection.trackTwoFactorSetup(
            TwoFactorAuthenticationHelper.getUserType(isNewUser), isOptional
        )
        twoFactorAuthPhoneNumber = phoneNumber
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val request = TwoFactorAuthenticationRequest()
        request.phoneNumber = phoneNumber
        request.optOut = optOut
        request.sdkApiKey = memberAppData.installationConfiguration.clientKey
        request.deviceToken = memberAppData.deviceToken
        request.deviceName = Utils.getDeviceName()
        // Precondition: twoFactorAuthentication must be non-null.
        val url: String? = twoFactorAuthentication!!.getLink("twoFactorAuthSetup").url
        transaction.add(
            TwoFactorAuthenticationResponderFragment.newInstance(request, url),
            TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG
        )
        transaction.commit()
    }

    /**
     * Login-time variant of sendCodeButton. The request carries no phone number or opt-out flag,
     * twoFactorAuthPhoneNumber is left as it was, and the URL comes from the twoFactorAuthLogin
     * link. It uses the same responder tag as setup.
     */
    override fun sendCodeButtonPartialAuth() {
        LogUtil.d(LOG_TAG, "Request for send code when two-factor authentication optional")
        val memberAppData: MemberAppData = MemberAppData.getInstance()
        memberAppData.eventTrackerCollection.trackTwoFactorVerificationCodeSend("Login")
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val request = TwoFactorAuthenticationRequest()
        request.sdkApiKey = memberAppData.installationConfiguration.clientKey
        request.deviceToken = memberAppData.deviceToken
        request.deviceName = Utils.getDeviceName()
        val url: String? = twoFactorAuthentication!!.getLink("twoFactorAuthLogin").url
        transaction.add(
            TwoFactorAuthenticationResponderFragment.newInstance(request, url),
            TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG
        )
        transaction.commit()
    }

    private fun handleSkipTwoFactorAuthentication() {
        LogUtil.d(LOG_TAG, "handleSkipTwoFactorAuthentication")
        // Missing flags read as false, so a null authInfo, as with the TwoFactorAuthentication
        // overload of makeIntent, goes straight to requestAccountInfo. Legal residency is checked
        // first: if both flags are true, only ChangeLocationActivity starts, and its OK result
        // leads to requestAccountInfo without the terms screen.
        val isMissingLegalResidency: Boolean = authInfo?.isMissingLegalResidency ?: false
        val isUpdatedTermsOfUse: Boolean = authInfo?.isUpdatedDisclaimer ?: false
        if (isMissingLegalResidency) {
            val intent: Intent = Intent(this, ChangeLocationActivity::class.java)
            startActivityForResult(intent, 102)
        } else if (isUpdatedTermsOfUse) {
            val intent: Intent = UpdatedTermsOfUseActivity.makeIntent(this)
            startActivityForResult(intent, 103)
        } else {
            requestAccountInfo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 102: change location, 103: updated terms of use
        if (requestCode == 102 ||
            requestCode == 103
        ) {
            // Either screen returning RESULT_OK continues to account info. Any other result, such
            // as backing out, sends a broadcast with the action "kill"; this activity does not
            // finish itself here.
            if (resultCode == Activity.RESULT_OK) {
                requestAccountInfo()
            } else {
                sendBroadcast(Intent("kill"))
            }
        }
    }

    /**
     * Adds two headless responder fragments in one transaction. One fetches account info for
     * memberAppData.accountKey and reports to onAccountInfoRetrieved; the other handles the push
     * token.
     */
    private fun requestAccountInfo() {
        val memberAppData = MemberAppData.getInstance()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val responderFragment: Fragment = GetAccountInfoResponderFragment.newInstance(
            memberAppData.accountKey
        )
        transaction.add(responderFragment, ACCOUNT_INFO_RESPONDER_TAG)
        val pushTokenResponderFragment = PushTokenResponderFragment.newInstance()
        transaction.add(pushTokenResponderFragment, PUSH_TOKEN_RESPONDER_TAG)
        transaction.commit()
    }

    /**
     * The member argument is not used. Each call tracks a successful login and leaves for
     * AfterLoginActivity, even when the member is null.
     */
    override fun onAccountInfoRetrieved(member: Member?) {
        Log.d(LOG_TAG, "onAccountInfoRetrieved Called")
        val memberAppData = MemberAppData.getInstance()
        val eventTracker = memberAppData.eventTrackerCollection
        eventTracker.trackSuccessfulLogin()
        goAfterLogin()
    }

    private fun goAfterLogin() {
        val intent: Intent = Intent(this, AfterLoginActivity::class.java)
        // Assigning flags replaces any others with FLAG_ACTIVITY_NO_ANIMATION. finish() then
        // removes this screen, so Back does not return to it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        finish()
    }

    companion object {
        private val LOG_TAG: String = TwoFactorAuthenticationActivity::class.java.simpleName
        private const val TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG =
            "TwoFactorAuthenticationResponderFragment"
        const val CUSTOMER_SUPPORT_PHONE_NUMBER = "customerSupportPhoneNumber"
        const val AUTH_INFO = "authentication"
        const val IS_OPTIONAL = "isOptional"
        const val LEGAL_NOTICE_URL = "legalNoticeEndpoint"
        const val PUSH_TOKEN_RESPONDER_TAG = "PushTokenResponderFragment"
        const val ACCOUNT_INFO_RESPONDER_TAG = "AccountInfoResponderFragment"
        const val TWO_FACTOR_AUTHENTICATION = "twoFactorAuthentication"
        const val IS_NEW_USER = "isNewUser"

        /**
         * Builds an intent around a standalone challenge with no AUTH_INFO extra, so onCreate
         * falls back to this challenge and authInfo stays null. Because the defaulted isOptional
         * comes before required parameters, callers must use named arguments to keep its default.
         */
        @JvmStatic
        fun makeIntent(
            context: Context, twoFactorAuthentication: TwoFactorAuthentication,
            customerSupportPhoneNumber: String, isOptional: Boolean = false,
            legalNoticeEndpoint: String?, isNewUser: Boolean
        ): Intent {
            return Intent(context, TwoFactorAuthenticationActivity::class.java).apply {
                putExtra(TWO_FACTOR_AUTHENTICATION, twoFactorAuthentication)
                putExtra(IS_OPTIONAL, isOptional)
                putExtra(CUSTOMER_SUPPORT_PHONE_NUMBER, customerSupportPhoneNumber)
                putExtra(LEGAL_NOTICE_URL, legalNoticeEndpoint)
                putExtra(IS_NEW_USER, isNewUser)
            }
        }

        /**
         * Builds an intent around an AuthInfo, whose challenge onCreate prefers. No legal notice
         * endpoint or new-user flag is put, so the activity reads them as null and false.
         */
        @JvmStatic
        fun makeIntent(
            context: Context, authInfo: AuthInfo, customerSupportPhoneNumber: String?,
            isOptional: Boolean = false
        ): Intent {
            return Intent(context, TwoFactorAuthenticationActivity::class.java).apply {
                putExtra(AUTH_INFO, authInfo)
                putExtra(IS_OPTIONAL, isOptional)
                putExtra(CUSTOMER_SUPPORT_PHONE_NUMBER, customerSupportPhoneNumber)
            }
        }
    }
}
