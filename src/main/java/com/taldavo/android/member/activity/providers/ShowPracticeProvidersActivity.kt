/*
 * Shows the names of a practice's providers and refreshes them after the filter screen. onCreate
 * takes the PracticeProviders from the intent, hands them to ProviderHelper and builds the list.
 * showProviders reads ProviderHelper.combinedProviders back, drops those that isHiddenByFilter
 * marks, and shows each remaining fullName. The filter button starts ProviderFilterActivity for a
 * result, and a RESULT_OK from it reruns showProviders.
 */
package com.taldavo.android.member.activity.providers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.entities.providers.PracticeProviders
import com.taldavo.android.member.util.ProviderHelper

/**
 * Lists a practice's providers that the provider filter keeps, and opens the filter.
 */
class ShowPracticeProvidersActivity : BaseApplicationFragmentActivity() {

    private lateinit var practiceProviders: PracticeProviders
    private lateinit var providersList: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required: makeIntent always sets it, and without it the !! throws before
        // anything is shown.
        practiceProviders = intent.getParcelableExtra(EXTRA_PRACTICE_PROVIDERS)!!
        // Must run before showProviders, which reads the providers from ProviderHelper rather than
        // from this field.
        ProviderHelper.setCombinedProviders(practiceProviders)

        setContentView(R.layout.activity_show_practice_providers)
        providersList = findViewById(R.id.providers_list)
        findViewById<Button>(R.id.filter_providers_button).setOnClickListener {
            startActivityForResult(ProviderFilterActivity.makeIntent(this, practiceProviders),
                ProviderFilterActivity.REQUEST_FILTER_PROVIDER)
        }
        showProviders()
    }

    private fun showProviders() {
        val names = ProviderHelper.combinedProviders
            .filter { !ProviderHelper.isHiddenByFilter(it) }
            .map { it.fullName }
        // A new adapter replaces the old one on each call, so a refresh rebuilds the whole list.
        providersList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or any other result leaves the list unchanged.
        if (requestCode == ProviderFilterActivity.REQUEST_FILTER_PROVIDER && resultCode == Activity.RESULT_OK) {
            showProviders()
        }
    }

    companion object {
        private const val EXTRA_PRACTICE_PROVIDERS = "practiceProviders"

        fun makeIntent(context: Context, practiceProviders: PracticeProviders): Intent {
            return Intent(context, ShowPracticeProvidersActivity::class.java)
                .putExtra(EXTRA_PRACTICE_PROVIDERS, practiceProviders)
        }
    }
}
