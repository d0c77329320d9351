/*
 * Shows a six-field entry screen for a two-factor verification code, with verify, resend and
 * remember-device controls. newInstance packs the inputs into the arguments bundle, onCreate
 * unpacks them, and onViewCreated binds the views and wires the listeners, so every view field is
 * usable only after onViewCreated. The fragment only checks the code's format itself; verifying
 * and resending are passed to the hosting activity through
 * TwoFactorAuthenticationValidationListener. setValidationError empties the fields and shows an
 * error state, and handleTextChange undoes that styling while keeping whatever the user has typed.
 */
package com.taldavo.android.member.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.taldavo.android.member.R
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.TwoFactorAuthenticationHelper
import com.taldavo.android.member.util.Utils
import com.taldavo.android.member.util.VerificationCodeTextWatcher
import com.taldavo.sdk.entity.authentication.TwoFactorAuthentication

/**
 * This fragment provides the UIs to validate the two-factor authentication for the user.
 */

class TwoFactorAuthenticationValidationFragment : TrackingFragment(), VerificationCodeTextWatcher.VerificationCodeTextWatcherListener {

    /**
     * The six digit fields, in the order the code getter joins them.
     */
    private lateinit var digit1EditText: EditText
    private lateinit var digit2EditText: EditText
    private lateinit var digit3EditText: EditText
    private lateinit var digit4EditText: EditText
    private lateinit var digit5EditText: EditText
    private lateinit var digit6EditText: EditText
    private lateinit var verifyCodeButton: Button
    private lateinit var resendCodeButton: Button
    private lateinit var validationErrorText: TextView
    private lateinit var titleText: TextView
    private lateinit var rememberDeviceSwitch: Switch
    /**
     * Read from the arguments in onCreate. onViewCreated dereferences it with !!, so creating the
     * fragment without a non-null value makes view creation throw.
     */
    private var twoFactorAuthentication: TwoFactorAuthentication? = null
    private var customerSupportPhoneNumber: String? = null
    private var isOptional: Boolean = false
    /**
     * Passed to the error tracker whenever verifyCode reports a local format failure.
     */
    private var userType: String? = null
    /**
     * Sent with the code in validateVerificationCode. It mirrors the switch only after the
     * switch's first change event.
     */
    private var rememberThisDevice: Boolean = false

    /**
     * Joins the fields in order, and an empty field adds nothing. For example, "1", "", "3", "4",
     * "5", "6" gives "13456", which has length 5, so the format check can catch a skipped digit.
     */
    private val code: String
        get() {
            return StringBuilder()
                    .append(digit1EditText.text.toString())
                    .append(digit2EditText.text.toString())
                    .append(digit3EditText.text.toString())
                    .append(digit4EditText.text.toString())
                    .append(digit5EditText.text.toString())
                    .append(digit6EditText.text.toString())
                    .toString()
        }

    /**
     * To get the listener of the activity which implement it
     *
     * @return TwoFactorAuthenticationValidationListener listener of the activity
     */
    val listener: Companion.TwoFactorAuthenticationValidationListener?
        get() = activity as Companion.TwoFactorAuthenticationValidationListener?

    /**
     * Used to clear validation error and borders when user presses backspace or deletes a character
     */
    override fun handleTextChange(hideKeyboard: Boolean) {
        // digit6EditText serves only as the view passed to the keyboard helper, and the flag comes
        // from the calling watcher.
        if (hideKeyboard) {
            Utils.hideKeyboard(getActivity(), digit6EditText)
        }
        // Runs on every callback. clearValidationError does nothing unless the error message is
        // showing.
        clearValidationError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(LOG_TAG, "onCreate called")
        // With no arguments bundle, the fields keep their defaults, and twoFactorAuthentication
        // stays null.
        arguments?.let {
            // These keys must match the ones written in newInstance.
            twoFactorAuthentication = it.getParcelable(TWO_FACTOR_AUTHENTICATION)
            customerSupportPhoneNumber = it.getString("customerSupportPhoneNumber")
            isOptional = it.getBoolean("isOptional")
            userType = it.getString("userType")
        }
    }

