/*
 * Shows filter options as checkbox rows and records the user's choices in the shared
 * ProviderHelper.selectedFilteredProviderValues. The kind of list (plain strings, Language or
 * Specialty) is fixed by the class of the first element and chooses both the row label and the
 * target selection list. Binding reads that shared selection to re-check rows, so recycled rows
 * show the right state. Clicks add or remove the row's item according to the checkbox state.
 */
package com.taldavo.android.member.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.provider.info.Language
import com.taldavo.android.member.entities.provider.info.Specialty
import com.taldavo.android.member.util.ProviderHelper
import java.util.Locale

class ProviderFilterListAdapter(val filterList: ArrayList<Any> ) : RecyclerView.Adapter<ProviderFilterListAdapter.ViewHolder>() {

    /**
     * Only binding and click handling read this, and both need at least one item, so an empty list
     * never evaluates filterList[0]. Later elements are cast as if they had the first element's
     * class.
     */
    val adapterType: Adapter by lazy {
        when(filterList[0]) {
            is Language -> Adapter.LANGUAGE
            is Specialty -> Adapter.SPECIALITY
            else -> Adapter.SIMPLE
        }
    }

    /**
     * Adding does not check for duplicates, and removing drops only the first equal element.
     */
    private fun <T> addOrRemoveFromList(list: ArrayList<T>, add: Boolean, item: T) {
        if (add) {
            list.add(item)
        } else {
            list.remove(item)
        }
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.tag = filterList[position]
        // Reset first, because a reused holder may still be checked from its previous item.
        holder.filterCheckBox.isChecked = false
        when (adapterType) {
            Adapter.SIMPLE -> {
                val title = holder.itemView.tag as String
                // For example, "FEMALE" is lowercased to "female" and shown as "Female". The
                // stored value stays the original string.
                holder.filterCheckBox.text = title.toLowerCase(Locale.getDefault()).capitalize()
                // If list contains the value, update the checkbox. Fix for reuse check box issue
                if (ProviderHelper.selectedFilteredProviderValues.filteredGenders.contains(title)) {
                    holder.filterCheckBox.isChecked = true
                }
            }
            Adapter.LANGUAGE -> {
                val language = holder.itemView.tag as Language
                holder.filterCheckBox.text = language.displayName
                // If list contains the value, update the checkbox. Fix for reuse check box issue
                if (ProviderHelper.selectedFilteredProviderValues.filteredLanguages.contains(language)) {
                    holder.filterCheckBox.isChecked = true
                }
            }
            Adapter.SPECIALITY -> {
                val specialty = holder.itemView.tag as Specialty
                holder.filterCheckBox.text = specialty.title
                // If list contains the value, update the checkbox. Fix for reuse check box issue
                if (ProviderHelper.selectedFilteredProviderValues.filteredSpecialities.contains(specialty)) {
                    holder.filterCheckBox.isChecked = true
                }
            }
        }
        // The row's checked state at click time decides whether the tagged item is added to or
        // removed from the shared selection.
        holder.itemView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {

                when (adapterType) {
                    Adapter.SIMPLE -> addOrRemoveFromList(ProviderHelper.selectedFilteredProviderValues.filteredGenders, holder.filterCheckBox.isChecked, holder.itemView.tag as String)
                    Adapter.LANGUAGE -> addOrRemoveFromList(ProviderHelper.selectedFilteredProviderValues.filteredLanguages, holder.filterCheckBox.isChecked, holder.itemView.tag as Language)
                    Adapter.SPECIALITY -> addOrRemoveFromList(ProviderHelper.selectedFilteredProviderValues.filteredSpecialities, holder.filterCheckBox.isChecked, holder.itemView.tag as Specialty)
                }
            }
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.provider_filter_item, parent, false)

        return ViewHolder(view)

    }

    /**
     * The checkbox is looked up once per holder rather than on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val filterCheckBox: CheckBox = itemView.findViewById(R.id.filter_checkbox)

    }

    enum class Adapter {
        SIMPLE,
        LANGUAGE,
        SPECIALITY
    }
}
