/*
 * Shows a list of service requests handed in through the fragment arguments and opens a details
 * dialog for a tapped one. newInstance packs the jobs and an integration string into the
 * arguments, and onViewCreated reads them back and hands the jobs to the view model. The view
 * model publishes adapter items on requests, which handleRequests pushes into the recycler view. A
 * tap on an item sets jobInfo, which displayJobInfo turns into a dialog. Each view creation also
 * records a screen view, with the integration string as content type.
 */
package com.dalteza.fusionapplication.feature.tsr.requests

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentTsrRequestsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.tsr.model.Job
import com.dalteza.fusionapplication.feature.tsr.requests.model.TsrRequestAdapterItem
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

@AndroidEntryPoint(CbreFragment::class)
class TsrRequestsFragment : Hilt_TsrRequestsFragment(R.layout.fragment_tsr_requests) {

  private val viewModel: TsrRequestsViewModel by viewModels()
  private lateinit var requests: List<Job>
  private val binding: FragmentTsrRequestsBinding by viewBinding(FragmentTsrRequestsBinding::bind)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered once per fragment instance with the fragment itself as owner, so both observers
    // outlive any single view.
    viewModel.requests.observe(this, ::handleRequests)
    // A tapped job still held was shown before recreation, so only later taps open its dialog.
    viewModel.jobInfo.observeFresh(this, ::displayJobInfo)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val bundle = requireArguments()
    // A missing key fails here with IllegalArgumentException. A value that is not a List fails
    // below with IllegalStateException. Because of erasure, the cast checks only for a List and
    // not the element type.
    require(bundle.containsKey("requests")) { "Bundle has no key requests" }
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    requests = bundle.get("requests") as? List<Job>
        ?: throw IllegalStateException("Wrong type found in Bundle for key requests")
    // The whole screen takes its title from the first job's group, and an empty list throws
    // NoSuchElementException here.
    binding.cbreToolbarView.setTitle(getString(R.string.tsr_requests, requests.first().tsr.tsrGroup))
    binding.tsrRecyclerView.setItemDecorator(SpaceItemDecoration())
    binding.tsrRecyclerView.inset(activityBottomNavigationHeight)
    // Runs on every view creation, so the item list is rebuilt and published again each time.
    viewModel.mapRequests(requests)

    AnalyticsHelper.trackScreen(
        screenName = AnalyticsScreen.TSR_REQUEST_DETAILS,
        category = AnalyticsCategory.TSR,
        mapOf(AnalyticsParameter.CONTENT_TYPE to requireArguments().requireString("integration"))
    )
  }

  private fun handleRequests(requests: List<TsrRequestAdapterItem>) {
    binding.tsrRecyclerView.withItems(requests)
  }

  private fun displayJobInfo(job: Job) {
    TsrRequestInfoDialog.newInstance(job)
        .show(parentFragmentManager, null)
  }

  companion object {
    /**
     * Both keys are required later in onViewCreated, so a fragment built without this factory
     * fails there.
     */
    fun newInstance(requests: List<Job>, integration: String) = TsrRequestsFragment()
        .apply {
          arguments = bundleOf(
            "requests" to requests,
            "integration" to integration
          )
        }
  }
}
