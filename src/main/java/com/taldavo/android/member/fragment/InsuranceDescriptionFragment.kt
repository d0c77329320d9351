/*
 * Shows one description string in a text view, chosen by a string resource id that the caller
 * passes to newInstance.
 */
package com.taldavo.android.member.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.TrackingFragment

/**
 * A [TrackingFragment] that displays an insurance description text
 */
class InsuranceDescriptionFragment : TrackingFragment() {
    private lateinit var descriptionTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val insuranceDescriptionView = inflater.inflate(R.layout.fragment_insurance_description, container, false)
        // The elvis operator covers a fragment with no arguments at all, and getInt already
        // returns 0 for a missing key, so both cases give 0.
        val descriptionTextResourceId = arguments?.getInt(INTENT_EXTRA_DESCRIPTION_TEXT) ?: 0
        descriptionTextView = insuranceDescriptionView.findViewById(R.id.insurance_description_text_view)
        // A 0 id means no text was given, so the view keeps whatever the layout holds; a nonzero
        // id must name a string resource, or getString throws.
        if (descriptionTextResourceId != 0) {
            descriptionTextView.text = getString(descriptionTextResourceId)
        }
        return insuranceDescriptionView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val INTENT_EXTRA_DESCRIPTION_TEXT = "intentExtraDescriptionText"

        @JvmStatic
        fun newInstance(descriptionText: Int): InsuranceDescriptionFragment {
            val fragment = InsuranceDescriptionFragment()
            val args = Bundle()
            args.putInt(INTENT_EXTRA_DESCRIPTION_TEXT, descriptionText)
            fragment.arguments = args
            return fragment
        }
    }
}
