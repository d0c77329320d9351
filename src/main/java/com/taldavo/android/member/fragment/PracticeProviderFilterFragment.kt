/*
 * Shows gender, language and specialty filter lists for one practice's providers and reports the
 * chosen filters back to a listener. onCreate reads the PracticeProviders argument. onViewCreated
 * binds the views, gathers the distinct values from ProviderHelper.combinedProviders, hides the
 * sections that cannot filter, and builds adapters for the rest. Selections live in the shared
 * ProviderHelper.selectedFilteredProviderValues, which clearAllSelections resets and updateFilter
 * reads, logs for tracking and hands to the listener. Create the fragment through newInstance,
 * because that is the only place the lateinit listener and the argument are set.
 */
package com.taldavo.android.member.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.TrackingFragment
import com.taldavo.android.member.adapters.ProviderFilterListAdapter
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.filter.ProviderFilterSelection
import com.taldavo.android.member.entities.provider.info.Language
import com.taldavo.android.member.entities.provider.info.Specialty
import com.taldavo.android.member.entities.providers.PracticeProviders
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.ProviderHelper
import com.taldavo.android.member.widget.CollapsibleRecyclerView
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PracticeProviderFilterFragment : TrackingFragment() {

    /**
     * Each list holds one entry per distinct value, found by equals. The lists are filled only by
     * checkFiltersToBeEnabled and are never cleared, so a later view creation keeps the entries
     * already gathered.
     */
    private val allGenders = ArrayList<String>()
    private val allLanguages = ArrayList<Language>()
    private val allSpecialities = ArrayList<Specialty>()

    /**
     * Assigned only in onCreate, and only when the arguments hold a "practiceProviders"
     * parcelable.
     */
    private lateinit var practiceProviders: PracticeProviders

    /**
     * Each adapter is created only when its section stays visible; clearAllSelections reaches
     * adapters through recyclerView.adapter instead.
     */
    private lateinit var genderFilterListAdapter: ProviderFilterListAdapter
    private lateinit var languageFilterListAdapter: ProviderFilterListAdapter
    private lateinit var specialityFilterListAdapter: ProviderFilterListAdapter

    private lateinit var genderRecyclerView: RecyclerView
    private lateinit var languageRecyclerView: CollapsibleRecyclerView
    private lateinit var specialtyRecyclerView: CollapsibleRecyclerView

    private lateinit var genderListContainer: ConstraintLayout
    private lateinit var languageListContainer: ConstraintLayout
    private lateinit var specialtyListContainer: ConstraintLayout

    private lateinit var viewProvidersButton: Button
    private lateinit var showMoreLanguagesButton: Button
    private lateinit var showMoreSpecialitiesButton: Button

    /**
     * Set only by newInstance and not kept in the arguments Bundle.
     */
    private lateinit var listener: OnPracticeProvidersFilterUpdateListener

    interface OnPracticeProvidersFilterUpdateListener {
        fun onPracticeProvidersFilterUpdated(filterSelection: ProviderFilterSelection)
    }

    /**
     * Only the view-providers button id triggers an action; any other id, or a null view, does
     * nothing.
     */
    private fun buttonClickHandler(view: View?) {

        when (view?.id) {
            R.id.view_providers_button -> {
                updateFilter()
            }
        }

    }

    /**
     * Walks every combined provider and adds each gender, specialty and language not yet in its
     * list, skipping providers whose languages are null. For example, genders F, F, M give
     * allGenders [F, M].
     */
    private fun checkFiltersToBeEnabled() {

        ProviderHelper.combinedProviders.forEach { provider ->
            if (!allGenders.contains(provider.gender)) {
                allGenders.add(provider.gender)
            }

            if (!allSpecialities.contains(provider.specialty)) {
                allSpecialities.add(provider.specialty)
            }

            provider.languages?.let {
                for (language in it) {
                    if (!allLanguages.contains(language)) {
                        allLanguages.add(language)
                    }
                }
            }
        }

        // A section is hidden when the practice turns that filter off or when fewer than two
        // distinct values exist. With genders F, F, F, allGenders has size 1, so the gender
        // section goes.
        if (!practiceProviders.filterProvidersByGenderEnabled || allGenders.size < 2) {
            genderListContainer.visibility = View.GONE
        }

        if (!practiceProviders.filterProvidersByLanguageEnabled || allLanguages.size < 2) {
            languageListContainer.visibility = View.GONE
        }

        if (!practiceProviders.filterProvidersByProviderTypeEnabled || allSpecialities.size < 2) {
            specialtyListContainer.visibility = View.GONE
        }
    }

    /**
     * Depends on checkFiltersToBeEnabled having set container visibility first. Each adapter gets
     * a new ArrayList copy, not the field list. Genders keep provider order, languages sort by
     * displayName and specialties by title.
     */
    private fun initializeAllListViews() {
        if (genderListContainer.visibility != View.GONE) {
            genderFilterListAdapter = ProviderFilterListAdapter(arrayListOf(*allGenders.toTypedArray()))
            genderRecyclerView.layoutManager = LinearLayoutManager(activity as Context)
            genderRecyclerView.adapter = genderFilterListAdapter
        }

        if (languageListContainer.visibility != View.GONE) {
            languageFilterListAdapter = ProviderFilterListAdapter(arrayListOf(*allLanguages.sortedBy { it.displayName }.toTypedArray()))
            languageRecyclerView.layoutManager = LinearLayoutManager(activity as Context)
            languageRecyclerView.adapter = languageFilterListAdapter
        }

        if (specialtyListContainer.visibility != View.GONE) {
            specialityFilterListAdapter = ProviderFilterListAdapter(arrayListOf(*allSpecialities.sortedBy {it.title}.toTypedArray()))
            specialtyRecyclerView.layoutManager = LinearLayoutManager(activity as Context)
            specialtyRecyclerView.adapter = specialityFilterListAdapter
        }
    }

    /**
     * Must run before checkFiltersToBeEnabled, which sets visibility on these containers.
     */
    private fun initializeUI(view: View) {
        viewProvidersButton = view.findViewById(R.id.view_providers_button)
        showMoreLanguagesButton = view.findViewById(R.id.show_more_languages_button)
        showMoreSpecialitiesButton = view.findViewById(R.id.show_more_specialties_button)

        genderListContainer = view.findViewById(R.id.gender_list_container)
        languageListContainer = view.findViewById(R.id.language_list_container)
        specialtyListContainer = view.findViewById(R.id.speciality_list_container)

        genderRecyclerView = view.findViewById(R.id.gender_list_recyclerview)
        languageRecyclerView = view.findViewById(R.id.language_list_recyclerview)
        specialtyRecyclerView = view.findViewById(R.id.speciality_list_recyclerview)
    }

    /**
     * Shows the button and labels it from the list's current state; each tap toggles the list
     * height and then relabels the button.
     */
    private fun setShowMoreButton(recyclerView: CollapsibleRecyclerView, button: Button) {

        button.visibility = View.VISIBLE

        updateShowMoreText(recyclerView, button)

        button.setOnClickListener {
            recyclerView.updateLayoutHeight()
            updateShowMoreText(recyclerView, button)
        }
    }

    /**
     * Returns true as soon as any selected language or specialty appears in this adapter's list,
     * so a list holding an earlier selection opens expanded. Selected genders are not checked.
     */
    private fun shouldListInitiallyExpand(adapter: ProviderFilterListAdapter): Boolean {
        ProviderHelper.selectedFilteredProviderValues.filteredLanguages.forEach {
            if (adapter.filterList.contains(it)) {
                return true
            }
        }

        ProviderHelper.selectedFilteredProviderValues.filteredSpecialities.forEach {
            if (adapter.filterList.contains(it)) {
                return true
            }
        }

        return false
    }

    /**
     * The label follows isExpanded, so call this after every height change.
     */
    private fun updateShowMoreText(view: CollapsibleRecyclerView, button: Button) {
        if (view.isExpanded) {
            button.text = getString(R.string.show_less_button_text)
        } else {
            button.text = getString(R.string.show_more_button_text)
        }
    }

    /**
     * Empties the shared selection and then redraws each list so checked rows clear; a hidden
     * section's null adapter is skipped.
     */
    fun clearAllSelections() {
        ProviderHelper.selectedFilteredProviderValues.clearAll()
        arrayOf(genderRecyclerView, languageRecyclerView, specialtyRecyclerView).forEach {
            it.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing unless the view's adapter is a ProviderFilterListAdapter. It picks collapsed or
     * expanded from the existing selections. Only LANGUAGE and SPECIALITY lists get a show-more
     * button; any other type gets none.
     */
    fun listReadyUpdate(recyclerView: CollapsibleRecyclerView) {
        val adapter = recyclerView.adapter as? ProviderFilterListAdapter

        adapter?.let {
            if (!shouldListInitiallyExpand(it)) {
                recyclerView.collapse()
            } else {
                recyclerView.expand()
            }

            when (it.adapterType) {
                ProviderFilterListAdapter.Adapter.LANGUAGE -> {
                    setShowMoreButton(recyclerView, showMoreLanguagesButton)
                }
                ProviderFilterListAdapter.Adapter.SPECIALITY -> {
                    setShowMoreButton(recyclerView, showMoreSpecialitiesButton)
                }
                else -> { }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses plain let, so the null case is handled inside the block: it logs and calls
        // onDestroy, and practiceProviders stays unassigned.
        arguments?.getParcelable<PracticeProviders>("practiceProviders").let {
            if (it == null) {
                LogUtil.e(LOG_TAG, "PracticeProviders must not be null")
                onDestroy()
            } else {
                practiceProviders = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tells the host this fragment adds options-menu items.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_practice_provider_filter, container, false)
    }

    /**
     * Order matters: views first, then visibility from the gathered values, then adapters only for
     * the sections still visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeUI(view)
        checkFiltersToBeEnabled()
        initializeAllListViews()

        viewProvidersButton.setOnClickListener { buttonClickHandler(it) }
    }

    /**
     * Formats one tracking string per selected value, lowercased in the default locale. Genders
     * use their name, while languages and specialties use their key. With a template taking one
     * argument and gender "Female", the string is built from "female". A null specialty key is
     * passed to format as null.
     */
    fun updateFilter() {
        // Show list of providers filtered
        val filterStrings = ArrayList<String>()

        val templateGender: String = getString(R.string.track_filter_gender_label)
        val templateLanguage: String = getString(R.string.track_filter_language_label)
        val templateSpecialty: String = getString(R.string.track_filter_specialty_label)
        val defaultLocale = Locale.getDefault()

        ProviderHelper.selectedFilteredProviderValues.filteredGenders.let { genders ->
            genders.forEach { genderName ->
                filterStrings.add(String.format(templateGender, genderName.toLowerCase(defaultLocale)))
            }
        }

        ProviderHelper.selectedFilteredProviderValues.filteredLanguages.let { languages ->
            languages.forEach { language ->
                filterStrings.add(String.format(templateLanguage, language.key.toLowerCase(defaultLocale)))
            }
        }

        ProviderHelper.selectedFilteredProviderValues.filteredSpecialities.let { specialities ->
            specialities.forEach { specialty ->
                filterStrings.add(String.format(templateSpecialty, specialty.key?.toLowerCase(defaultLocale)))
            }
        }

        val eventTrackerCollection = MemberAppData.getInstance().eventTrackerCollection

        // The selection count alone chooses the tracking event; filterStrings is built either way.
        val numberSelectedFilters = ProviderHelper.selectedFilteredProviderValues.numFilterSelections
        if (numberSelectedFilters == 0) {
            // track filter closed without selection
            eventTrackerCollection.trackProviderFilterClosedWithoutSelection()
        } else {
            // track all selected filters in the background
            CoroutineScope(Dispatchers.Default).launch {
                eventTrackerCollection.trackProviderFilterAllSelections(filterStrings)
            }
        }

        // Passes the same selection instance that ProviderHelper holds, not a copy.
        listener.onPracticeProvidersFilterUpdated(ProviderHelper.selectedFilteredProviderValues)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val LOG_TAG = PracticeProviderFilterFragment::class.simpleName

        @JvmStatic
        fun newInstance(listener: OnPracticeProvidersFilterUpdateListener, practiceProviders: PracticeProviders): PracticeProviderFilterFragment {
            val fragment = PracticeProviderFilterFragment()
            fragment.listener = listener

            val args = Bundle()
            args.putParcelable("practiceProviders", practiceProviders)
            fragment.arguments = args

            return fragment
        }

    }
}
