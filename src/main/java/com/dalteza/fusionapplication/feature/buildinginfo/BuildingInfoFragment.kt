/*
 * Shows a building's information as swipeable tabs and reports which tab is viewed to analytics.
 * Once the view exists and the network is up, the fragment sets its toolbar title and asks the
 * view model for building data. The view model's state stream then drives handleState. A
 * successful response becomes one pager page per recognised tab key, in the response's order. Each
 * page change, and the first display, sends the tab key at that position to logScreenView, which
 * makes three analytics calls for it.
 */
package com.dalteza.fusionapplication.feature.buildinginfo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.BuildingDirectoryKeys
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBuildingInfoBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.buildinginfo.content.BuildingContentFragment
import com.dalteza.fusionapplication.feature.buildinginfo.data.BuildingInfoResponse
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansFragment
import com.dalteza.fusionapplication.feature.buildinginfo.map.MapFragment
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.onPageChange
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_BuildingInfoFragment base, which extends CbreFragment, so inherited
 * members such as the toolbar come from there.
 */
@AndroidEntryPoint(CbreFragment::class)
class BuildingInfoFragment : Hilt_BuildingInfoFragment(R.layout.fragment_building_info) {

  companion object {
    /**
     * Takes no arguments because the data is fetched by the view model, not passed in a bundle.
     */
    fun newInstance(): BuildingInfoFragment = BuildingInfoFragment()
  }

  private val viewModel: BuildingInfoViewModel by viewModels()
  private val binding: FragmentBuildingInfoBinding by viewBinding(FragmentBuildingInfoBinding::bind)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The observer is registered once in onCreate with the fragment as lifecycle owner, so it is
    // not added again each time the view is recreated.
    viewModel.state.observe(this, ::handleState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Falls back to the generic building info string when the building name fails the validity
    // check.
    if (JavaUtil.isValidStr(building.buildingName)) {
      cbreToolbar.setTitle(building.buildingName)
    } else {
      cbreToolbar.setTitle(getString(R.string.building_info))
    }
    // The request is made only when connected, so with no network nothing is requested here.
    Utility.ifNetworkConnected(requireContext()) {
      viewModel.getBuildingInfo()
    }
  }

  override fun onBackPressed(): Boolean {
    setBottomNavigationbarHomeChecked()
    return super.onBackPressed()
  }

  /**
   * Maps each resource state to the visibility of the placeholder and the content area.
   */
  private fun handleState(buildingInfo: Resource<BuildingInfoResponse>) {
    when (buildingInfo) {
      is Resource.Loading -> {
        binding.emptyState.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
      }
      is Resource.Success -> setupViewPager(buildingInfo.data)
      is Resource.Failure -> {
        // After the error is handed to handleFailure, the placeholder is hidden and the content
        // area is shown.
        handleFailure(buildingInfo.throwable)
        binding.emptyState.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
      }
    }
  }

  private fun setupViewPager(buildingInfo: BuildingInfoResponse?) {
    // A null body or an empty tab list changes nothing, so the views stay as the loading state
    // left them.
    if (buildingInfo != null && !buildingInfo.tabs.isEmpty()) {
      binding.emptyState.visibility = View.GONE
      binding.content.visibility = View.VISIBLE
      val tabs = mutableListOf<TabAdapter.Tab>()

      // Unknown tab keys are skipped
      buildingInfo.tabs.forEach { key ->
        val tab = when {
          // Each key is compared to the constants ignoring case. The directory, contacts,
          // amenities and map branches read their section from page with no null check. Only floor
          // plans tolerates a missing section.
          key.equals(BuildingDirectoryKeys.DIRECTORY.key, true) -> TabAdapter.Tab(
            BuildingContentFragment.newInstance(
              null,
              null,
              buildingInfo.page.directory.displayDirectory
            ), buildingInfo.page.directory.title
          )
          // Contacts pass keycontacts as the second argument and leave the first null.
          key.equals(BuildingDirectoryKeys.CONTACTS.key, true) -> TabAdapter.Tab(
            BuildingContentFragment.newInstance(
              null, buildingInfo.page.contacts.keycontacts
            ), buildingInfo.page.contacts.title
          )
          key.equals(BuildingDirectoryKeys.AMENITIES.key, true) -> TabAdapter.Tab(
            BuildingContentFragment.newInstance(
              buildingInfo.page.amenities.images
            ), buildingInfo.page.amenities.title
          )
          key.equals(BuildingDirectoryKeys.MAP.key, true) -> TabAdapter.Tab(
            MapFragment.newInstance(buildingInfo.page.map),
            buildingInfo.page.map.title
          )
          // The floor-plans page gets no data when it is created, and its title falls back to an
          // empty string when floorPlans is null.
          key.equals(BuildingDirectoryKeys.FLOOR_PLANS.key, true) -> TabAdapter.Tab(
            FloorPlansFragment.newInstance(), buildingInfo.page.floorPlans?.title ?: ""
          )
          else -> null
        }
        if (tab != null) {
          tabs.add(tab)
        }
      }

      // Keeps every other page alive beside the visible one. With five tabs the limit is four, so
      // no tab fragment is torn down while swiping.
      binding.container.offscreenPageLimit = tabs.size - 1
      binding.container.adapter = TabAdapter(childFragmentManager, tabs)
      // The stretch is sized by the number of tabs actually built, not by the number of keys
      // received.
      binding.tabs.stretchScrollableTabsToFit(tabs.size)
      binding.tabs.setupWithViewPager(binding.container)
      binding.tabs.visibility = View.VISIBLE
      // Each page selection logs the tab at the new position.
      binding.container.onPageChange {
        logScreenView(it, buildingInfo)
      }
      // Logs the page shown first here, because the page-change listener only covers later
      // selections.
      logScreenView(binding.container.currentItem, buildingInfo)
    }
  }

