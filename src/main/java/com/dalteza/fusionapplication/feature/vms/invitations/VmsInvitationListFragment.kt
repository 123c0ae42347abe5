/*
 * Shows the visitor invitation list and lets the user start a new request or open an invite's
 * details. onCreate subscribes to the view model's state and selected-invitation streams, and
 * onViewCreated sets the title, logs analytics and asks for invitations and settings, again on
 * pull-to-refresh. Each state becomes a list plus settings. If either is missing, a skeleton
 * loader is shown. An empty list shows the empty state, and anything else is shown as items. The
 * settings kept from the latest state are needed by both the new-request button and the details
 * screen.
 */
package com.dalteza.fusionapplication.feature.vms.invitations

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.VmsEmptyState
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentVmsInvitationsListBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsFragment
import com.dalteza.fusionapplication.feature.vms.model.Invite
import com.dalteza.fusionapplication.feature.vms.model.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestFragment
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class VmsInvitationListFragment :
    Hilt_VmsInvitationListFragment(R.layout.fragment_vms_invitations_list), MainFragment {

    val viewModel: VmsInvitationsViewModel by viewModels()
    private val binding: FragmentVmsInvitationsListBinding by viewBinding(FragmentVmsInvitationsListBinding::bind)

    /**
     * Set only when a state carries non-null settings, so it is uninitialized until the first such
     * state and reading it earlier throws.
     */
    lateinit var settings: VisitorSettings

    var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment itself as lifecycle owner, in onCreate, so each observer is
        // added once per fragment instance rather than once per created view.
        viewModel.state.observe(this, ::handleState)
        viewModel.invitation.observe(this, ::displayInviteDetails)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title leaves the toolbar title unchanged.
        title = arguments?.getString(ARG_TITLE)
        title?.also {
            cbreToolbar.setTitle(it)
        }
        AnalyticsUtil.trackEvent(requireContext(), EventName.VMS_REQUESTS_VIEWED, EventCategory.VMS)
        Utility.ifNetworkConnected(activity) {
            viewModel.fetchInvitations()
            viewModel.fetchSettings()
        }
        binding.vmsContentView.setItemDecorator(SpaceItemDecoration())
        binding.createNewBtn.setOnClickListener {
            AnalyticsUtil.trackEvent(
                requireContext(),
                EventName.VMS_NEW_REQUEST,
                EventCategory.VMS,
                params = mapOf(EventParameter.TENANT_ID to building.tenantID)
            )
            // Reads the lateinit settings, which is set before handleData enables this button.
            VmsRequestFragment.newInstance(title, settings).display(requireActivity())
        }
        binding.vmsContentView.onRefresh {
            Utility.ifNetworkConnected(activity) {
                viewModel.fetchInvitations()
                viewModel.fetchSettings()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
    }

    private fun handleState(state: Resource<VmsInvitationsViewModel.VmsInfo>) {
        when (state) {
            is Resource.Success -> handleData(state.data.invitations, state.data.settings)
            is Resource.Loading -> state.partialData?.also {
                handleData(it.invitations, it.settings)
            } ?: handleData(null, null)

            is Resource.Failure -> handleError(state.throwable)
        }
    }

    private fun handleData(data: List<AdapterItem<*>>?, settings: VisitorSettings?) {
        // For example, a Success with an empty list and non-null settings enables this button and
        // shows the empty state, while a Loading without partial data disables it and shows the
        // skeleton.
        binding.createNewBtn.isEnabled = settings != null
        // A null settings value keeps the previously stored settings instead of clearing them.
        settings?.also { this.settings = it }
        if (data == null || settings == null) {
            binding.vmsContentView.withSkeletonLoader(sourceLayout = R.layout.item_vms_invitation)
        } else {
            if (data.isEmpty()) {
                setEmptyState()
            } else {
                binding.vmsContentView.withItems(data)
                // Returns to the top so a refreshed list starts from its first item.
                binding.vmsContentView.recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    private fun handleError(error: Throwable?) {
        // The list area shows the empty state before the failure itself is passed on.
        setEmptyState()
        handleFailure(error, false)
    }

    private fun setEmptyState() {
        binding.vmsContentView.setEmptyState(VmsEmptyState(requireContext()))
    }

    private fun displayInviteDetails(invite: Invite) {
        // If no settings have arrived yet, a selected invite opens nothing.
        if (this::settings.isInitialized.not()) return
        VmsInvitationDetailsFragment.newInstance(invite, settings).display(requireActivity())
    }

    companion object {

        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(title: String?): VmsInvitationListFragment {
            return VmsInvitationListFragment().apply {
                // The title travels in the arguments bundle, and onViewCreated reads it back under
                // the same key.
                arguments = bundleOf(ARG_TITLE to title)
            }
        }
    }
}
