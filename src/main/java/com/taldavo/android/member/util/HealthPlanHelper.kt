/*
 * Opens the insurance description screen for a provider with a slide-up transition, then records
 * that the insurance modal was shown. With a null activity, makeIntent still gets null, start and
 * transition are skipped, and the tracker call still receives null.
 */
package com.taldavo.android.member.util

import androidx.fragment.app.FragmentActivity

import com.taldavo.android.member.R
import com.taldavo.android.member.activity.engagement.InsuranceDescriptionActivity
import com.taldavo.android.member.entities.MemberAppData

class HealthPlanHelper {
    companion object {

        @JvmStatic
        fun openInsuranceDescriptionActivity(activity: FragmentActivity?, providerId: Int) {
            val intent = InsuranceDescriptionActivity.makeIntent(activity, providerId)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

            with(MemberAppData.getInstance()) {
                eventTrackerCollection.trackInsuranceModalShown(activity)
            }
        }
    }
}