    /**
     * The inflated layout must contain every id looked up in onViewCreated, or findViewById
     * returns null for a non-null lateinit field.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.d(LOG_TAG, "onCreateView called")
        return inflater.inflate(R.layout.fragment_two_factor_authentication_validation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        LogUtil.d(LOG_TAG, "onViewCreated called")
        super.onViewCreated(view, savedInstanceState)

        //1. Get all the references of the views
        digit1EditText = view.findViewById(R.id.code_digit1)
        digit2EditText = view.findViewById(R.id.code_digit2)
        digit3EditText = view.findViewById(R.id.code_digit3)
        digit4EditText = view.findViewById(R.id.code_digit4)
        digit5EditText = view.findViewById(R.id.code_digit5)
        digit6EditText = view.findViewById(R.id.code_digit6)
        verifyCodeButton = view.findViewById(R.id.verify_code_button)
        titleText = view.findViewById(R.id.title_message_verification_code)
        validationErrorText = view.findViewById(R.id.error_verification_code)
        resendCodeButton = view.findViewById(R.id.resend_verification_code)
        rememberDeviceSwitch = view.findViewById(R.id.remember_device_switch)

        // Fills the sent-code message with the last four digits of the phone number the code went
        // to.
        val title = Utils.formatString(activity,
                getString(R.string.verification_code_sent_message),
                twoFactorAuthentication!!.getPhoneNumberLastFourDigits())
        titleText.text = title
        // to handle backspace on the edit text digits
        digit1EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit1EditText))
        // Each field gets its own watcher, with this fragment as the listener that receives
        // handleTextChange.
        digit2EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit2EditText))
        digit3EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit3EditText))
        digit4EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit4EditText))
        digit5EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit5EditText))
        digit6EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit6EditText))


        verifyCodeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                verifyCode()
            }
        })

        // The callback fires only on a change, so the switch's starting state is never read here.
        rememberDeviceSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                rememberThisDevice()
            }
        })

        resendCodeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resendCode()
            }
        })
    }

    private fun verifyCode() {
        LogUtil.d(LOG_TAG, "Two-factor authentication verify code")
        // Takes the joined code once, so the same string is both checked and sent.
        val code = code
        // The pattern alone accepts 1 to 6 ASCII digits, and the length constant 6 is passed along
        // with it. Letters, spaces or an empty code go to the error branch.
        if (Utils.isValidCode(code, ALLOWED_CODE_LENGTH,
                        VERIFICATION_CODE_PATTERN)) {
            // With no attached activity, the safe call skips this, and nothing is sent.
            listener?.validateVerificationCode(code, rememberThisDevice)
        } else {
            // A local format failure is reported with the invalid-code reason, so it gets the same
            // tracking and styling as an error reported for this reason from elsewhere.
            setValidationError(RestClientErrorReason.AUTH_TWO_FACTOR_INVALID_CODE, userType)
        }
    }

    /**
     * Updated whenever the switch changes, by a tap, a drag or a restored state. Until then the
     * value sent with the code stays false.
     */
    private fun rememberThisDevice() {
        LogUtil.d(LOG_TAG, "Two-factor authentication remember this device checked" + rememberDeviceSwitch.isChecked)
        rememberThisDevice = rememberDeviceSwitch.isChecked
    }

