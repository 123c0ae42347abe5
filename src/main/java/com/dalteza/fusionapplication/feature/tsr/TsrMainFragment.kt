/*
 * Shows the TSR feature as a two-tab view pager: the first tab is the request wizard and the
 * second is the user's request list, and both get the integration name from the fragment
 * arguments. newInstance stores the title and integration, and onViewCreated reads them to build
 * the tabs. A screen view is tracked once on creation and again on every page change.
 * selectFirstTab and selectLastTab post the switch to the pager, so it runs later from the message
 * queue.
 */
package com.dalteza.fusionapplication.feature.tsr

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.databinding.FragmentTsrMainBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingFragment
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsFragment
import com.dalteza.fusionapplication.utility.extensions.onPageChange
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class TsrMainFragment : CbreFragment(R.layout.fragment_tsr_main), MainFragment {
    private val binding by viewBinding(FragmentTsrMainBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar keeps its existing title when no title argument was given.
        arguments?.getString("title")?.let {
            cbreToolbar.setTitle(it)
        }

        // Both tabs are non-null, so this list always has two entries: index 0 is the wizard and
        // index 1 is the request list.
        val adapterTabs = listOfNotNull(
            TabAdapter.Tab(
                TsrLandingFragment.newInstance(_integration, _pageTitle),
                getString(R.string.tsr_wizard)
            ),
            TabAdapter.Tab(
                TsrRequestGroupsFragment.newInstance(_integration),
                getString(R.string.common_my_request)
            )
        )

        AnalyticsHelper.trackScreen(
            AnalyticsScreen.TSR_HOME,
            AnalyticsCategory.TSR,
            mapOf(AnalyticsParameter.CONTENT_TYPE to _integration)
        )
        binding.viewpager.adapter = TabAdapter(childFragmentManager, adapterTabs)
        binding.viewpager.onPageChange {
            AnalyticsHelper.trackScreen(
                when (it) {
                    // Only position 0 counts as home; any other position, here only 1, is tracked
                    // as the request list.
                    0 -> AnalyticsScreen.TSR_HOME
                    else -> AnalyticsScreen.TSR_REQUEST_LIST
                },
                AnalyticsCategory.TSR,
                mapOf(AnalyticsParameter.CONTENT_TYPE to _integration)
            )
        }
        binding.tabs.setupWithViewPager(binding.viewpager)
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = requireActivity()
        // The bottom navigation is only shown when this fragment is hosted by MainActivity (the router).
        if (mainActivity is FragmentRouter) {
            mainActivity.setBottomNavigationVisibility(View.VISIBLE)
        }
    }

    /**
     * Bundle.getString falls back to "response" when the key is missing or holds null, so
     * newInstance(title, null) gives "response"; requireArguments throws if no arguments were set.
     */
    private val _integration get() = requireArguments().getString("integration", "response")
    private val _pageTitle get() = arguments?.getString("title")

    override fun selectFirstTab() {
        binding.viewpager.post {
            // Does nothing when the adapter has not been set yet.
            if (binding.viewpager.adapter != null) {
                binding.viewpager.currentItem = 0
            }
        }
    }

    override fun selectLastTab() {
        binding.viewpager.post {
            binding.viewpager.adapter?.let {
                // With the two tabs built above, count - 1 selects index 1, the request list.
                binding.viewpager.currentItem = it.count - 1
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?, integration: String?) =
            TsrMainFragment().apply {
                arguments = bundleOf(
                    "title" to title,
                    "integration" to integration
                )
            }
    }
}
