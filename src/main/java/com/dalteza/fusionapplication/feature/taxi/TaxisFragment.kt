/*
 * Shows the taxi stand list in a refreshable content view and logs analytics for the screen. The
 * view model's state is observed once in onCreate, and handleState turns each value into the UI:
 * Loading shows skeleton rows, Success shows the items, and Failure shows an empty state.
 * onViewCreated starts the first fetch, wires pull-to-refresh to the same fetch, sets the toolbar
 * title and logs the screen and open events. The title and navigation values come from the
 * arguments that newInstance builds.
 */
package com.dalteza.fusionapplication.feature.taxi

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.TaxisEmptyState
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.taxi.model.TaxiStandAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class TaxisFragment : Hilt_TaxisFragment(R.layout.fragment_content_with_toolbar) {

    private val viewModel: TaxisViewModel by viewModels()

    private val binding by viewBinding(FragmentContentWithToolbarBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the owner here, so one observer stays registered across every
        // view this fragment instance creates.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fetchTaxiStands()
        binding.contentView.onRefresh { fetchTaxiStands() }
        binding.contentView.setItemDecorator(SpaceItemDecoration(applyToAllSides = true))
        // The bottom inset is set here and again in onStart, so it is reapplied each time the
        // fragment returns to the started state.
        binding.contentView.inset(activityBottomNavigationHeight)

        // Falls back to the default taxi title when there are no arguments or no screenTitle key,
        // for example when the fragment is not built through newInstance.
        cbreToolbar.setTitle(arguments?.getString("screenTitle") ?: getString(R.string.taxi_service))
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.MOTHER_APP.key)
        configureEventTrack()
        AnalyticsHelper.trackScreen(AnalyticsScreen.TAXI_NEW_VIEW, AnalyticsCategory.MOTHERAPP)
    }

    override fun onStart() {
        super.onStart()
        binding.contentView.inset(activityBottomNavigationHeight)
    }

    private fun fetchTaxiStands() {
        // The view-model fetch runs only inside the lambda given to the connectivity helper, so
        // whether Loading is ever published depends on that check.
        Utility.ifNetworkConnected(activity) {
            viewModel.fetchTaxiStands()
        }
    }

    private fun configureEventTrack() {
        val params = Bundle()
        // With no arguments the bundle stays empty but the event is still logged, and a missing
        // navigation key stores a null string.
        arguments?.let {
            params.putString(EventParameter.MENU_HOMPAGE.key, it.getString("navigation"))
        }
        AnalyticsUtil.trackEventsForFb(activity, EventName.TAXI_OPENED.key, params)
    }

    private fun handleState(state: Resource<List<TaxiStandAdapterItem>>) {
        when (state) {
            is Resource.Success -> binding.contentView.withItems(state.data)
            is Resource.Loading -> {
                binding.contentView.withSkeletonLoader(R.layout.row_taxi_stand_loading_source)
            }
            is Resource.Failure -> handleError(state.throwable)
        }
    }

    private fun handleError(error: Throwable?) {
        binding.contentView.setEmptyState(TaxisEmptyState(requireContext()))
        handleFailure(error, shouldCallShowError = false)
    }

    companion object {
        @JvmStatic
        fun newInstance(screenTitle: String, navigation: String) = TaxisFragment().apply {
            arguments = bundleOf(
                "screenTitle" to screenTitle,
                "navigation" to navigation
            )
        }
    }
}
