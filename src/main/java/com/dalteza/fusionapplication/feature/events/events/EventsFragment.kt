/*
 * Lists the building's events for one category and reloads the list when the category changes, on
 * pull-to-refresh and when a booking is cancelled elsewhere. The view model's state drives the
 * list, the skeleton loader or the empty state, and its event emissions open an event's details.
 * The parent EventMainFragment sends category changes through the listener it is given in
 * onViewCreated. category is the state shared by the filter and every reload.
 */
package com.dalteza.fusionapplication.feature.events.events

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.EventsEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.events.EventCancellationViewModel
import com.dalteza.fusionapplication.feature.events.EventMainFragment
import com.dalteza.fusionapplication.feature.events.details.EventDetailsFragment
import com.dalteza.fusionapplication.feature.events.events.model.EventAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The "all events" tab: the building's events, filtered by the category picked in the parent's
 * filter sheet. An event id passed in opens that event's details at once.
 */
@AndroidEntryPoint(CbreFragment::class)
class EventsFragment : Hilt_EventsFragment(R.layout.fragment_content), EventMainFragment.OnEventCategorySelectedListener {

    companion object {
        /**
         * Both values may be null. onCreate reads them back under the keys "EventId" and
         * "category".
         */
        fun newInstance(eventId: String?, category: String?) = EventsFragment().apply {
            arguments = bundleOf("EventId" to eventId, "category" to category)
        }
    }

    private val binding by viewBinding(FragmentContentBinding::bind)
    private val viewModel by viewModels<EventsViewModel>()
    private val eventCancellationViewModel: EventCancellationViewModel by activityViewModels()
    /**
     * The current filter is passed unchanged to every load; null is passed on as it is.
     */
    private var category: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = arguments?.getString("category")
        viewModel.state.observe(this, ::handleState)
        // Each event the view model emits opens that event's details on the activity.
        viewModel.event.observe(this) { EventDetailsFragment.newInstance(it).display(activity) }
        // A booking cancelled on another tab frees its place, so the list is loaded again.
        eventCancellationViewModel.cancelledEvent.observe(this) { getEvents() }
        // The deep-linked event opens once, not again when the view is recreated.
        arguments?.getString("EventId")?.takeIf { savedInstanceState == null && it.isNotBlank() }?.let {
            EventDetailsFragment.newInstance(it).display(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? EventMainFragment)?.setEventCategorySelectedListener(this)
        // Sets the list's spacing, makes pull-to-refresh load the list again and pads the bottom
        // by the activity's navigation bar height.
        with(binding.contentView) {
            setItemDecorator(SpaceItemDecoration())
            onRefresh { getEvents() }
            inset(activityBottomNavigationHeight)
        }
        // Loads on every view creation, so coming back to the tab shows fresh data.
        getEvents()
    }

    override fun onEventCategorySelected(category: String?) {
        // The category is kept so later refreshes and reloads after a cancellation use the same
        // filter.
        this.category = category
        getEvents()
    }

    private fun getEvents() {
        // With no connection nothing is requested, and the list keeps whatever it showed before.
        Utility.ifNetworkConnected(context) {
            viewModel.getEvents(category)
        }
    }

    private fun handleState(state: Resource<List<EventAdapterItem>>) {
        when (state) {
            is Resource.Failure -> handleFailure(state.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> if (state.data.isNotEmpty()) {
                binding.contentView.withItems(state.data)
            } else {
                binding.contentView.setEmptyState(EventsEmptyState(requireContext()))
                binding.contentView.emptyStateListener { goToHomeScreen() }
            }
        }
    }

    /**
     * The loader uses item_event, the same layout the event rows use.
     */
    override fun showLoading() {
        binding.contentView.withSkeletonLoader(R.layout.item_event)
    }
}
