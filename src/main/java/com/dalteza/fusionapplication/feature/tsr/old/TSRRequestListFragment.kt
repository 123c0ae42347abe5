/*
 * Shows the tenant service request list under a toolbar and opens the request screen when an item
 * is clicked. onCreate subscribes once to the view model's list state and click events.
 * onViewCreated then sets the title, insets the content, asks the view model for the list using
 * the stored integration value and logs the screen view. handleState turns each Resource state
 * into the content view's loading, data or error display.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

/**
 * Hilt generates the superclass named in the class header, which extends CbreFragment.
 */
@AndroidEntryPoint(CbreFragment::class)
class TSRRequestListFragment : Hilt_TSRRequestListFragment(R.layout.fragment_content_with_toolbar){

    private val binding by viewBinding(FragmentContentWithToolbarBinding::bind)
    private val viewModel: TSRRequestListViewModel by viewModels()

    /**
     * Read once, on first use, so the load request and the analytics parameter get the same value
     * for this fragment's lifetime.
     */
    private val integration by lazy { sharedPrefWrapper.tsrIntegration }

    @Suppress("UNCHECKED_CAST", "MoveLambdaOutsideParentheses")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate with the fragment as owner, so it is added once per instance
        // rather than once per view.
        viewModel.requestListLiveData.observe(this) { state ->
            handleState(state)
        }

        // The pair is cast unchecked, so the view model must emit an ArrayList of TSRListDataModel
        // and a String, or the cast throws here. A click still held was opened before recreation,
        // so only later clicks open a screen.
        viewModel.itemClick.observeFresh(this) { (data, searchCriteria) ->
            TenantServiceRequestFragment.newInstance(
                    data as ArrayList<TSRListDataModel>,
                    searchCriteria as String)
                    .display(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cbreToolbar.setTitle(getString(R.string.tenant_request))
        binding.contentView .inset(activityBottomNavigationHeight)
        // Runs on every view creation, so coming back from the back stack reloads the list.
        viewModel.requestTSRRequestList(integration)
        sendAnalytics()
    }

    private fun sendAnalytics() {
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.TSR_REQUEST_LIST.key)
        AnalyticsHelper.trackScreen(
                AnalyticsScreen.TSR_REQUEST_LIST,
                AnalyticsCategory.TSR,
                mapOf(AnalyticsParameter.CONTENT_TYPE to integration)
        )
    }

    /**
     * Any state other than Success or Failure shows the loader. A Success with an empty list shows
     * the no-service message instead of an empty list.
     */
    private fun handleState(it: Resource<List<TSRRequestListItem>>) {
        return when (it) {
            is Resource.Success -> {
                hideLoading()
                if (it.data.isNotEmpty()) binding.contentView.withItems(it.data)
                else showError(getString(R.string.toast_no_service))
            }
            is Resource.Failure -> {
                hideLoading()
                handleFailure(it.throwable)
            }
            else -> showLoading()
        }
    }

    /**
     * Called before both the list and the failure handling, so the loader is cleared on either
     * outcome.
     */
    override fun hideLoading() {
        binding.contentView.showData()
    }

    override fun showLoading() {
        binding.contentView.showLoading()
    }

    companion object {
        fun newInstance() = TSRRequestListFragment()
    }

}
