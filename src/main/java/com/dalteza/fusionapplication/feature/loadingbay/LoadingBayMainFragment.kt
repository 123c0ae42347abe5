/*
 * Hosts two tabs in a ViewPager, new loading bay requests and the user's own requests, under a
 * toolbar whose title comes from the fragment arguments. On each page change the toolbar shows a
 * filter icon or the logo, depending on whether the visible tab is Filterable, and an analytics
 * event is logged for that tab. A menu click is forwarded to the current tab's filter.
 * selectFirstTab and selectLastTab post their tab switch to the view pager. Instances are built
 * with newInstance so the title argument is set.
 */
package com.dalteza.fusionapplication.feature.loadingbay

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.databinding.FragmentLoadingBayMainBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.filter.model.Filterable
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBayListFragment
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsFragment
import com.dalteza.fusionapplication.utility.extensions.onPageChange
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class LoadingBayMainFragment : CbreFragment(R.layout.fragment_loading_bay_main), MainFragment {

    private val binding by viewBinding(FragmentLoadingBayMainBinding::bind)

    var title: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when no title was passed; the toolbar title is then left as it was.
        title = arguments?.getString(ARG_TITLE)
        title?.let {
            cbreToolbar.setTitle(it)
        }

        // Set up front for the initial tab, before any page change occurs.
        cbreToolbar.setMenuIcon(R.drawable.ic_filter)

        // Tab positions matter: index 0 is the new-requests list and index 1 is my requests, as
        // used by selectFirstTab, selectLastTab and the currentItem lookups.
        binding.viewpager.adapter = TabAdapter(childFragmentManager, mutableListOf(
            TabAdapter.Tab(LoadingBayListFragment.newInstance(), getString(R.string.loading_bay_new_requests)),
            TabAdapter.Tab(MyBayRequestsFragment.newInstance(title), getString(R.string.common_my_request))
        ))

        binding.tabs.setupWithViewPager(binding.viewpager)

        // Logs the viewed event for the initial tab; the same event is sent again whenever the
        // user returns to tab 0.
        AnalyticsUtil.trackEvents(context, EventName.LOADING_BAYS_VIEWED.key, EventCategory.LOADING_BAY.key, null, null)

        binding.viewpager.onPageChange {
            // The cast relies on the adapter being the TabAdapter set above; currentItem indexes
            // its tabs list.
            val currentFragment =
                (binding.viewpager.adapter as TabAdapter).tabs[binding.viewpager.currentItem].fragment
            if (currentFragment is Filterable) {
                cbreToolbar.setMenuIcon(R.drawable.ic_filter)
            } else cbreToolbar.showLogo()
            when (currentFragment) {
                is LoadingBayListFragment -> {
                    AnalyticsUtil.trackEvents(
                        context,
                        EventName.LOADING_BAYS_VIEWED.key,
                        EventCategory.LOADING_BAY.key,
                        null,
                        null
                    )
                }
                is MyBayRequestsFragment -> {
                    AnalyticsUtil.trackEvents(
                        context,
                        EventName.LOADING_BAY_MY_REQUESTS_VIEWED.key,
                        EventCategory.LOADING_BAY.key,
                        null,
                        null
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    override fun selectFirstTab() {
        // Posted so the switch runs on the view's queue; the adapter check skips it when no
        // adapter is attached.
        binding.viewpager.post {
            if (binding.viewpager.adapter != null) binding.viewpager.currentItem = 0
        }
    }

    override fun selectLastTab() {
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                // With the two tabs set up above, count is 2, so this selects index 1, my
                // requests.
                binding.viewpager.currentItem = it.count - 1
            }
        }
    }

    override fun onMenuClicked() {
        val currentFragment =
            (binding.viewpager.adapter as TabAdapter).tabs[binding.viewpager.currentItem].fragment
        (currentFragment as? Filterable)?.onFilterPressed()
    }

    companion object {
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(title: String?) =
            LoadingBayMainFragment().apply {
                // The title is stored even when null, which onViewCreated treats as no title.
                arguments = bundleOf(ARG_TITLE to title)
            }
    }
}
