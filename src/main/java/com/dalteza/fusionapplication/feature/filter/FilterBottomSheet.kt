/*
 * Bottom sheet that takes items and filter sections from its arguments bundle and hands them to
 * FilterViewModel to build the shown list. It must be created through newInstance, because
 * onCreate reads the arguments back. onViewCreated then calls buildList, and the done button calls
 * filterAndSortData. Each filteredData emission passes the items and sections to filterListener,
 * then dismisses the sheet.
 */
package com.dalteza.fusionapplication.feature.filter

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetFilterBinding
import com.dalteza.fusionapplication.feature.filter.model.FilterSection
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * This class is a bottom sheet filter for filtering a list of items based on the sections
 */
class FilterBottomSheet<T>() : CustomBottomSheet(R.layout.bottom_sheet_filter) {

    private val binding by viewBinding(BottomSheetFilterBinding::bind)
    /**
     * Only set by the caller and not stored in the arguments, so it is null after the system
     * recreates the sheet; results are then dropped, yet the sheet still dismisses.
     */
    var filterListener: FilterListener<T>? = null
    internal val viewModel by viewModels<FilterViewModel<T>>()

    private var filterableItems = emptyList<T>()
    private var filterSections = emptyList<FilterSection<T>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These casts are unchecked, and a missing bundle or key throws here, which is why the
        // sheet must come from newInstance.
        filterableItems = arguments?.get(ARG_ITEMS) as List<T>
        filterSections = arguments?.get(ARG_FILTER_SECTIONS) as List<FilterSection<T>>

        viewModel.data.observe(this) {
            binding.filterListView.withItems(it)
        }

        viewModel.filteredData.observe(this) {
            filterListener?.onFilterUpdate(it.first, it.second)
                .also { dismiss() }
        }
    }

    companion object {

        private const val ARG_ITEMS = "items"
        private const val ARG_FILTER_SECTIONS = "filterSections"

        @JvmStatic
        fun <T> newInstance(
            items: List<T>,
            filterSections: List<FilterSection<T>>
        ): FilterBottomSheet<T> {
            val fragment = FilterBottomSheet<T>()

            fragment.arguments = bundleOf(
                ARG_ITEMS to items,
                ARG_FILTER_SECTIONS to filterSections
            )
            return fragment
        }
    }

    override val rootView: CoordinatorLayout get() = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view rebuilds the list from the original
        // arguments.
        viewModel.buildList(filterableItems, filterSections)

        binding.doneBtn.setOnClickListener {
            viewModel.filterAndSortData()
        }
    }
}