    /**
     * Resending leaves the typed digits and any error state as they are.
     */
    private fun resendCode() {
        LogUtil.d(LOG_TAG, "Two-factor authentication resend verification code")
        listener?.resendVerificationCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Public, so the host can report server results here. It uses the lateinit views, so it must
     * not run before onViewCreated.
     */
    fun setValidationError(reason: RestClientErrorReason, userType: String?) {
        LogUtil.d(LOG_TAG, "Two-factor authentication set validation error")
        // track error
        MemberAppData.getInstance().eventTrackerCollection.trackTwoFactorVerificationCodeError(userType, TwoFactorAuthenticationHelper.getErrorType(reason))

        // The fields are emptied before the message is made visible. If a watcher reacts to the
        // clearing by calling handleTextChange, clearValidationError then finds the message still
        // hidden and leaves the error borders in place.
        resetVerificationCode(digit1EditText, R.drawable.verification_code_error_bottom_border,
                true)
        resetVerificationCode(digit2EditText, R.drawable.verification_code_error_bottom_border,
                true)
        resetVerificationCode(digit3EditText, R.drawable.verification_code_error_bottom_border,
                true)
        resetVerificationCode(digit4EditText, R.drawable.verification_code_error_bottom_border,
                true)
        resetVerificationCode(digit5EditText, R.drawable.verification_code_error_bottom_border,
                true)
        resetVerificationCode(digit6EditText, R.drawable.verification_code_error_bottom_border,
                true)
        // The keyboard is hidden and focus moves to the first field, so re-entry starts from digit
        // one.
        Utils.hideKeyboard(getActivity(), digit1EditText)
        digit1EditText.requestFocus()
        // show the validation error
        validationErrorText.visibility = View.VISIBLE

        // The max-retry reason has its own message; any other reason shows the wrong-code text.
        if (RestClientErrorReason.AUTH_TWO_FACTOR_MAX_RETRY_REACHED == reason) {
            // Any other reason, including the local invalid-code case, falls through to the
            // generic message.
            validationErrorText.setText(R.string.max_retry_error_message)
        } else {
            validationErrorText.setText(R.string.verification_code_error_message)
        }
    }

    /**
     * selector is a drawable resource id. isClearText empties the field before its background is
     * replaced.
     */
    private fun resetVerificationCode(text: EditText, selector: Int, isClearText: Boolean) {
        LogUtil.d(LOG_TAG, "Two-factor authentication resetverification code")
        if (isClearText) {
            text.text.clear()
        }

        // When the fragment is detached, activity is null, so the background becomes null and the
        // field loses its border.
        text.background = activity?.let { ContextCompat.getDrawable(it, selector) }
    }

    /**
     * Checking visibility first means ordinary typing does not restyle all six fields on every
     * keystroke.
     */
    private fun clearValidationError() {
        LogUtil.d(LOG_TAG, "Two-factor authentication clear validation error")
        // Only here are the normal borders restored, and the typed text is kept because
        // isClearText is false.
        if (validationErrorText.visibility == View.VISIBLE) {
            validationErrorText.visibility = View.GONE
            resetVerificationCode(digit1EditText, R.drawable.verification_code_bottom_border, false)
            resetVerificationCode(digit2EditText, R.drawable.verification_code_bottom_border, false)
            resetVerificationCode(digit3EditText, R.drawable.verification_code_bottom_border, false)
            resetVerificationCode(digit4EditText, R.drawable.verification_code_bottom_border, false)
            resetVerificationCode(digit5EditText, R.drawable.verification_code_bottom_border, false)
            resetVerificationCode(digit6EditText, R.drawable.verification_code_bottom_border, false)
        }
    }

    companion object {
        /**
         * Shared tag for every log call in this fragment.
         */
        private val LOG_TAG = TwoFactorAuthenticationValidationFragment::class.simpleName

        private const val TWO_FACTOR_AUTHENTICATION = "TwoFactorAuthentication"
        /**
         * Six, matching the number of digit fields.
         */
        private const val ALLOWED_CODE_LENGTH = 6
        /**
         * The escaped dollar sign keeps Kotlin from treating it as a string template, so the regex
         * ends with an end anchor.
         */
        private const val VERIFICATION_CODE_PATTERN = "^[0-9]{1,6}\$"

        /**
         * interface to be implemented by activity that uses it
         */
        interface TwoFactorAuthenticationValidationListener {
            /**
             * Called by resendCode. The fragment expects no result back.
             */
            fun resendVerificationCode()
            /**
             * Receives the joined code only after it passes the local format check, plus the
             * current remember-device value.
             */
            fun validateVerificationCode(verificationCode: String, rememberDevice: Boolean)
        }

        /**
         * to create new instance of TwoFactorAuthenticationValidationFragment
         *
         * @return the TwoFactorAuthenticationValidationFragment
         */
        @JvmStatic
        fun newInstance(twoFactorAuthentication: TwoFactorAuthentication?,
                        customerSupportPhoneNumber: String?, isOptional: Boolean, userType: String?):
                TwoFactorAuthenticationValidationFragment {
            // The inputs go into the arguments bundle rather than fields, so onCreate can read
            // them back when the framework recreates the fragment.
            val fragment = TwoFactorAuthenticationValidationFragment()
            val arguments = Bundle()
            arguments.putParcelable(TWO_FACTOR_AUTHENTICATION, twoFactorAuthentication)
            arguments.putString("customerSupportPhoneNumber", customerSupportPhoneNumber)
            arguments.putBoolean("isOptional", isOptional)
            arguments.putString("userType", userType)

            fragment.arguments = arguments
            return fragment
        }
    }
}
