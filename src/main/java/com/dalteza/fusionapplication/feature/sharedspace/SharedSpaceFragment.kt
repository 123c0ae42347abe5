/*
 * Hosts a two-tab pager, with browsing spaces first and the user's bookings second, under a
 * toolbar whose menu slot shows a filter icon with a badge only while the first tab is shown.
 * Launch arguments are read in onViewCreated and feed both the toolbar title and the browse tab. A
 * result from the filter sheet updates the badge, goes to the browse fragment when that is the
 * current page, and is kept for the next time the sheet opens.
 */
package com.dalteza.fusionapplication.feature.sharedspace

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.databinding.FragmentSharedSpaceBinding
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpacesFragment
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterSheet
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceFeature
import com.dalteza.fusionapplication.utility.extensions.onPageChange
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class SharedSpaceFragment : CbreFragment(R.layout.fragment_shared_space), MainFragment {

    private val binding: FragmentSharedSpaceBinding by viewBinding(FragmentSharedSpaceBinding::bind)

    private var screenTitle: String? = null
    private var spaceId: String? = null
    private var category: String? = null
    private var filterSelections: FilterSelections? = null
    /**
     * Passed unchanged to the filter sheet each time it opens, and empty unless set from outside.
     */
    var features = listOf<SharedSpaceFeature>()

    /**
     * Keys must match the ones written in newInstance, or the values read back as null.
     */
    private fun getDataFromArguments() {
        screenTitle = arguments?.getString("screen_title")
        spaceId = arguments?.getString("spaces_id")
        category = arguments?.getString("category")
    }

    private fun setupToolbar() {
        // A null or empty title falls back to the default spaces title.
        cbreToolbar.setTitle(screenTitle?.takeIf { it.isNotEmpty() } ?: getString(R.string.spaces_title))
        showFilterIcon(true)
    }

    override fun onBackPressed(): Boolean {
        // Marks home as checked in the bottom navigation before the base class handles the back
        // press.
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read before the toolbar and pager are set up, since both use the
        // title, space id and category.
        getDataFromArguments()
        setupToolbar()
        setupViewPager()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    override fun onMenuClicked() {
        showFilterSheet()
    }

    private fun showFilterIcon(visible: Boolean) {
        if (visible)
            // With no selections yet, the badge count is 0.
            cbreToolbar.setMenuIconAndBadge(R.drawable.ic_filter, filterSelections?.run { getCount() } ?: 0)
        else
            cbreToolbar.showLogo()
    }

    private fun showFilterSheet() {
        val sheet = SpacesFilterSheet.newInstance(features, filterSelections, category)
        sheet.listener = SpacesFilterSheet.FilterListener { selections ->
            if (selections != null || filterSelections != null){
                // A null selection is passed to the browse fragment as is, and only when that tab
                // is the current page.
                cbreToolbar.setMenuIconAndBadge(R.drawable.ic_filter, selections?.run { getCount() } ?: 0)
                (binding.spacesViewpager.adapter as? TabAdapter)?.getItem(binding.spacesViewpager.currentItem)
                    ?.let {
                        (it as? BrowseSpaceFragment)?.filterSpaces(selections)
                    }
            }
            // Stored even when nothing changed, so the next sheet opens with the last selections.
            filterSelections = selections
        }
        sheet.show(parentFragmentManager, null)
    }

    // Count number of filter applied
    private fun FilterSelections.getCount() = 2 + (if (capacity != null) 1 else 0) +
            (if (features.isNotEmpty()) 1 else 0) +
            (if (category != null) 1 else 0)

    private fun setupViewPager() {
        // Tab order matters: index 0 must stay browse, because onPageChange, selectFirstTab and
        // selectLastTab rely on it.
        val tabList = listOf(TabAdapter.Tab(BrowseSpaceFragment.newInstance(spaceId, category, screenTitle),
            getString(R.string.browse_space)),
            TabAdapter.Tab(BookedSpacesFragment.newInstance(),
                getString(R.string.my_booking)))

        binding.spacesViewpager.apply {
            adapter = TabAdapter(childFragmentManager, tabList)
            binding.spacesTabs.setupWithViewPager(this)

            // Page 0 shows the filter icon with its badge, and any other page shows the logo.
            onPageChange {showFilterIcon(it == 0) }
        }
    }

    override fun selectFirstTab() {
        binding.spacesViewpager.currentItem = 0
    }

    override fun selectLastTab() {
        // Index 1 is the bookings tab, the last of the two tabs.
        binding.spacesViewpager.currentItem = 1
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?, spaceIdToLaunch: String?, category: String?) =
            SharedSpaceFragment().apply {
                // A null argument is stored as null, so the reads in getDataFromArguments return
                // null for it.
                arguments = bundleOf("screen_title" to title,
                    "spaces_id" to spaceIdToLaunch, "category" to category)
            }
    }
}
