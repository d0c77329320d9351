/*
 * Displays one legal notice on a screen of its own. The intent supplies the notice type and an
 * optional endpoint. On first creation, onCreate builds the request URL from them and adds the
 * responder fragment under a fixed tag. The fragment reports back through the two listener
 * callbacks, which either fill in the title and converted text or show an error dialog. makeIntent
 * writes the extras that onCreate reads.
 */
package com.taldavo.android.member.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.taldavo.android.member.R
import com.taldavo.android.member.fragment.AnonymousLegalNoticeResponderFragment
import com.taldavo.android.member.util.TwoFactorAuthenticationHelper
import com.taldavo.android.member.util.Utils

/**
 * Shows a legal notice (terms of use, privacy policy), loaded through [AnonymousLegalNoticeResponderFragment]
 * from the legal-notice endpoint (the service's notices under the base URL when none is given).
 */
class MemberLegalEntityActivity : BaseApplicationFragmentActivity(),
    AnonymousLegalNoticeResponderFragment.Companion.AnonymousLegalNoticeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_legal_entity)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already added, so adding it again would create a second responder.
        if (savedInstanceState == null) {
            val legalNoticeType = intent.getStringExtra(LEGAL_NOTICE_TYPE)
            // A null endpoint extra, which makeIntent allows, falls back to the base URL plus
            // "/legalNotices".
            val endpoint = intent.getStringExtra(LEGAL_NOTICE_ENDPOINT)
                ?: Utils.getOnlineCareBaseUrl(this) + "/legalNotices"
            // The type is appended as the last path segment; for example, no endpoint and type
            // "PrivacyPolicy" give the base URL followed by "/legalNotices/PrivacyPolicy".
            supportFragmentManager.beginTransaction().add(
                AnonymousLegalNoticeResponderFragment.newInstance("$endpoint/$legalNoticeType", legalNoticeType),
                LEGAL_NOTICE_RESPONDER_TAG
            ).commit()
        }
    }

    override fun onAnonymousLegalNoticeSuccess(title: String, text: String, legalNoticeType: String?) {
        setTitle(title)
        findViewById<TextView>(R.id.legal_notice_title).text = title
        // The text goes through Utils.fromHtml rather than being set raw on the TextView.
        findViewById<TextView>(R.id.legal_notice_text).text = Utils.fromHtml(text)
    }

    /**
     * The type is not used here: every failure shows the same fixed title and message.
     */
    override fun onAnonymousLegalNoticeError(legalNoticeType: String?) {
        TwoFactorAuthenticationHelper.showCustomErrorDialog(
            this, getString(R.string.legal_notice_error_title), getString(R.string.legal_notice_error_message)
        )
    }

    companion object {
        private const val LEGAL_NOTICE_ENDPOINT = "legalNoticeEndpoint"
        private const val LEGAL_NOTICE_TYPE = "legalNoticeType"
        private const val IS_ANONYMOUS = "isAnonymous"
        private const val LEGAL_NOTICE_RESPONDER_TAG = "AnonymousLegalNoticeResponderFragment"

        /**
         * @param legalNoticeType the notice to show: "TermsOfUse" or "PrivacyPolicy"
         * @param isAnonymous whether the notice is read without the member's sign-in (the only way it is read)
         */
        @JvmStatic
        fun makeIntent(context: Context, legalNoticeEndpoint: String?, legalNoticeType: String, isAnonymous: Boolean): Intent {
            return Intent(context, MemberLegalEntityActivity::class.java).apply {
                putExtra(LEGAL_NOTICE_ENDPOINT, legalNoticeEndpoint)
                putExtra(LEGAL_NOTICE_TYPE, legalNoticeType)
                putExtra(IS_ANONYMOUS, isAnonymous)
            }
        }
    }
}
