/*
 * Shows the two-factor authentication screen and forwards the user's choices to the host activity.
 * The companion's newInstance packs the inputs into the fragment arguments, and onCreate reads
 * them back before any view exists. onViewCreated looks up the views, then uses the server's
 * required action to reveal either the phone-entry panel (SETUP) or the code-to-known-number panel
 * (LOGIN). It then wires every button to a callback on TwoFactorAuthenticationListener. Clicks do
 * nothing once the fragment has no activity, because listener resolves to null.
 */
package com.taldavo.android.member.activity

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.AuthInfo
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication
import com.taldavo.android.member.util.AccessibilityHelper
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.PhoneNumberFormatter
import com.taldavo.android.member.util.TwoFactorAuthenticationHelper
import com.taldavo.android.member.util.Utils
import com.taldavo.android.member.widget.FloatingLabelTextInput

class TwoFactorAuthenticationFragment : TrackingFragment() {
    private lateinit var partialAuthSetupView: View
    private lateinit var fullAuthSetupView: View
    private lateinit var partialSetupMessage: TextView
    private lateinit var sendCodeFullAuth: Button
    private lateinit var sendCodePartialAuth: Button
    private lateinit var phoneNumberEditText: FloatingLabelTextInput
    /**
     * Raw text from the last full-auth send-code click, which still holds the separators added by
     * the formatting text watcher.
     */
    private var twoFactorAuthPhoneNumber: String? = null
    /**
     * Assigned only inside the full-auth click handler, so reading it before the first click
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneFormatter: PhoneNumberFormatter
    private lateinit var termsOfUseFullAuth: Button
    private lateinit var privacyPolicyFullAuth: Button
    private lateinit var termsOfUsePartialAuth: Button
    private lateinit var privacyPolicyPartialAuth: Button

    /**
     * These fields are filled only from the arguments in onCreate; they keep null or false when no
     * arguments were set.
     */
    private var twoFactorAuthentication: TwoFactorAuthentication? = null
    private var authentication: AuthInfo? = null
    private var customerSupportPhoneNumber: String? = null
    private var isOptional = false
    private var isNewUser = false

