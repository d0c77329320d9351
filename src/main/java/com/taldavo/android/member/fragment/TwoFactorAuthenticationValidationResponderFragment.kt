/*
 * Sends the user's answer to a two-factor challenge for validation and reports the result to the
 * host activity. newInstance stores the request parcel and the endpoint in the arguments.
 * sendRequest sends them with the account key and device token, but only when an account key
 * exists. A 201 reply is turned into an authentication by the SDK. A 400 reply with an olcError
 * becomes a validation error, and every other reply goes to handleRestClientError. Results reach
 * the activity through TwoFactorAuthenticationValidationListener.
 */
package com.taldavo.android.member.fragment

import android.os.Bundle
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.restws.RestClientError
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.util.LogUtil
import com.taldavo.sdk.AWSDKAmWell
import com.taldavo.sdk.entity.authentication.Authentication
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Fragment responsible for making the request to validate the response to a two-factor authentication
 */
class TwoFactorAuthenticationValidationResponderFragment : RestClientResponderFragment() {
    private val LOG_TAG = TwoFactorAuthenticationValidationResponderFragment::class.java.name

    override fun handleRestClientResult(resultCode: Int, result: String?) {
        // Only a 201 with a non-null body counts as success; the SDK builds the authentication
        // from that JSON.
        if (resultCode == 201 && result != null) {
            LogUtil.i(LOG_TAG, "Received authentication")
            val authentication: Authentication?
            try {
                authentication = AWSDKAmWell.makeAuthenticationFromJson(result)
            } catch (e: RuntimeException) {
                // A RuntimeException from the SDK is logged and ends handling, so the listener
                // gets neither success nor error for that reply.
                LogUtil.e(LOG_TAG, "Error making authentication object", e)
                return
            }

            listener?.onTwoFactorAuthenticationValidationSuccessful(authentication)
        } else if (resultCode == 400 && result != null) {
            // A parse failure yields null instead of throwing, so the olcError check below handles
            // empty, non-JSON and JSON without olcError alike.
            val restClientError = try {
                Gson().fromJson(result, RestClientError::class.java)
            } catch (e: JsonParseException) {
                null
            }
            if (restClientError?.olcError != null) {
                // Reached only when olcError is set; the smart cast passes it to the listener as a
                // non-null reason.
                listener?.onTwoFactorAuthenticationValidationError(restClientError.olcError)
            } else {
                handleRestClientError(resultCode, result)
            }
        } else {
            handleRestClientError(resultCode, result)
        }
    }

    override fun sendRequest() {
        val memberAppData = MemberAppData.getInstance()
        val accountKey = memberAppData.accountKey
        // Without an account key the method does nothing, so no result ever comes back to the
        // listener.
        if (accountKey != null) {
            val deviceToken = memberAppData.deviceToken
            val request = arguments?.getParcelable<TwoFactorAuthenticationRequest>(TWO_FACTOR_AUTH_REQUEST)
            requestData(arguments?.getString(REQUEST_ENDPOINT), "", 8, accountKey, deviceToken, request)
        }
    }

    /**
     * The cast throws if the host activity does not implement this interface, and yields null when
     * the fragment is detached.
     */
    val listener: Companion.TwoFactorAuthenticationValidationListener?
        get() = activity as Companion.TwoFactorAuthenticationValidationListener?

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_ENDPOINT = "twoFactorAuthRequest"

        private const val TWO_FACTOR_AUTH_REQUEST = "twoFactorAuthValidationRequest"

        @JvmStatic
        fun newInstance(request: TwoFactorAuthenticationRequest?, requestEndpoint: String?): TwoFactorAuthenticationValidationResponderFragment {
            val fragment = TwoFactorAuthenticationValidationResponderFragment()
            val args = Bundle()
            args.putParcelable(TWO_FACTOR_AUTH_REQUEST, request)
            args.putString(REQUEST_ENDPOINT, requestEndpoint)
            fragment.arguments = args
            return fragment
        }

        interface TwoFactorAuthenticationValidationListener {
            fun onTwoFactorAuthenticationValidationSuccessful(authentication: Authentication?)
            fun onTwoFactorAuthenticationValidationError(reason: RestClientErrorReason)
        }
    }
}
