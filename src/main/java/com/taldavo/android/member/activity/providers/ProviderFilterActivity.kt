/*
 * Hosts a PracticeProviderFilterFragment under a toolbar with a close icon and a clear-all menu
 * item. onCreate reads the PracticeProviders that makeIntent put in the intent, installs the
 * fragment with this activity as its listener, and records a tracking event. Back, the toolbar
 * close button and the fragment itself all lead to updateFilter on the fragment. The fragment
 * answers through onPracticeProvidersFilterUpdated, which returns RESULT_OK and closes the screen
 * with a slide-down animation. Readiness reports from a CollapsibleRecyclerView are passed on to
 * the fragment.
 */
package com.taldavo.android.member.activity.providers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.filter.ProviderFilterSelection
import com.taldavo.android.member.entities.providers.PracticeProviders
import com.taldavo.android.member.fragment.PracticeProviderFilterFragment
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.widget.CollapsibleRecyclerView

class ProviderFilterActivity : BaseApplicationFragmentActivity(), PracticeProviderFilterFragment.OnPracticeProvidersFilterUpdateListener, CollapsibleRecyclerView.ListReadyListener {

    private lateinit var fragmentContainerView: FragmentContainerView
    private var practiceProviders: PracticeProviders? = null
    private lateinit var filterFragment: PracticeProviderFilterFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read under the same "practiceProviders" key that makeIntent writes.
        practiceProviders = intent.getParcelableExtra("practiceProviders")

        if (practiceProviders == null) {
            LogUtil.e(LOG_TAG, "calling onDestroy, practiceProviders must not be null")
            onDestroy()
        }

        setContentView(R.layout.activity_provider_filter)

        //Get reference to filterFragment Placeholder
        fragmentContainerView = findViewById(R.id.filter_fragment_placeholder)

        //Setup toolbar as action bar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.provider_filter_activity_title)
        toolbar.setNavigationIcon(R.drawable.close)
        setSupportActionBar(toolbar)

        //Add filter fragment to the activity, which listens for its updates
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        filterFragment = PracticeProviderFilterFragment.newInstance(this, practiceProviders!!)
        // The tag lets the fragment be found again through the fragment manager. Replacing drops a
        // fragment restored after recreation, which has no listener.
        transaction.replace(fragmentContainerView.id, filterFragment, PRACTICES_PROVIDERS_FILTER_TAG).commit()

        // The tracking event fires on every creation, including recreation after a configuration
        // change.
        MemberAppData.getInstance().eventTrackerCollection.trackProviderFilterClick()
    }

    /**
     * Back does not close the screen directly. The fragment first applies the filter, then calls
     * onPracticeProvidersFilterUpdated, which finishes the activity.
     */
    override fun onBackPressed() {
        filterFragment.updateFilter()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.filters_menu, menu)
        return true
    }

    /**
     * Clear resets the fragment's checkboxes but keeps the screen open. Home (the close icon)
     * follows the same path as back. Other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.filters_clear_menu_item -> {
                filterFragment.clearAllSelections()
                return true
            }
            android.R.id.home -> {
                filterFragment.updateFilter()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the result code is returned, with no data Intent, so the caller learns only that the
     * filter was confirmed.
     */
    override fun onPracticeProvidersFilterUpdated(selectedFilteredProviderValues: ProviderFilterSelection) {
        // Send back activity result OK so the caller can apply the updated filter
        setResult(Activity.RESULT_OK)
        finish()
        // Called after finish so the exit uses a slide down while the screen underneath stays in
        // place.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
    }

    /**
     * Reports with isReady false are ignored, so the fragment only hears about lists that are
     * ready.
     */
    override fun onListReady(recyclerView: CollapsibleRecyclerView, isReady: Boolean) {
        if (isReady) {
            filterFragment.listReadyUpdate(recyclerView)
        }
    }

    companion object {

        private val LOG_TAG = ProviderFilterActivity::class.simpleName

        const val PRACTICES_PROVIDERS_FILTER_TAG = "PracticesProvidersFilter"

        /**
         * Request code for starting this screen for a result.
         */
        const val REQUEST_FILTER_PROVIDER = 1000

        fun makeIntent(context: Context, practiceProviders: PracticeProviders): Intent {
            val intent = Intent(context, ProviderFilterActivity::class.java)
            intent.putExtra("practiceProviders", practiceProviders)
            return intent
        }
    }
}
