package com.taldavo.android.member.activity.engagement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView

import com.taldavo.android.member.R
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.fragment.InsuranceDescriptionFragment

class InsuranceDescriptionActivity : BaseApplicationFragmentActivity() {

    private lateinit var insuranceDescriptionFragmentContainer: FragmentContainerView

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so this slide-down replaces the default exit animation of the finishing
        // activity.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_description)

        insuranceDescriptionFragmentContainer =
            findViewById(R.id.insurance_description_fragment_container)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.apply {
            title = getString(R.string.insurance_description_activity_title)
            setNavigationIcon(R.drawable.close)
        }
        setSupportActionBar(toolbar)

        var descriptionTextId = 0
        if (intent != null) {
            // A missing extra leaves 0, which is passed on to the fragment unchanged.
            descriptionTextId = intent.getIntExtra(INTENT_EXTRA_DESCRIPTION_TEXT_RES_ID, 0)
        }
        // Only on a fresh start. After recreation the fragment manager restores the description
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    insuranceDescriptionFragmentContainer.id,
                    InsuranceDescriptionFragment.newInstance(
                        descriptionTextId
                    )
                )
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The close icon arrives as the home item and goes through onBackPressed, so it plays
            // the same exit animation.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private val LOG_TAG = InsuranceDescriptionActivity::class.java.simpleName

        /**
         * The resource ID for specifying the insurance description text
         */
        const val INTENT_EXTRA_DESCRIPTION_TEXT_RES_ID = "intentExtraDescriptionTextResId"

        /**
         * This class should always be started via this method so its extra intent values are injected.
         *
         * @param context           the context to start this activity from
         * @param descriptionTextId this is the R.string.id for the description text of this activity
         */
        @JvmStatic
        fun makeIntent(context: Context?, descriptionTextId: Int): Intent {
            // The context may be null and is passed straight to the Intent constructor.
            return Intent(context, InsuranceDescriptionActivity::class.java).apply {
                putExtra(
                    INTENT_EXTRA_DESCRIPTION_TEXT_RES_ID,
                    descriptionTextId
                )
            }
        }
    }
}
