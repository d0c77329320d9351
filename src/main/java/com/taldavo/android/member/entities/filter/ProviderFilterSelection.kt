/*
 * Holds the genders, languages and specialties a user has picked as provider filters, in mutable
 * lists that callers change directly. clearAll empties them in place, and numFilterSelections
 * reports how many of the three categories are in use.
 */
package com.taldavo.android.member.entities.filter

import com.taldavo.android.member.entities.provider.info.Language
import com.taldavo.android.member.entities.provider.info.Specialty

/**
 * Entity for holding current list of filter selections
 */
data class ProviderFilterSelection(
    val filteredGenders: ArrayList<String> = ArrayList(),
    val filteredLanguages: ArrayList<Language> = ArrayList(),
    val filteredSpecialities: ArrayList<Specialty> = ArrayList()
) {
    fun clearAll() {
        filteredGenders.clear()
        filteredLanguages.clear()
        filteredSpecialities.clear()
    }

    /**
     * Counts categories, not items: two languages plus one gender gives 2.
     */
    val numFilterSelections: Int
        get() {
            var count = 0
            if (filteredGenders.size > 0) {
                count++
            }
            if (filteredLanguages.size > 0) {
                count++
            }
            if (filteredSpecialities.size > 0) {
                count++
            }
            return count
        }
}
