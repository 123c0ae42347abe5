/*
 * Shows a confirmation screen for a scanned service and lets the user run checkout or return on
 * it. The fragment reads the scan response, hash and password from its arguments in onCreate. It
 * then observes two view model streams: state drives loading, failure and binding, and checkout
 * results open the completion screen. onViewCreated relies on the lateinit fields that onCreate
 * fills, both to start the view model and to wire the action button.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentScanConfirmationBinding
import com.dalteza.fusionapplication.feature.scanservice.concierge.complete.ScanCompleteFragment
import com.dalteza.fusionapplication.feature.scanservice.concierge.complete.ScanCompleteModel
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model.ScanConfirmationState
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceResponse
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class ScanConfirmationFragment :
    Hilt_ScanConfirmationFragment(R.layout.fragment_scan_confirmation) {

    private val viewModel: ScanConfirmationViewModel by viewModels()
    private val binding: FragmentScanConfirmationBinding by viewBinding(FragmentScanConfirmationBinding::bind)
    private lateinit var scanServiceResponse: ScanServiceResponse
    private lateinit var hash: String
    private lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = arguments ?: return
        scanServiceResponse = data.getSerializable("data key") as ScanServiceResponse
        // Bundle.getString with a default gives "" when the key is missing or holds null, so a
        // null password from getInstance arrives here as "".
        hash = data.getString("HASH_KEY", "")
        password = data.getString("PASSWORD_KEY", "")
        viewModel.state.observe(this, ::handleState)
        // After recreation the retained checkout result was already shown, so it is not shown again.
        val shownCheckout = if (savedInstanceState != null) viewModel.checkout.value else null
        // The check uses reference identity, so a newly posted result opens the completion screen
        // even if it equals the retained one.
        viewModel.checkout.observe(this) { if (it !== shownCheckout) navigateToCheckoutReturnScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a positive theme height replaces the layout's own banner height; zero keeps the XML
        // value.
        if (theme.banner_image_height > 0f)
            binding.propertyImage.layoutParams.height = theme.banner_image_height.toInt()
        binding.cancelBtn.setOnClickListener { onBackPressed() }
        binding.actionBtn.setOnClickListener {
            viewModel.doCheckoutOrReturn(scanServiceResponse,hash,password)
        }
        binding.scrollView.inset(activityBottomNavigationHeight)
        // The response is mapped to view state here, so the view model is handed fresh input each
        // time the view is created.
        viewModel.onViewCreated(scanServiceResponse.mapToScanConfirmationViewModel())
    }

    /**
     * Every Resource case maps to one UI action; only Success reaches the binding code.
     */
    private fun handleState(data: Resource<ScanConfirmationState>){
        when(data){
            is Resource.Failure -> handleFailure(data.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> handleData(data.data)
        }
    }

    private fun handleData(data: ScanConfirmationState){
        // Loading is hidden first, so a Success that follows Loading clears the indicator before
        // fields change.
        hideLoading()
        /** Bind Data   */
        binding.loanNameLabel.text = data.serviceName
        binding.userNameLabel.text = data.userName
        binding.tenancyLabel.text = data.company
        binding.statusLabel.text = data.status
        // The label joins status and id, so status "Checked out" with id 17 reads "Checked out
        // (#17)".
        binding.currentServiceInfo.render("${data.currentService.status} (#${data.currentService.id})",
            data.currentService.dateAndTime, R.drawable.ic_location)
        // Tapping an image field passes its url to the in-screen image viewer.
        binding.customFieldsContainer.setResponses(data.customFields) { url ->
            binding.imageViewer.displayImage(url)
        }
        // The divider, label and list share one condition, so the history section appears or hides
        // as a unit.
        binding.historyDivider.visibility = if(data.services.isNotEmpty()) View.VISIBLE else View.GONE
        binding.historyLabel.visibility = if(data.services.isNotEmpty()) View.VISIBLE else View.GONE
        binding.serviceHistoryList.visibility = if(data.services.isNotEmpty()) View.VISIBLE else View.GONE
        // Each past service adds one row built the same way as the current-service label.
        data.services.forEach {
            binding.serviceHistoryList.addView(HeaderWithIconView(requireContext()).apply {
                render("${it.status} (#${it.id})",it.dateAndTime ,R.drawable.ic_location)
            })
        }
        binding.actionBtn.text = data.actionText
    }

    private fun navigateToCheckoutReturnScreen(model: ScanCompleteModel) {
        ScanCompleteFragment.newInstance(model).display(activity, false)
    }

    companion object {
        @JvmStatic
        fun getInstance(data: ScanServiceResponse, hash: String, password: String?): ScanConfirmationFragment {
            return ScanConfirmationFragment().apply {
                // These keys must match the ones read in onCreate; renaming one side leaves the
                // other reading defaults or failing the cast.
                arguments = bundleOf("data key" to data,"HASH_KEY" to hash, "PASSWORD_KEY" to password)
            }
        }
    }

}
