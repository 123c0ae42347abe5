/*
 * Builds a screen that shows each empty, not-found or error state view in its own tab. The outer
 * fragment creates twenty EmptyStateFragment pages, with positions 0 to 19, and hands them to a
 * TabAdapter on the view pager. Each page reads its position back from its arguments once its view
 * exists, maps it to an EmptyStateView.EmptyState and sets that on its content view. The tab list
 * fixes each title, while getEmptyState picks the state from the number, so the two must be kept
 * in step.
 */
package com.dalteza.fusionapplication.feature.debug

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CardsEmptyState
import com.dalteza.fusionapplication.common.ConciergeListEmptyState
import com.dalteza.fusionapplication.common.ConciergeRequestsEmptyState
import com.dalteza.fusionapplication.common.EventsEmptyState
import com.dalteza.fusionapplication.common.LoadingBayEmptyState
import com.dalteza.fusionapplication.common.LoadingBayRequestsEmptyState
import com.dalteza.fusionapplication.common.MyEventsEmptyState
import com.dalteza.fusionapplication.common.NewsEmptyState
import com.dalteza.fusionapplication.common.NoticeBoardEmptyState
import com.dalteza.fusionapplication.common.OffersEmptyState
import com.dalteza.fusionapplication.common.OrderHistoryEmptyState
import com.dalteza.fusionapplication.common.SineEmptyState
import com.dalteza.fusionapplication.common.SineErrorState
import com.dalteza.fusionapplication.common.SineNotFoundState
import com.dalteza.fusionapplication.common.SpaceBookingsEmptyState
import com.dalteza.fusionapplication.common.SpacesEmptyState
import com.dalteza.fusionapplication.common.TaxisEmptyState
import com.dalteza.fusionapplication.common.TsrRequestsEmptyState
import com.dalteza.fusionapplication.common.VendorsEmptyState
import com.dalteza.fusionapplication.common.VmsEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.databinding.FragmentConciergeMainBinding
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.utility.extensions.requireInt
import com.google.android.material.tabs.TabLayout
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * Reuses the fragment_concierge_main layout, whose binding supplies the tabs and viewpager views
 * set up in onViewCreated.
 */
class EmptyStatesFragment : CbreFragment(R.layout.fragment_concierge_main) {
    /**
     * Bound from the fragment's view by the delegate, so it is only usable while the view exists.
     */
    private val binding: FragmentConciergeMainBinding by viewBinding(FragmentConciergeMainBinding::bind)

    companion object {
        fun newInstance(): EmptyStatesFragment {
            return EmptyStatesFragment()
        }
    }

    /**
     * A single tab page that displays the one state chosen by the position stored in its
     * arguments.
     */
    class EmptyStateFragment : CbreFragment(R.layout.fragment_content) {
        private val binding: FragmentContentBinding by viewBinding(FragmentContentBinding::bind)

        companion object {
            // Bundle key for the position; newInstance writes it and onViewCreated reads it back.
            private const val POS = "pos"

            // Keeps the position in the arguments bundle rather than in a field, so the value
            // survives the system recreating the fragment.
            fun newInstance(position: Int): EmptyStateFragment {
                return EmptyStateFragment().apply {
                    arguments = bundleOf(
                        POS to position
                    )
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // requireArguments throws if the fragment was created without arguments, so pages must
            // come from newInstance.
            val position = requireArguments().requireInt(POS)
            binding.contentView.setEmptyState(getEmptyState(position))
        }

        /**
         * Maps positions 1 to 19 to specific states, and anything else, including the 0 used by
         * the News tab, to NewsEmptyState. For example, position 6 gives SineNotFoundState,
         * matching the "Sine Not Found Error" tab, while 25 would fall to the news state. Each
         * state is built with requireContext, so this must run while the fragment is attached.
         */
        private fun getEmptyState(position: Int): EmptyStateView.EmptyState {
            return when (position) {
                1 -> ConciergeListEmptyState(requireContext())
                2 -> ConciergeRequestsEmptyState(requireContext())
                3 -> EventsEmptyState(requireContext())
                4 -> MyEventsEmptyState(requireContext())
                5 -> SineEmptyState(requireContext())
                6 -> SineNotFoundState(requireContext())
                7 -> SineErrorState(requireContext())
                8 -> LoadingBayEmptyState(requireContext())
                9 -> LoadingBayRequestsEmptyState(requireContext())
                10 -> NoticeBoardEmptyState(requireContext())
                11 -> OffersEmptyState(requireContext())
                12 -> TaxisEmptyState(requireContext())
                13 -> SpacesEmptyState(requireContext())
                14 -> SpaceBookingsEmptyState(requireContext())
                15 -> CardsEmptyState(requireContext())
                16 -> VendorsEmptyState(requireContext())
                17 -> OrderHistoryEmptyState(requireContext())
                18 -> VmsEmptyState(requireContext())
                19 -> TsrRequestsEmptyState(requireContext())
                else -> NewsEmptyState(requireContext())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Index i in this list is passed as the position, so each title must match what
        // getEmptyState returns for i. Inserting a tab in the middle means renumbering both this
        // list and that mapping.
        val tabs = listOf(
            TabAdapter.Tab(EmptyStateFragment.newInstance(0), "News"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(1), "Services"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(2), "Requests"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(3), "Events"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(4), "Event Bookings"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(5), "Sine"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(6), "Sine Not Found Error"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(7), "Sine Generic Error"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(8), "Loading Bays"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(9), "Loading Bay Requests"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(10), "Notices"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(11), "Offers"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(12), "Taxis"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(13), "Spaces"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(14), "Space Bookings"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(15), "Cards"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(16), "Vendors"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(17), "Order History"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(18), "VMS"),
            TabAdapter.Tab(EmptyStateFragment.newInstance(19), "TSR")

        )

        // Scrollable mode lets twenty titles keep their own width instead of being squeezed into
        // the bar.
        binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
        // childFragmentManager is used because the pages are nested inside this fragment and
        // follow its lifecycle.
        binding.viewpager.adapter = TabAdapter(childFragmentManager, tabs)
    }
}
