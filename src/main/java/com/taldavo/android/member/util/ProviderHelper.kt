package com.taldavo.android.member.util

import com.taldavo.android.member.entities.filter.ProviderFilterSelection
import com.taldavo.android.member.entities.providers.PracticeProviders
import com.taldavo.android.member.entities.providers.Provider

// class that holds references to provider objects
object ProviderHelper {

    // combined list of providers
    var combinedProviders =  ArrayList<Provider>()
        private set

    // selected filtered values
    val selectedFilteredProviderValues = ProviderFilterSelection()

    // check if provider is hidden by filter
    fun isHiddenByFilter (provider: Provider) :Boolean {
        // filtered genders
        if (selectedFilteredProviderValues.filteredGenders.size != 0 &&
                !selectedFilteredProviderValues.filteredGenders.contains(provider.gender)) {
            // An empty filter set places no restriction. A non-empty set that lacks the provider's
            // value hides the provider.
            return true
        }

        // filtered specialities
        if (selectedFilteredProviderValues.filteredSpecialities.size != 0 &&
                !selectedFilteredProviderValues.filteredSpecialities.contains(provider.specialty)) {
            return true
        }

        // filtered languages
        if (selectedFilteredProviderValues.filteredLanguages.size != 0 &&
                selectedFilteredProviderValues.filteredLanguages.intersect(provider.languages.toList()).isEmpty()) {
            // One shared language is enough to keep the provider shown.
            return true
        }
        return  false
    }

    // method to create combined provider object
    fun setCombinedProviders(practiceProviders: PracticeProviders) {
        // clear list
        combinedProviders.clear()

        // add offline providers
        (practiceProviders.offlineProviders)?.let {
            // The same list object is cleared and refilled, so existing references see the new
            // contents. The order is offline, online, then scheduled. Null lists are skipped and
            // nothing is de-duplicated, so a provider in two lists appears twice.
            combinedProviders.addAll(it)
        }

        // add online providers
        (practiceProviders.onlineProviders)?.let {
            combinedProviders.addAll(it)
        }

        // add scheduled providers
        (practiceProviders.scheduledProviders)?.let {
            combinedProviders.addAll(it)
        }
    }
}
