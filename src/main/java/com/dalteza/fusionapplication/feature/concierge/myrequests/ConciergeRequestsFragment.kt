/*
 * Shows the user's concierge requests in a refreshable list, loading them through the view model
 * and rendering its Resource state as skeleton rows, items or an empty state. Observers are
 * registered in onCreate, while loading starts in onViewCreated and again on pull-to-refresh, each
 * time only when the network is connected. Taps surfaced by the view model open either a QR code
 * dialog or a details screen that receives this fragment's title argument.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConciergeRequestsEmptyState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeRequest
import com.dalteza.fusionapplication.feature.concierge.myrequests.model.ConciergeRequestAdapterItem
import com.dalteza.fusionapplication.feature.concierge.requestdetails.ConciergeRequestDetailsFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.goToFirstTab
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

@AndroidEntryPoint(CbreFragment::class)
class ConciergeRequestsFragment :
    Hilt_ConciergeRequestsFragment(R.layout.fragment_content) {
  private val viewModel: ConciergeRequestsViewModel by viewModels()
  /**
   * Read lazily from the arguments set by newInstance; it is null when absent and is passed
   * unchanged to the details screen.
   */
  private val title by lazy { arguments?.getString("title") }
  private val binding: FragmentContentBinding by viewBinding(FragmentContentBinding::bind)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.state.observe(this, this::handleState)
    // A tap the view model still holds was handled before recreation, so only later taps act.
    viewModel.viewQr.observeFresh(this, ::viewQrCode)
    viewModel.viewDetails.observeFresh(this, ::viewDetails)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.contentView.setItemDecorator(SpaceItemDecoration(true))
    // Without a connection no load starts here or on refresh.
    Utility.ifNetworkConnected(activity) {
      viewModel.getRequests()
    }

    binding.contentView.onRefresh {
      Utility.ifNetworkConnected(activity) {
        viewModel.getRequests()
      }
    }
    binding.contentView.inset(activityBottomNavigationHeight)
  }

  fun handleState(state: Resource<List<ConciergeRequestAdapterItem>>) {
    when (state) {
      is Resource.Success -> {
        // An empty successful result shows the same empty state as a failure, whose action sends
        // the activity to its first tab.
        if (state.data.isEmpty()) {
          showEmptyState()
        } else {
          binding.contentView.withItems(state.data)
        }
      }

      is Resource.Loading -> {
        binding.contentView.withSkeletonLoader(R.layout.row_concierge_request)
      }

      is Resource.Failure -> {
        handleFailure(state.throwable, false)
        // Replaces the skeleton rows shown during Loading, so a failed load does not stay on the
        // placeholder.
        showEmptyState()
      }
    }
  }

  private fun showEmptyState() {
    binding.contentView.setEmptyState(ConciergeRequestsEmptyState(requireContext())) {
      requireActivity().goToFirstTab()
    }
  }

  /**
   * Shown on the parent fragment manager with no tag.
   */
  fun viewQrCode(qrUrl: String) = QrCodeDialog.newInstance(qrUrl).show(parentFragmentManager, null)

  fun viewDetails(request: ConciergeRequest) = ConciergeRequestDetailsFragment.newInstance(title, request).display(
    requireActivity()
  )

  companion object {
    fun newInstance(title: String?): ConciergeRequestsFragment {
      val fragment = ConciergeRequestsFragment()
      // Stored under the same key the title property reads; a null title is stored as is.
      fragment.arguments = bundleOf("title" to title)
      return fragment
    }
  }
}
