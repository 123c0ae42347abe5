/*
 * Shows events in a two-tab pager: the events list first, then the user's bookings. onViewCreated
 * reads the arguments, then builds the toolbar and then the pager; both of those steps read the
 * fields the arguments fill. The toolbar filter icon appears only on the first tab, and only when
 * no fixed category was passed and the building has event categories. A label picked in the filter
 * sheet is mapped back to a category id and handed to the listener registered through
 * setEventCategorySelectedListener. Analytics fire on creation and on every page change.
 */
package com.dalteza.fusionapplication.feature.events

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.data.model.response.Category
import com.dalteza.fusionapplication.databinding.FragmentEventMainBinding
import com.dalteza.fusionapplication.feature.categoryfilter.CategoryFilterSheet
import com.dalteza.fusionapplication.feature.events.bookings.MyEventsFragment
import com.dalteza.fusionapplication.feature.events.events.EventsFragment
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.dalteza.fusionapplication.utility.extensions.getScreenName
import com.dalteza.fusionapplication.utility.extensions.onPageChange
import com.dalteza.fusionapplication.utility.extensions.takeIfValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class EventMainFragment : CbreFragment(R.layout.fragment_event_main), MainFragment {
    private val binding by viewBinding(FragmentEventMainBinding::bind)
    var title: String? = null
    private var eventId: String? = null
    private var category: String? = null
    private var eventCategorySelectedListener: OnEventCategorySelectedListener? = null
    /**
     * Copied from the building's event categories. It decides whether the filter icon shows, and
     * it backs the label-to-id lookup in onMenuClicked.
     */
    private val categories = arrayListOf<Category>()

    companion object {
        @JvmStatic
        fun newInstance(title: String?, eventId: String?, category: String?) =
            EventMainFragment().apply {
                // These keys must match the ones getDataFromArguments reads back.
                arguments = bundleOf("screen_title" to title, "EventId" to eventId, "category" to category)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because setupToolbar and setupViewPager read title, category, categories
        // and eventId.
        getDataFromArguments()
        setupToolbar()
        setupViewPager()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
        EventAnalytics.trackEventListViewed(activity, category)
    }

    private fun getDataFromArguments() {
        title = arguments?.getString("screen_title")
        eventId = arguments?.getString("EventId")
        category = arguments?.getString("category")
        categories.clear()
        categories.addAll(requireContext().getBuilding().eventCategories)
    }

    private fun setupToolbar() {
        // A title that takeIfValid keeps wins; otherwise the screen name is resolved from the
        // "event_and_classes" key and the category, falling back to the string resource.
        val pageTitle = title.takeIfValid()
                ?: requireContext().getScreenName("event_and_classes", category, getString(R.string.event_classes))
        binding.cbreToolbarView.setTitle(pageTitle)
        binding.cbreToolbarView.setOnBackClickListener {
            onBackPressed()
        }
        // The filter is offered only when no category was given, so a null or empty category shows
        // it, while any non-empty category leaves the logo.
        showFilterIcon(category.isNullOrEmpty())
    }

    fun setEventCategorySelectedListener(listener: OnEventCategorySelectedListener) {
        this.eventCategorySelectedListener = listener
    }

    private fun showFilterIcon(showFilterIcon: Boolean) {
        // Both conditions are needed, since an empty category list would open a sheet holding only
        // the "all" entry.
        if (showFilterIcon && categories.isNotEmpty()) {
            cbreToolbar.setMenuIcon(R.drawable.ic_filter)
        } else {
            cbreToolbar.showLogo()
        }
    }

    override fun selectFirstTab() {
        // The change is posted so it runs later on the view's queue, not during the current call.
        // Index 0 is the events tab, as ordered in setupViewPager.
        binding.eventViewpager.post {
            binding.eventViewpager.currentItem = 0
        }
    }

    override fun selectLastTab() {
        binding.eventViewpager.post {
            binding.eventViewpager.currentItem = 1
        }
    }

    override fun onMenuClicked() {
        val categoryList = arrayListOf<String>()
        // The "all" entry goes at position 0 and has no matching Category, so choosing it sends
        // null to the listener.
        categoryList.add(getString(R.string.common_all))
        categoryList.addAll(categories.map { it.label })
        CategoryFilterSheet.newInstance(categoryList)
            .apply {
                show(this@EventMainFragment.requireActivity().supportFragmentManager, null)
                listener = CategoryFilterSheet.OnCategorySelectedListener {
                    // Matching is by label and the first match wins, so duplicate labels always
                    // resolve to the earlier category.
                    val selectedCategory = this@EventMainFragment.categories.firstOrNull { category ->
                        category.label == it
                    }
                    // The numeric id is sent as a string; nothing happens if no listener was
                    // registered.
                    eventCategorySelectedListener?.onEventCategorySelected(selectedCategory?.id?.toString())
                }
            }
    }

    private fun setupViewPager() {
        // The tab order sets the indices that selectFirstTab, selectLastTab and onPageSelected
        // rely on: 0 is events and 1 is bookings.
        val eventAdapter = TabAdapter(
                childFragmentManager, mutableListOf(
                TabAdapter.Tab(EventsFragment.newInstance(eventId, category), getString(R.string.all_events)),
                TabAdapter.Tab(MyEventsFragment.newInstance(), getString(R.string.my_booking))
        )
        )
        binding.eventViewpager.adapter = eventAdapter
        binding.eventTabs.setupWithViewPager(binding.eventViewpager)

        binding.eventViewpager.onPageChange { onPageSelected(it) }
    }

    interface OnEventCategorySelectedListener {
        fun onEventCategorySelected(category: String?)
    }

    private fun onPageSelected(index: Int) {
        // Page 0 restores the category-based filter rule and logs a list view; any other page
        // hides the filter and logs a bookings view.
        if (index == 0) {
            showFilterIcon(category.isNullOrEmpty())
            EventAnalytics.trackEventListViewed(activity, category)
        } else {
            showFilterIcon(false)
            EventAnalytics.trackEventBookingsViewed(activity)
        }
    }
}
