/*
 * Holds the items to filter and the filter sections, turns the sections into list rows, and
 * applies the chosen options to the items. buildList stores both and emits rows through data.
 * Radio and checkbox rows call onFilterSelected or onFilterChecked, which swap in a section copy
 * with new selection flags and emit fresh rows. filterAndSortData runs each section's selected
 * options over the items and emits the result, together with the sections, through filteredData.
 * Options are matched by instance, so callbacks must come from rows of the latest data emission.
 */
package com.dalteza.fusionapplication.feature.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderAdapterItem
import com.dalteza.fusionapplication.feature.filter.model.FilterCheckBoxAdapterItem
import com.dalteza.fusionapplication.feature.filter.model.FilterOption
import com.dalteza.fusionapplication.feature.filter.model.FilterRadioAdapterItem
import com.dalteza.fusionapplication.feature.filter.model.FilterSection

internal class FilterViewModel<T> : ViewModel() {

    private val _data = MutableLiveData<List<AdapterItem<*>>>()
    val data: LiveData<List<AdapterItem<*>>>
        get() = _data

    private val _filteredData = MutableLiveData<Pair<List<T>, List<FilterSection<T>>>>()
    val filteredData: LiveData<Pair<List<T>, List<FilterSection<T>>>>
        get() = _filteredData

    /**
     * filterAndSortData overwrites this with its result, so a later call narrows the already
     * filtered list until buildList sets it again.
     */
    private var items: List<T> = mutableListOf()

    /**
     * The list object is never replaced; onFilterSelected and onFilterChecked swap single entries
     * by index.
     */
    private val filterSections = arrayListOf<FilterSection<T>>()

    /**
     * Items and sections both replace any already held.
     */
    fun buildList(items: List<T>, filterSections: List<FilterSection<T>>) {
        this.items = items
        this.filterSections.clear()
        this.filterSections.addAll(filterSections)
        updateData()
    }

    /**
     * Sections run in list order. Within each section, the first selected single-select option
     * filters, then the checked multi-select options filter as a union, then the first selected
     * sort option reorders. Example: starting from 1..6, a section with "even" selected gives
     * 2,4,6; a later section with ">4" and "==2" checked gives 2,6; a selected descending sort
     * then gives 6,2.
     */
    fun filterAndSortData() {
        for (filterSection in filterSections) {
            val options = filterSection.options

            options.filterIsInstance<FilterOption.SingleSelectFilterOption<T>>()
                .find { it.isSelected }?.let { singleSelectFilterOption ->
                    items = items.filter { singleSelectFilterOption.filter(it) }
                }

            val multiSelectFilterOptions =
                options.filterIsInstance<FilterOption.MultiSelectFilterOption<T>>()
                    .filter { it.isSelected }

            // When no multi-select option is checked, this section leaves the list as it is.
            if (multiSelectFilterOptions.isNotEmpty()) {
                // Keep an item if any of the checked options matches it; every option's filter is evaluated
                items = items.filter { item ->
                    var matches = false
                    multiSelectFilterOptions.forEach { if (it.filter(item)) matches = true }
                    matches
                }
            }

            options.filterIsInstance<FilterOption.SortOption<T>>()
                .find { it.isSelected }?.let { sortOption ->
                    items = sortOption.sort(items)
                }
        }

        // The sections are emitted too, so observers see the selection that produced these items.
        _filteredData.value = Pair(items, filterSections)
    }

    private fun updateData() {
        // This local shadows the items field; only the row list is built and emitted here.
        val items = mutableListOf<AdapterItem<*>>()
        for (filterSection in filterSections) {
            items.add(HeaderAdapterItem(filterSection.headerTitle))

            for (filterOption in filterSection.options) {
                // Each section yields one header row, then one radio row per sort or single-select
                // option and one checkbox row per multi-select option.
                if (filterOption is FilterOption.SortOption || filterOption is FilterOption.SingleSelectFilterOption) {
                    items.add((FilterRadioAdapterItem(filterOption, ::onFilterSelected)))
                } else if (filterOption is FilterOption.MultiSelectFilterOption) {
                    items.add((FilterCheckBoxAdapterItem(filterOption, ::onFilterChecked)))
                }
            }
        }
        _data.value = items
    }

    /**
     * Marks only the tapped option as selected and clears every other option in its section,
     * multi-select options included.
     */
    private fun onFilterSelected(filterOption: FilterOption<T>) {
        // contains relies on equals, which these option classes do not override, so filterOption
        // must be the instance held now; otherwise indexOfFirst returns -1 and the index access
        // throws.
        val sectionIndex = filterSections.indexOfFirst { it.options.contains(filterOption) }
        val sectionsToUpdate = filterSections[sectionIndex]

        val newOptions = sectionsToUpdate.options.map {
            updateFilterOption(it, it == filterOption)
        }

        // A new section is built because its options list is read-only and each option is
        // immutable.
        filterSections[sectionIndex] = FilterSection(
            sectionsToUpdate.headerTitle,
            newOptions
        )

        // Rebuilding the rows hands the new option instances to fresh adapter items, so later
        // callbacks still match.
        updateData()
    }

    /**
     * Only the toggled option gets a new instance; the section's other options keep theirs.
     */
    private fun onFilterChecked(filterOption: FilterOption<T>, isSelected: Boolean) {
        val sectionIndex = filterSections.indexOfFirst { it.options.contains(filterOption) }
        val sectionsToUpdate = filterSections.first { it.options.contains(filterOption) }

        val newOptions = sectionsToUpdate.options.map {
            if (it == filterOption) {
                updateFilterOption(it, isSelected)
            } else {
                it
            }
        }

        filterSections[sectionIndex] = FilterSection(
            sectionsToUpdate.headerTitle,
            newOptions
        )

        updateData()
    }

    /**
     * Option fields are read-only, so a selection change produces a copy with the same title and
     * filter or sort. The when is exhaustive over the sealed class, so any new option kind must be
     * added here.
     */
    private fun updateFilterOption(option: FilterOption<T>, isSelected: Boolean): FilterOption<T> =
        when (option) {
            is FilterOption.SingleSelectFilterOption -> FilterOption.SingleSelectFilterOption(
                option.title,
                isSelected,
                option.filter
            )
            is FilterOption.MultiSelectFilterOption -> FilterOption.MultiSelectFilterOption(
                option.title,
                isSelected,
                option.filter
            )
            is FilterOption.SortOption -> FilterOption.SortOption(
                option.title,
                isSelected,
                option.sort
            )
        }
}
