/*
 * Shows the loading bays from LoadingBaysViewModel as a list, with a bottom sheet that filters
 * them by availability and sorts them by name. onCreate registers observers for the view model's
 * state and selected bay, then builds the filter and sort options; onViewCreated either fetches
 * bays or re-shows the items already held. Each Success state replaces data and clears
 * filteredItems. The sheet's listener writes back the filtered list and the updated options, so
 * the chosen options reappear the next time the sheet opens. Picking a bay sends an analytics
 * event and opens the request screen for it.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.LoadingBayEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.filter.FilterBottomSheet
import com.dalteza.fusionapplication.feature.filter.FilterListener
import com.dalteza.fusionapplication.feature.filter.model.FilterOption
import com.dalteza.fusionapplication.feature.filter.model.FilterSection
import com.dalteza.fusionapplication.feature.filter.model.Filterable
import com.dalteza.fusionapplication.feature.loadingbay.bays.model.LoadingBayAdapterItem
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint(CbreFragment::class)
class LoadingBayListFragment : Hilt_LoadingBayListFragment(R.layout.fragment_content), Filterable {

    private val viewModel by viewModels<LoadingBaysViewModel>()
    private val binding by viewBinding(FragmentContentBinding::bind)

    /**
     * Starts with the three options built in onCreate, then is replaced by the options the sheet
     * returns, which carry the user's current selection.
     */
    private var filterOptions: List<FilterOption<LoadingBayAdapterItem>> = listOf()
    private var sortOptions: List<FilterOption<LoadingBayAdapterItem>> = listOf()
    private var data: List<LoadingBayAdapterItem> = listOf()
    /**
     * An empty list stands for "no filter result held", so a filter that matched nothing is
     * treated the same as no filter when the view is rebuilt.
     */
    private var filteredItems: List<LoadingBayAdapterItem> = listOf()
    private var bottomSheet: FilterBottomSheet<LoadingBayAdapterItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are tied to the fragment's own lifecycle and registered in onCreate, so they
        // are added once per fragment instance, not again each time the view is rebuilt.
        viewModel.state.observe(this, ::handleState)
        viewModel.selectedBay.observe(this) { bay ->
            AnalyticsUtil.trackEventsWithMap(
                context,
                EventName.LOADING_BAY_NEW_REQUEST.key,
                EventCategory.LOADING_BAY.key,
                bay.id.toString(),
                mapOf(
                    EventParameter.LOADING_BAY_ID.key to bay.id.toString(),
                    EventParameter.LOADING_BAY_NAME.key to bay.name
                )
            )
            // Fires for each bay the view model emits as selected, after the event is logged.
            LoadingBayRequestFragment.newInstance(bay).display(requireActivity())
        }

        // The default option's predicate accepts every item, so it shows the full list; it is the
        // only option selected at first.
        filterOptions = listOf(
                FilterOption.SingleSelectFilterOption(
                        title = getString(R.string.common_default),
                        isSelected = true
                ) { true },
                FilterOption.SingleSelectFilterOption(
                        title = getString(R.string.loading_bay_filter_open),
                        isSelected = false
                ) { adapterItem -> adapterItem.isAvailable },
                FilterOption.SingleSelectFilterOption(
                        title = getString(R.string.loading_bay_filter_closed),
                        isSelected = false
                ) { adapterItem -> !adapterItem.isAvailable }
        )

        // Descending sorts ascending, then reverses. For example, "beta" and "Alpha" lowercase to
        // "alpha" and "beta", sort as Alpha then beta, and reverse to beta then Alpha. Lowercasing
        // makes the order ignore case.
        sortOptions = listOf(
                FilterOption.SortOption(
                        title = getString(R.string.common_default),
                        isSelected = true
                ) { it },
                FilterOption.SortOption(
                        title = getString(R.string.loading_bay_sort_desc),
                        isSelected = false
                ) { it -> it.sortedBy { adapterItem -> adapterItem.name.lowercase(Locale.getDefault()) }.reversed() },
                FilterOption.SortOption(
                        title = getString(R.string.loading_bay_sort_asc),
                        isSelected = false
                ) { it -> it.sortedBy { adapterItem -> adapterItem.name.lowercase(Locale.getDefault()) } }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields outlive the view, so when the view is recreated (for example on returning
        // from the back stack), the held items are shown again without a new fetch.
        if (data.isEmpty() && filteredItems.isEmpty()) {
            getLoadingBays()
        } else {
            binding.contentView.withItems(filteredItems.ifEmpty { data })
        }
        binding.contentView.setItemDecorator(SpaceItemDecoration())
        // Pull-to-refresh runs the same network-guarded fetch.
        binding.contentView.onRefresh {
            getLoadingBays()
        }
    }

    private fun getLoadingBays() {
        // The fetch only runs inside the block given to Utility.ifNetworkConnected.
        Utility.ifNetworkConnected(activity) {
            viewModel.fetchLoadingBays()
        }
    }

    override fun onStart() {
        super.onStart()
        // Pads the list by the activity's bottom navigation height so the last rows are not hidden
        // behind it.
        binding.contentView.inset(activityBottomNavigationHeight)
    }

    override fun onPause() {
        // Closes an open sheet before the fragment pauses, so it does not stay attached to a
        // fragment that is no longer in front.
        bottomSheet?.dismiss()
        super.onPause()
    }

    private fun handleState(state: Resource<List<LoadingBayAdapterItem>>) {
        when (state) {
            is Resource.Success -> handleData(state.data)
            is Resource.Loading -> binding.contentView.withSkeletonLoader(R.layout.row_loading_bay)
            is Resource.Failure -> {
                handleFailure(state.throwable, false)
                binding.contentView.setEmptyState(LoadingBayEmptyState(requireContext()))
            }
        }
    }

    private fun handleData(data: List<LoadingBayAdapterItem>) {
        this.data = data
        // New data drops the previous filter result, so the list shows every bay, while the stored
        // options keep whatever was last selected.
        this.filteredItems = listOf()
        binding.contentView.withItems(data)
    }

    override fun onFilterPressed() {
        // Stops a second sheet from opening while one is already showing.
        if (bottomSheet?.isVisible == true) return

        val data = listOf(
                FilterSection(
                        headerTitle = getString(R.string.loading_bay_filter_title),
                        options = filterOptions
                ),
                FilterSection(
                        headerTitle = getString(R.string.loading_bay_sorting_title),
                        options = sortOptions
                )
        )

        // The sheet always receives the full data, not filteredItems, so filters apply to every
        // bay. If newInstance returns null, bottomSheet becomes null and show is skipped.
        bottomSheet = FilterBottomSheet.newInstance(items = this.data, filterSections = data)?.apply {
            filterListener = object : FilterListener<LoadingBayAdapterItem> {
                override fun onFilterUpdate(
                        filteredItems: List<LoadingBayAdapterItem>,
                        filterSections: List<FilterSection<LoadingBayAdapterItem>>
                ) {
                    this@LoadingBayListFragment.filteredItems = filteredItems
                    binding.contentView.withItems(filteredItems)
                    binding.contentView.recyclerView.scrollToPosition(0)

                    // Indices follow the order the sections are built above: 0 is the filter
                    // section, 1 is the sort section.
                    filterOptions = filterSections[0].options
                    sortOptions = filterSections[1].options
                }

            }
        }
        bottomSheet?.show(parentFragmentManager, null)
    }

    companion object {
        fun newInstance() = LoadingBayListFragment()
    }
}