  /**
   * Looks up the key at position in the response's tab list. For each of the five known keys it
   * sends a tap event, a screen name and a screen to three analytics helpers. Any other key logs
   * nothing.
   */
  private fun logScreenView(position: Int, buildingInfoModel: BuildingInfoResponse) {
    // Returns early when the tab list fails isValid.
    if (!buildingInfoModel.tabs.isValid()) {
      return
    }

    when {
      buildingInfoModel.tabs[position].equals(BuildingDirectoryKeys.DIRECTORY.key, true) -> {
        AnalyticsUtil.trackAnalyticsForBe(
          context,
          EventName.MY_BUILDING_DIRECTORY_TAPPED.key,
          EventCategory.MY_BUILDING.key,
          null
        )
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.MY_BUILDING_DIRECTORY.key)
        AnalyticsHelper.trackScreen(
          AnalyticsScreen.MY_BUILDING_DIRECTORY,
          AnalyticsCategory.MY_BUILDING
        )
      }
      buildingInfoModel.tabs[position].equals(BuildingDirectoryKeys.CONTACTS.key, true) -> {
        AnalyticsUtil.trackAnalyticsForBe(
          context,
          EventName.MY_BUILDING_CONTACTS_TAPPED.key,
          EventCategory.MY_BUILDING.key,
          null
        )
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.MY_BUILDING_CONTACTS.key)
        AnalyticsHelper.trackScreen(
          AnalyticsScreen.MY_BUILDING_CONTACTS,
          AnalyticsCategory.MY_BUILDING
        )
      }
      buildingInfoModel.tabs[position].equals(BuildingDirectoryKeys.AMENITIES.key, true) -> {
        AnalyticsUtil.trackAnalyticsForBe(
          context,
          EventName.MY_BUILDING_AMENITIES_TAPPED.key,
          EventCategory.MY_BUILDING.key,
          null
        )
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.MY_BUILDING_AMENITIES.key)
        AnalyticsHelper.trackScreen(
          AnalyticsScreen.MY_BUILDING_AMENITIES,
          AnalyticsCategory.MY_BUILDING
        )
      }
      buildingInfoModel.tabs[position].equals(BuildingDirectoryKeys.MAP.key, true) -> {
        AnalyticsUtil.trackAnalyticsForBe(
          context,
          EventName.MY_BUILDING_MAP_TAPPED.key,
          EventCategory.MY_BUILDING.key,
          null
        )
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.MY_BUILDING_MAP.key)
        AnalyticsHelper.trackScreen(AnalyticsScreen.MY_BUILDING_MAP, AnalyticsCategory.MY_BUILDING)
      }
      buildingInfoModel.tabs[position].equals(BuildingDirectoryKeys.FLOOR_PLANS.key, true) -> {
        AnalyticsUtil.trackAnalyticsForBe(
          context,
          EventName.MY_BUILDING_FLOOR_PLAN_TAPPED.key,
          EventCategory.MY_BUILDING.key,
          null
        )
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.MY_BUILDING_FLOOR_PLAN.key)
        AnalyticsHelper.trackScreen(
          AnalyticsScreen.MY_BUILDING_FLOOR_PLAN,
          AnalyticsCategory.MY_BUILDING
        )
      }
    }
  }
}