    /**
     * The host activity must implement the interface for this cast to succeed; when the fragment
     * is detached, activity is null and the result is null.
     */
    val listener: TwoFactorAuthenticationListener?
        get() = activity as TwoFactorAuthenticationListener?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so twoFactorAuthentication is already set when the
        // view code branches on its required action.
        val arguments = arguments
        if (arguments != null) {
            twoFactorAuthentication = arguments.getParcelable(TWO_FACTOR_AUTHENTICATION)
            customerSupportPhoneNumber = arguments.getString(CUSTOMER_SUPPORT_PHONE_NUMBER)
            isOptional = arguments.getBoolean(IS_OPTIONAL)
            isNewUser = arguments.getBoolean(IS_NEW_USER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.d(LOG_TAG, "onCreateView called")
        return inflater.inflate(R.layout.fragment_two_factor_authentication, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtil.d(LOG_TAG, "onViewCreated called")
        super.onViewCreated(view, savedInstanceState)
        fullAuthSetupView = view.findViewById<View>(R.id.full_auth_setup)
        partialAuthSetupView = view.findViewById<View>(R.id.partial_auth_setup)
        partialSetupMessage = view.findViewById<TextView>(R.id.title_message_partial_setup)
        sendCodeFullAuth = view.findViewById<Button>(R.id.send_code_button)
        sendCodePartialAuth = view.findViewById<Button>(R.id.send_code_button_partial_auth)
        phoneNumberEditText = view.findViewById<FloatingLabelTextInput>(R.id.two_auth_phone_number)
        // Formats the number as the user types, so the field text can contain separators and not
        // only digits.
        phoneNumberEditText.setTextWatcher(PhoneNumberFormattingTextWatcher())

        // Both disclaimer blocks reuse the ids terms_of_use and privacy_policy, so each lookup is
        // scoped to its own container; a lookup from the root would return the same button for
        // both blocks.
        val fullAuthDisclaimer: View = view.findViewById<View>(R.id.content_disclaimer_full_auth)
        termsOfUseFullAuth = fullAuthDisclaimer.findViewById<Button>(R.id.terms_of_use)
        privacyPolicyFullAuth = fullAuthDisclaimer.findViewById<Button>(R.id.privacy_policy)

        val partialAuthDisclaimer: View = view.findViewById<View>(R.id.content_disclaimer_partial_auth)
        termsOfUsePartialAuth = partialAuthDisclaimer.findViewById<Button>(R.id.terms_of_use)
        privacyPolicyPartialAuth = partialAuthDisclaimer.findViewById<Button>(R.id.privacy_policy)

        // The match ignores case, so "setup" and "Setup" also select this panel. With any other
        // value, or a null object, neither branch runs and this code makes neither panel visible.
        if ("SETUP".equals(twoFactorAuthentication?.requiredAction, ignoreCase = true)) {
            LogUtil.d(LOG_TAG, "Two-factor authentication set up")
            fullAuthSetupView.setVisibility(View.VISIBLE)

            // The phone-entry event is tracked only when the SETUP panel is shown, tagged with the
            // user type derived from isNewUser.
            val memberAppData: MemberAppData = MemberAppData.getInstance()
            memberAppData.eventTrackerCollection.trackTwoFactorPhoneEntryDisplayed(
                TwoFactorAuthenticationHelper.getUserType(isNewUser)
            )
        } else if ("LOGIN".equals(twoFactorAuthentication?.requiredAction, ignoreCase = true)) {
            LogUtil.d(LOG_TAG, "Two-factor authentication login")
            partialAuthSetupView.setVisibility(View.VISIBLE)

            val phoneNumberLastFourDigits = twoFactorAuthentication?.phoneNumberLastFourDigits
            val message = Utils.formatString(
                context, getString(R.string.two_auth_partial_setup_message),
                phoneNumberLastFourDigits
            )

            // The localized message, already filled with the last four digits, is followed by a
            // non-breaking space, the support number in a coloured font tag, and a separately
            // tagged closing period, all parsed as HTML.
            partialSetupMessage.setText(
                Utils.fromHtml(
                    message + "&nbsp;<font color='#0f69c4'>" + customerSupportPhoneNumber + "</font>" + "<font color='defaultTextColor'>.</font>"
                )
            )
        }

        phoneNumberEditText.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })

        // With touch exploration on, the field takes input focus at once and is tinted with the
        // focused-state colours, so the focused field is visible.
        if (AccessibilityHelper.isTouchExplorationEnabled(context)) {
            phoneNumberEditText.requestInputFocus()
            phoneNumberEditText.getEditText()
                .setBackgroundTintList(
                    ContextCompat.getColorStateList(requireContext(), R.color.floating_label_focused_state)
                )
        }

        sendCodeFullAuth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication send code for required workflow")

                twoFactorAuthPhoneNumber = phoneNumberEditText.getText().toString()
                // The formatter is rebuilt on each click from the activity's supported locale, so
                // validation follows the current locale.
                phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(activity))
                // An invalid entry only marks the field and logs an error; the listener is not
                // called, and the user stays on this screen.
                if (!phoneFormatter.isValidPhoneNumber(twoFactorAuthPhoneNumber, false)) {
                    setInvalidPhoneError()
                }
                else {
                    // Only the normalized form of the entered text is passed on. Its flag argument
                    // is always false here, whatever isOptional was set to.
                    listener?.sendCodeButton(
                        phoneFormatter.normalizedRawPhoneNumberForDigits(
                            twoFactorAuthPhoneNumber
                        ), false
                    )
                }
            }
        })

        sendCodePartialAuth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication send code for optional workflow")
                // This path reads no number from the screen; the callback carries no arguments.
                listener?.sendCodeButtonPartialAuth()
            }
        })

        // Both terms-of-use buttons call the same callback, and both privacy buttons below do the
        // same, so the listener cannot tell which panel was used.
        termsOfUseFullAuth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication full auth terms of use disclaimer")
                listener?.termsOfUseDisclaimer()
            }
        })

        termsOfUsePartialAuth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication partial auth terms of use disclaimer")
                listener?.termsOfUseDisclaimer()
            }
        })

        privacyPolicyFullAuth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication full auth notice of privacy policy disclaimer")
                listener?.privacyPolicyDisclaimer()
            }
        })

        privacyPolicyPartialAuth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication partial auth notice of privacy policy disclaimer")
                listener?.privacyPolicyDisclaimer()
            }
        })
    }

    /**
     * Marks the phone field as invalid and records the error event.
     */
    fun setInvalidPhoneError() {
        // The error marker is set on the field before the tracking event is recorded; the message
        // shown comes from the input widget.
        phoneNumberEditText.setError()
        val memberAppData: MemberAppData = MemberAppData.getInstance()
        memberAppData.eventTrackerCollection.trackTwoFactorPhoneEntryError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val LOG_TAG = TwoFactorAuthenticationFragment::class.simpleName
        private const val TWO_FACTOR_AUTHENTICATION = "TwoFactorAuthentication"
        private const val CUSTOMER_SUPPORT_PHONE_NUMBER = "customerSupportPhoneNumber"
        private const val IS_OPTIONAL = "isOptional"
        private const val IS_NEW_USER = "isNewUser"

        /**
         * Callbacks the host activity implements; the fragment calls them only after a click, and
         * only while attached.
         */
        interface TwoFactorAuthenticationListener {
            fun sendCodeButton(phoneNumber: String, isOptional: Boolean)
            fun sendCodeButtonPartialAuth()
            fun termsOfUseDisclaimer()
            fun privacyPolicyDisclaimer()
        }

        /**
         * The keys used here must match the ones read in onCreate. Because the values go into the
         * arguments Bundle, the framework restores them when it re-creates the fragment.
         * twoFactorAuthentication must be Parcelable for putParcelable.
         */
        @JvmStatic
        fun newInstance(
            twoFactorAuthentication: TwoFactorAuthentication?,
            customerSupportPhoneNumber: String?, isOptional: Boolean,
            isNewUser: Boolean
        ): TwoFactorAuthenticationFragment {
            val fragment = TwoFactorAuthenticationFragment()
            val args = Bundle()
            args.putParcelable(TWO_FACTOR_AUTHENTICATION, twoFactorAuthentication)
            args.putString(CUSTOMER_SUPPORT_PHONE_NUMBER, customerSupportPhoneNumber)
            args.putBoolean(IS_OPTIONAL, isOptional)
            args.putBoolean(IS_NEW_USER, isNewUser)
            fragment.setArguments(args)
            return fragment
        }
    }
}
