/*
 * Shows the list of visitor invitations. In onCreate it registers a detail-click observer and two
 * fragment-result listeners, then starts a fetch through executeAction, which calls
 * viewModel.fetchData only inside Utility.ifNetworkConnected. The view model's state is observed
 * only between onResume and onPause, through one shared stateObserver that passes each Resource to
 * handleState. The overridden onSuccess, showLoading and handleError hooks render items or an
 * empty state, switch the bottom navigation and log screen analytics. The create button and a
 * "SineRequestFragment" result both lead to startRequestFragment, which does nothing while
 * siteData is null.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.SineEmptyState
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentVmsInvitationsListBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(SineBaseFragment::class)
class SineInvitationsFragment :
    Hilt_SineInvitationsFragment(R.layout.fragment_vms_invitations_list) {

    private val viewModel: SineInvitationsViewModel by viewModels()
    private val binding by viewBinding(FragmentVmsInvitationsListBinding::bind)
    /**
     * Kept in a field so onPause can remove the same instance; a new lambda there would not match
     * the observer that onResume registered.
     */
    private val stateObserver = Observer<Resource<List<AdapterItem<*>>>> { handleState(it) }

    override var showErrorFullScreen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The owner is the fragment, not its view, so this observer lasts from onCreate until the
        // fragment is destroyed. A null click value makes it!! throw.
        viewModel.detailClick.observe(this){
            storeSineShouldRefreshInvitations(this, false)
            SineInvitationDetailsFragment.newInstance(it!!).display(requireActivity())
        }

        // Listen for "Create a new invitation" click
        setFragmentResultListener("SineRequestFragment") {_, bundle ->
            if (bundle.getBoolean("CreateInvitation")) {
                // The safe call skips this when the fragment has no view, and then the create
                // request is dropped. Otherwise startRequestFragment runs 100 ms later on the
                // view's handler.
                view?.postDelayed({ startRequestFragment() }, 100L)
            }
        }

        // Only a true BUNDLE_REFRESH_LIST triggers a refetch; getBoolean returns false for a
        // missing key, so such a bundle does nothing.
        setFragmentResultListener(REQUEST_KEY) { _, bundle ->
            if (bundle.getBoolean(BUNDLE_REFRESH_LIST)) { executeAction() }
        }

        // The fetch starts before the view exists. Its result reaches the screen only once
        // onResume observes state, because LiveData then delivers the latest value.
        executeAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cbreToolbar.setTitle(getString(R.string.sine_my_visitors))
        binding.createNewBtn.text = getString(R.string.sine_create_invitation)
        binding.createNewBtn.setOnClickListener {
            AnalyticsUtil.trackEvent(
                it.context,
                EventName.SINE_MY_VISITORS_CREATE,
                EventCategory.SINE
            )
            AnalyticsHelper.trackEvent(
                AnalyticsEvent.SINE_MY_VISITORS_CREATE,
                AnalyticsCategory.SINE
            )
            startRequestFragment()
        }
        binding.vmsContentView.setItemDecorator(SpaceItemDecoration(true))
    }

    override fun onResume() {
        super.onResume()
        // Each resume replays the last state to the observer, so coming back to the screen renders
        // it again without a new fetch.
        viewModel.state.observe(this, stateObserver)
    }

    override fun onPause() {
        super.onPause()
        viewModel.state.removeObserver(stateObserver)
    }

    private fun startRequestFragment() {
        // With no site data, neither flag is stored and no screen opens.
        viewModel.siteData?.let { site ->
            storeSineShouldDisplayCreateInvitation(this, false)
            storeSineShouldRefreshInvitations(this, false)
            SineRequestFragment.newInstance(site).display(requireActivity())
        }
    }

    override fun getFooterButton() = binding.createNewBtn

    override fun getContentView() = binding.vmsContentView

    override fun executeAction() {
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam, false, null) {
            viewModel.fetchData()
        }
    }

    /**
     * A null list leaves the screen unchanged. Elements that are not AdapterItem are dropped, so a
     * list with only such elements passes an empty list to withItems instead of showing the empty
     * state.
     */
    override fun onSuccess(data: List<*>?) {
        data?.let { invitations ->
            (requireActivity() as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
            if (invitations.isEmpty()) {
                binding.vmsContentView.setEmptyState(
                    SineEmptyState(requireContext())
                )
                AnalyticsUtil.trackScreens(
                    activity,
                    ScreenName.SINE_MY_VISITORS_EMPTY.key,
                    EventCategory.SINE.key,
                    null
                )
                AnalyticsHelper.trackScreen(
                    AnalyticsScreen.SINE_MY_VISITORS_EMPTY,
                    AnalyticsCategory.SINE
                )
            } else {
                binding.vmsContentView.withItems(invitations.filterIsInstance<AdapterItem<*>>())
                AnalyticsUtil.trackScreens(
                    activity,
                    ScreenName.SINE_MY_VISITORS.key,
                    EventCategory.SINE.key,
                    null
                )
                AnalyticsHelper.trackScreen(
                    AnalyticsScreen.SINE_MY_VISITORS,
                    AnalyticsCategory.SINE
                )
            }
        }
    }

    /**
     * Bottom navigation stays hidden while loading and after success, and is shown again only on
     * error.
     */
    override fun showLoading() {
        (requireActivity() as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
        super.showLoading()
    }

    override fun handleError(throwable: Throwable?) {
        (requireActivity() as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
        super.handleError(throwable)
    }

    companion object {
        /**
         * These result keys let other fragments ask this list to refetch through the listener
         * registered in onCreate.
         */
        const val REQUEST_KEY = "SineInvitationsFragment"
        const val BUNDLE_REFRESH_LIST = "RefreshInvitations"

        @JvmStatic
        fun newInstance() = SineInvitationsFragment()

    }

}
