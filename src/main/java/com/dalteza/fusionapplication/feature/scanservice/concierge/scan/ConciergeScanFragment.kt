/*
 * Collects a password, starts a QR scan, and turns the scanned text plus that password into a
 * service request handled by ConciergeScanViewModel. The view model's state stream drives the
 * screen: loading shows a spinner, success opens ScanConfirmationFragment, and failure logs and
 * shows an error dialog whose negative action restarts scanning. A second stream, outstanding, can
 * raise a separate alert about in-progress items for the same customer. inputPassword is the
 * shared state: onSubmitClick must set it before a scan, because onScanSuccess and the
 * confirmation screen both read it.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.scan

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentConciergeScanBinding
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.ScanConfirmationFragment
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceResponse
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ServiceState
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.takeIfValid
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.feature.scanservice.BaseScanFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.Locale

@AndroidEntryPoint(BaseScanFragment::class)
class ConciergeScanFragment : Hilt_ConciergeScanFragment(R.layout.fragment_concierge_scan) {
    override fun getPrompt(): String =
        getString(R.string.qr_concierge_scanning)

    /**
     * Null until the first submit; later submits overwrite it, so a scan always pairs with the
     * most recently entered password.
     */
    private var inputPassword: String? = null
    private val binding: FragmentConciergeScanBinding by viewBinding(FragmentConciergeScanBinding::bind)
    private val viewModel: ConciergeScanViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered once in onCreate against the fragment's lifecycle, so results
        // arrive whether or not the view has been recreated.
        viewModel.state.observe(this, ::handleState)
        viewModel.outstanding.observe(this, ::displayOutstandingItemAlert)
    }

    @VisibleForTesting
    internal fun handleState(it: Resource<ConciergeScanViewModel.ConciergeScanState>) {
        when (it) {
            is Resource.Loading -> showLoading()
            is Resource.Success -> navigateToScanConfirmation(it.data.data, it.data.hash)
            is Resource.Failure -> handleFailure(it.throwable) { failure ->
                Timber.e(failure)
                showScanningErrorDialog(failure.message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // apply theme background color to the banner
        theme.app_background_color?.let {
            binding.bannerContainer.setBackgroundColor(it.toInt())
        }

        binding.container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

        binding.submitBtn.setOnClickListener { onSubmitClick() }

        // Update padding of the root view based on activity's bottom navigation height
        binding.root.updatePadding(
            bottom = binding.root.paddingBottom + activityBottomNavigationHeight,
        )
    }

    private fun onSubmitClick() {
        // Normalised before validation, so "  Secret " is stored as "secret", lowercased with the
        // device's default locale.
        inputPassword = binding.passwordFormField.text.lowercase(Locale.getDefault()).trim()
        when {
            inputPassword.isValid() -> {
                binding.submitBtn.hideKeyboard()
                startQrScanner()
            }
            else -> {
                showError(getString(R.string.concierge_scanner_empty_password))
            }
        }
    }

    override fun onScanSuccess(contents: String) {
        Utility.ifNetworkConnected(context) {
            // No request is made when the stored password is invalid, so the scan result is then
            // dropped; the request also runs only inside Utility.ifNetworkConnected's block.
            inputPassword.takeIfValid()?.let { password ->
                viewModel.getServiceRequest(contents, password)
            }
        }
    }

    private fun navigateToScanConfirmation(data: ScanServiceResponse, hash: String) {
        hideLoading()

        // move to next page
        ScanConfirmationFragment.getInstance(data, hash, inputPassword).display(activity)
    }

    @VisibleForTesting
    internal fun displayOutstandingItemAlert(response: ScanServiceResponse) {
        // The alert fires only if at least one outstanding history's state equals the IN_PROGRESS
        // label; a response with no in-progress histories shows nothing.
        val outstandingHasInProgressItems = response.outstandingHistories
            .any { it.currentState == ServiceState.IN_PROGRESS.label }
        if (outstandingHasInProgressItems) {
            val title = getString(R.string.outstanding_items_found_title)
            // Falls back to the generic customer string when the name is not valid.
            val name = response.serviceData.customerName.takeIfValid() ?: getString(R.string.customer)
            val message = getString(R.string.outstanding_items_found_body, name)
            Utility.getConfirmDialog(context, title, message)
        }
    }

    private fun showScanningErrorDialog(msg: String?) {
        Utility.showScanErrorDialog(context, msg, object : SimpleDialogListener() {
            override fun negativeMethod(dialog: DialogInterface?, id: Int) {
                // restart scanning
                startScanner()
            }
        })
    }

    companion object {
        fun newInstance() = ConciergeScanFragment()
    }
}
