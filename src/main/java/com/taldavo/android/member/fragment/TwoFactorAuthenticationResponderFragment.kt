/*
 * Sends the request that starts two-factor authentication and reports the outcome to the host
 * activity. newInstance stores the request parcel and the endpoint in the arguments. sendRequest
 * reads both back and calls requestData only when MemberAppData holds an account key.
 * handleRestClientResult treats a 201 body as an authentication built by the SDK and a 400 body
 * carrying an olcError as a known failure, and leaves every other reply to handleRestClientError.
 * Both outcomes reach the activity through TwoFactorAuthenticationListener.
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
 * Fragment responsible for making the request to trigger a two-factor authentication process
 */
class TwoFactorAuthenticationResponderFragment : RestClientResponderFragment() {
    private val LOG_TAG = TwoFactorAuthenticationResponderFragment::class.java.name

    override fun handleRestClientResult(resultCode: Int, result: String?) {
        // Success needs exactly 201 with a body; a 200 or any other code falls through to the
        // final else.
        if (resultCode == 201 && result != null) {
            LogUtil.i(tag, "Received authentication")
            val authentication: Authentication
            try {
                authentication = AWSDKAmWell.makeAuthenticationFromJson(result)
            } catch (e: RuntimeException) {
                // Returning after the log means a body the SDK cannot turn into an authentication
                // produces no listener callback at all.
                LogUtil.e(tag, "Error making authentication object", e)
                return
            }

            listener?.onTwoFactorAuthenticationSuccess(authentication)
        } else if (resultCode == 400 && result != null) {
            // A 400 body that parses to null, such as an empty one, or is not JSON has no olcError
            // and so takes the generic path.
            val restClientError = try {
                Gson().fromJson(result, RestClientError::class.java)
            } catch (e: JsonParseException) {
                null
            }
            // A body that parses but has no olcError also goes to handleRestClientError; the null
            // check smart-casts olcError to non-null for the listener.
            if (restClientError?.olcError != null) {
                listener?.onTwoFactorAuthenticationError(restClientError.olcError)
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
        if (accountKey != null) {
            val deviceToken = memberAppData.deviceToken
            // This is null when newInstance was given a null request, and it is passed on to
            // requestData as is.
            val request: TwoFactorAuthenticationRequest? = arguments?.getParcelable(TWO_FACTOR_AUTH_REQUEST)
            requestData(arguments?.getString(REQUEST_ENDPOINT), "", 7, accountKey, deviceToken, request)
        }
    }

    /**
     * The host activity must implement this listener or the cast throws; the getter returns null
     * while the fragment has no activity.
     */
    val listener: Companion.TwoFactorAuthenticationListener?
        get() = activity as Companion.TwoFactorAuthenticationListener?

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_ENDPOINT = "twoFactorAuthRequest"

        private const val TWO_FACTOR_AUTH_REQUEST = "twoFactorAuthSetupRequest"

        @JvmStatic
        fun newInstance(request: TwoFactorAuthenticationRequest?, requestEndpoint: String?): TwoFactorAuthenticationResponderFragment {
            val fragment = TwoFactorAuthenticationResponderFragment()
            val args = Bundle()
            // The request has to be Parcelable to go in the Bundle, and sendRequest reads it back
            // under this same key.
            args.putParcelable(TWO_FACTOR_AUTH_REQUEST, request)
            args.putString(REQUEST_ENDPOINT, requestEndpoint)
            fragment.arguments = args
            return fragment
        }

        interface TwoFactorAuthenticationListener {
            fun onTwoFactorAuthenticationSuccess(authentication: Authentication?)
            fun onTwoFactorAuthenticationError(reason: RestClientErrorReason)
        }
    }
}
