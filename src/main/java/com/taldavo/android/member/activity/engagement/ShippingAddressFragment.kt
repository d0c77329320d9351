/*
 * Holds a shipping address form and its per-field checks for a subclass to drive. onViewCreated
 * binds the header, the required-field text, five inputs and the continue button, then calls
 * populateViews, which subclasses may extend. The button calls the subclass's validateAndContinue.
 * The address getters read the current input, trimmed, on each access. Each validateX method
 * checks one field: on failure it puts an error on the field and focuses it, and it returns the
 * result for the subclass to combine.
 */
package com.taldavo.android.member.activity.engagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.TrackingFragment
import java.util.Locale

/**
 * The address form: lines 1 and 2, city, state and ZIP, each with its validator. Continue hands
 * the form to [validateAndContinue].
 */
abstract class ShippingAddressFragment : TrackingFragment() {

    protected lateinit var headerView: TextView
    protected lateinit var requiredFieldText: TextView

    private lateinit var address1EditText: EditText
    private lateinit var address2EditText: EditText
    private lateinit var cityEditText: EditText
    private lateinit var stateEditText: EditText
    private lateinit var zipEditText: EditText

    /**
     * Computed on every read, so they reflect the current text; they work only after onViewCreated
     * has set the EditText fields, and earlier access throws for an uninitialized lateinit.
     */
    protected val address1: String get() = address1EditText.text.toString().trim()
    protected val address2: String get() = address2EditText.text.toString().trim()
    protected val city: String get() = cityEditText.text.toString().trim()
    /**
     * Upper-cased with Locale.US, so " ca" reads as "CA" whatever the device locale, before
     * validateState looks it up.
     */
    protected val state: String get() = stateEditText.text.toString().trim().uppercase(Locale.US)
    protected val zip: String get() = zipEditText.text.toString().trim()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shipping_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView = view.findViewById(R.id.shipping_address_header)
        requiredFieldText = view.findViewById(R.id.shipping_address_required_text)
        address1EditText = view.findViewById(R.id.shipping_address1)
        address2EditText = view.findViewById(R.id.shipping_address2)
        cityEditText = view.findViewById(R.id.shipping_city)
        stateEditText = view.findViewById(R.id.shipping_state)
        zipEditText = view.findViewById(R.id.shipping_zip)
        view.findViewById<Button>(R.id.shipping_continue_button).setOnClickListener { validateAndContinue() }
        populateViews()
    }

    open fun populateViews() {
        headerView.text = getString(R.string.shipping_address_header)
    }

    abstract fun validateAndContinue()

    protected fun validateAddress1() =
        markField(address1EditText, address1.isNotEmpty() && ADDRESS_LINE.matches(address1), R.string.address_line_invalid)

    protected fun validateAddress2() =
        markField(address2EditText, ADDRESS_LINE.matches(address2), R.string.address_line_invalid)

    protected fun validateCity() =
        markField(cityEditText, city.isNotEmpty() && CITY.matches(city), R.string.address_city_invalid)

    /**
     * The state must equal an entry of R.array.us_state_codes exactly, after the upper-casing done
     * in the getter.
     */
    protected fun validateState() =
        markField(stateEditText, resources.getStringArray(R.array.us_state_codes).contains(state), R.string.address_state_invalid)

    /**
     * Five digits with an optional four-digit suffix: "12345" and "12345-6789" pass, while "1234"
     * and "12345-67" fail.
     */
    protected fun validateZip() =
        markField(zipEditText, ZIP.matches(zip), R.string.address_zip_invalid)

    /** Shows the error on an invalid field (and clears it on a valid one). */
    private fun markField(field: EditText, valid: Boolean, errorTextId: Int): Boolean {
        field.error = if (valid) null else getString(errorTextId)
        // Each failing check takes focus, so when a subclass runs several checks in a row, focus
        // ends on the last failing one run.
        if (!valid) {
            field.requestFocus()
        }
        return valid
    }

    companion object {
        /**
         * ADDRESS_LINE permits letters of any script, digits, space and . , # ' / -; CITY permits
         * the same letters plus space . ' - and needs at least one character.
         */
        private val ADDRESS_LINE = Regex("[\\p{L}0-9 .,#'/-]*")
        private val CITY = Regex("[\\p{L} .'-]+")
        private val ZIP = Regex("\\d{5}(-\\d{4})?")
    }
}
