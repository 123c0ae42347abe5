/*
 * Shows the request groups of one integration, whose string comes in through the fragment
 * arguments. Each time the view is created it reads that integration, sets up spacing,
 * pull-to-refresh and an inset on the list, and asks the view model to fetch. The view model's
 * state LiveData drives the list: loading shows skeleton rows, success fills the items, and
 * failure shows an empty state. The requests LiveData opens a requests screen for the chosen
 * group, passing the same integration.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.TsrRequestsEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.tsr.requestgroups.model.TsrRequestGroupAdapterItem
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

@AndroidEntryPoint(CbreFragment::class)
class TsrRequestGroupsFragment : Hilt_TsrRequestGroupsFragment(R.layout.fragment_content) {

    companion object {
        /**
         * Key under which newInstance stores the integration and onViewCreated reads it back with
         * requireString, so the fragment should be built through newInstance.
         */
        private const val INTEGRATION = "integration"

        fun newInstance(integration: String): TsrRequestGroupsFragment {
            return TsrRequestGroupsFragment().apply {
                arguments = bundleOf(
                    Pair(INTEGRATION, integration),
                )
            }
        }
    }

    private val viewModel: TsrRequestGroupsViewModel by viewModels()
    private val binding by viewBinding(FragmentContentBinding::bind)
    /**
     * Assigned in onViewCreated from the arguments; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var integration: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, ::handleState)
        // Observed with the fragment as owner, so values arrive only once it is started, which is
        // after onViewCreated has set integration. A group still held was opened before
        // recreation, so only later taps open one.
        viewModel.requests.observeFresh(this) { requests ->
            TsrRequestsFragment.newInstance(requests, integration).display(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        integration = requireArguments().requireString(INTEGRATION)

        binding.contentView.setItemDecorator(SpaceItemDecoration())
        // Pull-to-refresh repeats the initial load, with the fetch inside
        // Utility.ifNetworkConnected.
        binding.contentView.onRefresh {
            Utility.ifNetworkConnected(activity) {
                viewModel.fetchTsrs(integration)
            }
        }

        binding.contentView.inset(activityBottomNavigationHeight)

        // Runs on every onViewCreated, so a recreated view or one restored from the back stack
        // fetches again.
        Utility.ifNetworkConnected(activity) {
            viewModel.fetchTsrs(integration)
        }
    }

    /**
     * Overrides the base loading display with skeleton rows that use the group row layout;
     * handleState calls it for Resource.Loading.
     */
    override fun showLoading() {
        binding.contentView.withSkeletonLoader(R.layout.row_tsr_request_group)
    }

    private fun handleState(state: Resource<List<TsrRequestGroupAdapterItem>>) {
        when (state) {
            is Resource.Failure -> handleFailure(state.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> handleData(state.data)
        }
    }

    private fun handleData(items: List<TsrRequestGroupAdapterItem>) {
        binding.contentView.withItems(items)
    }

    /**
     * Base failure handling runs first, then the list is given the TSR empty state.
     */
    override fun handleFailure(throwable: Throwable?) {
        super.handleFailure(throwable)
        binding.contentView.setEmptyState(TsrRequestsEmptyState(requireContext()))
    }
}
