/*
 * Fetches the text of an anonymous-access legal notice and hands it to the host activity. A caller
 * builds the fragment with newInstance, which stores the endpoint and notice type in its
 * arguments. sendRequest reads the endpoint back and calls requestData with the stored account key
 * and device token, but only when MemberAppData has an account key. The reply arrives in
 * handleRestClientResult, which parses a 200 body with Gson and reports either title and text or
 * an error through AnonymousLegalNoticeListener, echoing the notice type in both cases. Any other
 * code, or a null body, goes to handleRestClientError.
 */
package com.taldavo.android.member.fragment

import android.os.Bundle
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.wrapper.LegalNoticeWrapper
import com.taldavo.android.member.util.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Fragment responsible for making the request to download the content for an anonymous access Legal Notice
 */
class AnonymousLegalNoticeResponderFragment : RestClientResponderFragment() {
    private val LOG_TAG = AnonymousLegalNoticeResponderFragment::class.java.name

    override fun handleRestClientResult(resultCode: Int, result: String?) {
        // Read before the status check so the same type can be passed back on success and on a
        // parse error; it is null when no arguments were set.
        val legalNoticeType = arguments?.getString(LEGAL_NOTICE_TYPE)
        if (resultCode == 200 && result != null) {
            LogUtil.d(LOG_TAG, "Received legal notice content")
            // Gson returns null for an empty body, and a body that is not JSON is caught, so both
            // land in the parse-error branch below instead of throwing.
            val legalNoticeWrapper: LegalNoticeWrapper? = try {
                Gson().fromJson(result, LegalNoticeWrapper::class.java)
            } catch (e: JsonParseException) {
                null
            }
            if (legalNoticeWrapper != null) {
                val legalNotice = legalNoticeWrapper.wrapped
                // The notice type from the arguments goes back unchanged, so the listener can
                // match the reply to the notice it asked for.
                listener?.onAnonymousLegalNoticeSuccess(legalNotice.title, legalNotice.legalText, legalNoticeType)
            } else {
                LogUtil.d(LOG_TAG, "Problem parsing the legal notice")
                listener?.onAnonymousLegalNoticeError(legalNoticeType)
            }
        } else {
            LogUtil.d(LOG_TAG, "Error getting legal notice content")
            handleRestClientError(resultCode, result)
        }
    }

    override fun sendRequest() {
        val memberAppData = MemberAppData.getInstance()
        val accountKey = memberAppData.accountKey
        // With no account key, no request is sent and neither listener method is ever called.
        if (accountKey != null) {
            val deviceToken = memberAppData.deviceToken
            requestData(arguments?.getString(REQUEST_ENDPOINT), "", 1, accountKey, deviceToken, null)
        }
    }

    /**
     * The host activity must implement the listener or this cast throws ClassCastException; while
     * the fragment is detached, activity is null, so the callbacks are skipped.
     */
    val listener: Companion.AnonymousLegalNoticeListener?
        get() = activity as Companion.AnonymousLegalNoticeListener?

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_ENDPOINT = "anonymousLegalNoticeRequest"
        private const val LEGAL_NOTICE_TYPE = "LegalNoticeType"

        @JvmStatic
        fun newInstance(requestEndpoint: String?, legalNoticeType: String?): AnonymousLegalNoticeResponderFragment {
            val fragment = AnonymousLegalNoticeResponderFragment()
            val args = Bundle()
            args.putString(REQUEST_ENDPOINT, requestEndpoint)
            args.putString(LEGAL_NOTICE_TYPE, legalNoticeType)
            fragment.arguments = args
            return fragment
        }

        interface AnonymousLegalNoticeListener {
            fun onAnonymousLegalNoticeSuccess(title: String, text: String, legalNoticeType: String?)
            fun onAnonymousLegalNoticeError(legalNoticeType: String?)
        }
    }
}
