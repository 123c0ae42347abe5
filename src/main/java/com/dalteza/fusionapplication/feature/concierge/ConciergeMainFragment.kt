/*
 * Builds a concierge screen around a view pager whose tabs come from the fragment's arguments. An
 * all-services list tab is always present, and a my-requests tab is added only when controls are
 * not hidden. onMenuClicked opens a category sheet, turns the chosen label into a category id and
 * passes it to the list tab when that tab is on screen. Analytics are sent once in onViewCreated
 * and again on each page change, picked by the type of the fragment on the current page.
 * selectFirstTab and selectLastTab post their page switch to the pager's message queue.
 */
package com.dalteza.fusionapplication.feature.concierge

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.data.model.response.Category
import com.dalteza.fusionapplication.databinding.FragmentConciergeMainBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.categoryfilter.CategoryFilterSheet
import com.dalteza.fusionapplication.feature.concierge.list.ConciergeListFragment
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsFragment
import com.dalteza.fusionapplication.utility.extensions.getCategoryParams
import com.dalteza.fusionapplication.utility.extensions.onPageChange
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ConciergeMainFragment : CbreFragment(R.layout.fragment_concierge_main), MainFragment {
    private val binding by viewBinding(FragmentConciergeMainBinding::bind)
    /**
     * Copied from building.conciergeCategories in onViewCreated and read by onMenuClicked, so it
     * stays empty until the view has been created.
     */
    private val categories = arrayListOf<Category>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title")
        val serviceId = arguments?.getString("service_id")
        val category = arguments?.getString("category")
        // requireArguments throws when there is no arguments bundle, unlike the null-safe reads
        // above; a missing key reads as false.
        val hideControls = requireArguments().getBoolean("hide_controls")

        // Clearing first keeps a recreated view from duplicating the categories.
        categories.clear()
        categories.addAll(building.conciergeCategories)

        if (title != null) {
            cbreToolbar.setTitle(title)
        }
        cbreToolbar.setMenuIcon(R.drawable.ic_filter)

        binding.tabs.isVisible = !hideControls
        val tabs = mutableListOf(
            TabAdapter.Tab(
                ConciergeListFragment.newInstance(serviceId, category),
                getString(R.string.all_services)
            )
        )
        // Tab order is fixed: the list is index 0 and my requests is index 1, so selectLastTab
        // lands on index 1 only when this tab exists.
        if (!hideControls) {
            tabs.add(
                TabAdapter.Tab(
                    ConciergeRequestsFragment.newInstance(title),
                    getString(R.string.common_my_request)
                )
            )
        }
        binding.viewpager.adapter = TabAdapter(childFragmentManager, tabs)
        binding.tabs.setupWithViewPager(binding.viewpager)

        AnalyticsUtil.trackScreensForFb(activity, ScreenName.CONCIERGE_BROWSE.key)
        AnalyticsHelper.trackScreen(
            AnalyticsScreen.SERVICES_LIST_VIEW,
            AnalyticsCategory.CONCIERGE,
            context.getCategoryParams(AnalyticsCategory.CONCIERGE, category)
        )

        // The current page index doubles as an index into adapter.tabs, which holds the tabs in
        // the same order as the pages.
        binding.viewpager.onPageChange {
            val adapter = binding.viewpager.adapter as TabAdapter
            val fragment = adapter.tabs[binding.viewpager.currentItem].fragment
            if (fragment is ConciergeListFragment) {
                AnalyticsUtil.trackScreensForFb(activity, ScreenName.CONCIERGE_BROWSE.key)
                AnalyticsHelper.trackScreen(
                    AnalyticsScreen.SERVICES_LIST_VIEW,
                    AnalyticsCategory.CONCIERGE,
                    context.getCategoryParams(AnalyticsCategory.CONCIERGE, category)
                )
            } else if (fragment is ConciergeRequestsFragment) {
                AnalyticsUtil.trackScreensForFb(
                    activity,
                    EventName.SERVICES_MY_REQUESTS.key
                )
                // Only the requests tab sends an event on top of the screen views.
                AnalyticsUtil.trackEvent(
                    requireContext(),
                    EventName.SERVICES_MY_REQUESTS,
                    EventCategory.CONCIERGE
                )
                AnalyticsHelper.trackScreen(
                    AnalyticsScreen.SERVICES_HISTORY_VIEW,
                    AnalyticsCategory.CONCIERGE
                )
            }
        }
    }

    /**
     * Shows the bottom navigation on every resume; the cast to a nullable type skips the call when
     * activity is null.
     */
    override fun onResume() {
        super.onResume()
        (activity as FragmentRouter?)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    override fun onMenuClicked() {
        val names = arrayListOf<String>()
        // The "all" entry is put first, ahead of the category labels, which keep their order from
        // categories.
        names.add(getString(R.string.common_all))
        names.addAll(categories.map { it.label })
        val sheet = CategoryFilterSheet.newInstance(names)
        // The listener is set after show, which only matters for a selection made later by the
        // user.
        sheet.show(parentFragmentManager, sheet.tag)
        sheet.listener = object : CategoryFilterSheet.OnCategorySelectedListener { override fun onCategorySelected(category: String) {
            // The first category whose label matches wins; a label with no match, such as the
            // "all" entry unless a category shares it, gives a null id.
            val id = categories.firstOrNull { fil -> fil.label == category }?.id
            val adapter = binding.viewpager.adapter as TabAdapter
            val fragment = adapter.tabs[binding.viewpager.currentItem].fragment
            if (fragment is ConciergeListFragment)
                // A selection made while the requests tab is showing is dropped.
                fragment.onCategorySelected(id?.toString())
        } }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            title: String?,
            serviceId: String?,
            category: String?,
            hideControls: Boolean
        ) =
            ConciergeMainFragment().apply {
                // These keys must match the ones read in onViewCreated.
                arguments = bundleOf(
                    "title" to title,
                    "service_id" to serviceId,
                    "category" to category,
                    "hide_controls" to hideControls
                )
            }
    }

    override fun selectFirstTab() {
        // The post runs the switch later on the pager's queue, and the null check skips it if no
        // adapter has been set by then.
        binding.viewpager.post {
            if (binding.viewpager.adapter != null) {
                binding.viewpager.currentItem = 0
            }
        }
    }

    override fun selectLastTab() {
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                // With two tabs this selects index 1, and with one tab it selects index 0.
                binding.viewpager.currentItem = it.count.minus(1)
            }
        }
    }
}
