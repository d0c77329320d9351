/*
 * Reuses the ShippingAddressFragment form as a required primary address step: it relabels the
 * header and activity title, shows the required-field note, and on a valid form hands an
 * AddressContainer with country US to a listener. The listener is the host activity when it
 * implements PrimaryAddressFragmentListener, or whatever setListener supplied; with none set, a
 * valid continue does nothing.
 */
package com.taldavo.android.member.activity.engagement

import android.content.Context
import android.view.View
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.pharmacies.AddressContainer
import com.taldavo.android.member.util.LogUtil

/**
 * This fragment class provides the primary address collection screen
 */
class PrimaryAddressFragment : ShippingAddressFragment() {

    private var primaryAddressFragmentListener: PrimaryAddressFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement the interface leaves any listener from setListener in
        // place.
        if (context is PrimaryAddressFragmentListener) {
            setListener(context)
        }
    }

    interface PrimaryAddressFragmentListener {
        fun onPrimaryAddressContinue(addressContainer: AddressContainer?)
    }

    override fun populateViews() {
        super.populateViews()
        headerView.text = getString(R.string.primary_address_required)
        requiredFieldText.visibility = View.VISIBLE

        // activity is null when the fragment is detached, in which case the title is left
        // unchanged.
        activity?.let {
            it.title = getString(R.string.primary_address_title)
        }
    }

    fun setListener(listener: PrimaryAddressFragmentListener) {
        primaryAddressFragmentListener = listener
    }

    override fun validateAndContinue() {
        LogUtil.d(LOG_TAG, "validateAndContinue")
        var addressContainer: AddressContainer? = null
        // The && chain stops at the first failing validator, so later fields are not validated in
        // that pass.
        val isValid = (validateAddress1()
                && validateAddress2() && validateCity() && validateState() && validateZip())
        if (isValid) {
            // all fields are valid
            addressContainer =
                AddressContainer(
                    address1,
                    address2,
                    city,
                    state,
                    zip,
                    COUNTRY_CODE_US
                )
        }
        if (isValid) {
            LogUtil.d(
                LOG_TAG,
                "Valid. Invoke onPrimaryAddressContinue listener"
            )
            // An invalid form sends no callback, so the listener never receives a null container
            // from here.
            primaryAddressFragmentListener?.onPrimaryAddressContinue(addressContainer)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val LOG_TAG = PrimaryAddressFragment::class.java.name
        private const val COUNTRY_CODE_US = "US"

        /**
         * @return A new instance of fragment PrimaryAddressFragment.
         */
        @JvmStatic
        fun newInstance(): PrimaryAddressFragment {
            return PrimaryAddressFragment()
        }
    }
}
