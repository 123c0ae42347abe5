/*
 * Shows a list of shared spaces, loading a filtered set, a single space or a category's list,
 * depending on the arguments and any filter that has been applied. onCreate reads the arguments
 * and subscribes to the view model. getSpaces picks which query to run, and the view model's state
 * stream drives the loading, failure and success rendering. Book and rates taps come back as view
 * model events: one opens the booking screen and the other opens a rates dialog whose confirm
 * action leads to booking. The features from each successful result are handed to the parent
 * fragment.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespaces

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.SpacesEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceFeature
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getCategoryParams
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

@AndroidEntryPoint(CbreFragment::class)
class BrowseSpaceFragment : Hilt_BrowseSpaceFragment(R.layout.fragment_content) {

  companion object {
    /**
     * All three values may be null, and the bundle keys must match the ones read back in onCreate.
     */
    fun newInstance(id: String?, category: String?, title: String?) = BrowseSpaceFragment().apply {
      arguments = bundleOf("SPACE_ID_KEY" to id, "category" to category, "screen_title" to title)
    }
  }

  private val binding by viewBinding(FragmentContentBinding::bind)
  private val viewModel: BrowseSpaceViewModel by viewModels()

  private var spaceCategory: String? = null
  private var screenTitle: String? = null
  private var spaceIdToDisplay: String? = null
  /**
   * Null until filterSpaces is called; once set, it takes precedence over both the space id and
   * the category in getSpaces.
   */
  private var filterSelections: FilterSelections? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    spaceIdToDisplay = arguments?.getString("SPACE_ID_KEY")
    spaceCategory = arguments?.getString("category")
    screenTitle = arguments?.getString("screen_title")

    // Registered once in onCreate with the fragment as owner, so recreating the view does not add
    // a second observer.
    viewModel.state.observe(this) { handleState(it) }
    // A tap the view model still holds was handled before recreation, so only later taps act.
    viewModel.booking.observeFresh(this, ::onBookNowClick)
    viewModel.rates.observeFresh(this, ::viewRates)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding.contentView) {
      setItemDecorator(SpaceItemDecoration(0, true))
      // Pull-to-refresh reruns the same query choice as the initial load, including any current
      // filter.
      onRefresh {
        getSpaces()
      }
      // Pads the list by the activity's bottom navigation height.
      inset(activityBottomNavigationHeight)
    }
    getSpaces()

    AnalyticsUtil.trackScreensForFb(activity, ScreenName.SPACES_BROWSE.key)
    AnalyticsUtil.trackAnalyticsForBe(context, EventName.SPACE_VIEWED.key, EventCategory.SPACES.key, null)
    AnalyticsHelper.trackScreen(
      AnalyticsScreen.SPACES_LIST_VIEW, AnalyticsCategory.SPACES,
      context.getCategoryParams(AnalyticsCategory.SPACES, spaceCategory)
    )
  }

  /**
   * Maps each Resource variant to one UI action; only Success hides the loader before rendering
   * the items.
   */
  private fun handleState(state: Resource<BrowseSpaceViewModel.BrowseSpaceState>) {
    when (state) {
      is Resource.Failure -> handleFailure(state.throwable)
      is Resource.Loading -> showLoading()
      is Resource.Success -> {
        hideLoading()
        showSpaces(state.data.items, state.data.features)
      }
    }
  }

  private fun onBookNowClick(item: BrowseSpaceItem) {
    AnalyticsUtil.trackAnalyticsForBe(context, EventName.SPACE_TAPPED.key, EventCategory.SPACES.key, item.spaceId)
    // Forwards the current filter selections, which are null if no filter has been applied.
    BookSpaceFragment.newInstance(item.spaceId, screenTitle, null, filterSelections).display(activity)
  }

  private fun viewRates(item: BrowseSpaceItem) {
    PaymentTiersDialog.newInstance(item.title, item.paymentTiers, item.blockInMinute, item.isDiscountAvailable).apply {
      // Confirming in the dialog takes the same path as a direct book tap, so the tap analytics
      // event is sent as well.
      listener = PaymentTiersDialog.DialogListener { onBookNowClick(item) }
    }.show(parentFragmentManager, null)
  }

  private fun getSpaces() {
    // All three queries run inside Utility.ifNetworkConnected.
    Utility.ifNetworkConnected(context) {
      // Precedence is filter, then a non-blank space id, then category. For example, id "" with
      // category "x" skips the id branch and calls getSpaceList("x").
      if (filterSelections != null) {
        viewModel.getFilteredSpaces(filterSelections!!)
      } else if (!spaceIdToDisplay.isNullOrBlank()) {
        viewModel.getSpace(spaceIdToDisplay!!)
      } else {
        viewModel.getSpaceList(spaceCategory)
      }
    }
  }

  /**
   * An empty result shows the empty state, whose action asks fragmentRouter to go home and does
   * nothing if the router is null. Features are forwarded even when the list is empty, and they
   * are dropped if the parent is not a SharedSpaceFragment.
   */
  private fun showSpaces(spaceItems: List<BrowseSpaceAdapterItem>, features: List<SharedSpaceFeature>) {
    if (spaceItems.isNotEmpty()) {
      binding.contentView.withItems(spaceItems)
    } else {
      binding.contentView.setEmptyState(SpacesEmptyState(requireContext())) {
        fragmentRouter?.startFragmentHome()
      }
    }
    (parentFragment as? SharedSpaceFragment?)?.features = features
  }

  /**
   * Passing null clears the filter, so the next load falls back to the space id or the category.
   */
  fun filterSpaces(filterSelections: FilterSelections?) {
    this.filterSelections = filterSelections
    getSpaces()
  }

  /**
   * Shows skeleton rows built from the shared space row layout in place of the list.
   */
  override fun showLoading() = binding.contentView.withSkeletonLoader(R.layout.row_shared_space)
}
