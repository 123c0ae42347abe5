/*
 * Lets the user pick a scan location and enter its PIN, then checks the PIN and scans a QR code.
 * The view model's results drive the flow: a location list fills the picker, an allowed PIN check
 * starts the QR scanner, and the scanned contents go back to the view model. A scan result then
 * either opens the location confirmation or shows an error dialog that can restart scanning.
 * Observers are registered in onCreate, so results that arrive while the view is rebuilt still
 * reach these handlers.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.scan

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentIdScannerBinding
import com.dalteza.fusionapplication.feature.scanservice.location.confirmation.LocationConfirmationFragment
import com.dalteza.fusionapplication.feature.scanservice.location.model.LocationScannerModel
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationResponse
import com.dalteza.fusionapplication.feature.scanservice.location.model.ValidateScanLocationResponse
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.feature.scanservice.BaseScanFragment
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

/**
 * Hilt generates Hilt_LocationScanFragment as a subclass of BaseScanFragment, which supplies the
 * scanner hooks overridden below.
 */
@AndroidEntryPoint(BaseScanFragment::class)
class LocationScanFragment : Hilt_LocationScanFragment(R.layout.fragment_id_scanner) {

    private val binding by viewBinding(FragmentIdScannerBinding::bind)

    private val viewModel by viewModels<LocationScanViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locations and the PIN use plain observe, so the latest list and PIN are re-applied after
        // recreation.
        viewModel.locations.observe(this, ::handleLocations)
        // A PIN check or scan result the view model still holds was handled before recreation, so
        // only later results open the scanner or the confirmation.
        viewModel.validate.observeFresh(this, ::handleValidate)
        viewModel.scan.observeFresh(this, ::handleScan)
        viewModel.pin.observe(this, ::setPINNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called after the observers exist, so anything the view model publishes here reaches the
        // handlers.
        viewModel.onViewCreated()
        // The banner colour changes only when the theme supplies one.
        theme.app_background_color?.let { binding.bannerContainer.setBackgroundColor(it.toInt()) }
        binding.container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

        binding.locationFormField.fragmentManager = parentFragmentManager
        binding.locationFormField.hideQuantityAndPriceControls = true
        // Options are bare location names, so quantity and price controls are hidden and each
        // selection goes to the view model.
        binding.locationFormField.listener = SelectionFormFieldView.SelectionCustomViewListener { viewModel.onLocationSelected(it) }

        // The PIN typed in the password field is sent for validation inside
        // Utility.ifNetworkConnected.
        binding.submitBtn.setOnClickListener {
            Utility.ifNetworkConnected(context) {
                viewModel.validateLocationPin(binding.passwordFormField.text)
            }
        }

        // Add some extra padding to the scroll layout
        binding.root.run { setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + activityBottomNavigationHeight) }
    }

    @VisibleForTesting
    fun handleLocations(resource: Resource<List<String>>) {
        // A failure only hides the loading state and leaves the picker unchanged.
        when (resource) {
            is Resource.Failure -> hideLoading()
            is Resource.Loading -> showLoading()
            is Resource.Success -> loadScanLocations(resource.data)
        }
    }

    /**
     * A PIN check that allows access goes straight on to the QR scanner; a denied one shows an
     * error. A failure is passed to handleFailure.
     */
    @VisibleForTesting
    fun handleValidate(resource: Resource<ValidateScanLocationResponse>) {
        when (resource) {
            is Resource.Failure -> handleFailure(resource.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> if (resource.data.allowAccess) onPinValidated() else showError(R.string.access_denied_title)
        }
    }

    /**
     * A failure with no message shows nothing; a success carries the scanner model and response
     * together as a pair.
     */
    @VisibleForTesting
    fun handleScan(resource: Resource<Pair<LocationScannerModel, ScanLocationResponse>>) = when (resource) {
        is Resource.Failure ->  resource.throwable?.message?.let { displayScanningErrorDialog(it) }
        is Resource.Loading -> showLoading()
        is Resource.Success -> navigateToSuccessConfirmationScreen(
            scannerModel = resource.data.first,
            scanLocation = resource.data.second
        )
    }

    /**
     * Also fills the field when the view model republishes the PIN after recreation.
     */
    @VisibleForTesting
    fun setPINNumber(pinNumber: String) {
        binding.passwordFormField.text = pinNumber
    }

    private fun navigateToSuccessConfirmationScreen(scannerModel: LocationScannerModel, scanLocation: ScanLocationResponse) {
        LocationConfirmationFragment.newInstance(scanLocation, scannerModel).display(activity)
    }

    /**
     * For example, ["A", "B"] gives two options with "A" selected. An empty list disables the
     * picker, the PIN field and the submit button, so no validation can start.
     */
    private fun loadScanLocations(locations: List<String>) {
        hideLoading()

        binding.locationFormField.options = locations.map { QuantityPriceOption(it) }

        if (locations.isNotEmpty()) {
            binding.locationFormField.selectItem(position = 0)
        } else {
            binding.locationFormField.enableInput = false
            binding.passwordFormField.enableInput = false
            binding.submitBtn.isEnabled = false
        }
    }

    /**
     * The keyboard is hidden before the scanner opens.
     */
    private fun onPinValidated() {
        binding.submitBtn.hideKeyboard()
        startQrScanner()
    }

    /**
     * Text shown to the user while scanning.
     */
    override fun getPrompt(): String = getString(R.string.id_scanner_id_scanning)

    /**
     * Contents that fail isValid show an error and never reach the view model; valid contents are
     * sent inside Utility.ifNetworkConnected.
     */
    override fun onScanSuccess(contents: String) {
        if (contents.isValid()) {
            Utility.ifNetworkConnected(context) { viewModel.onUserQRCodeAvailable(contents) }
        } else showError(getString(R.string.id_scanner_invalid_qr_code))
    }

    private fun displayScanningErrorDialog(msg: String) {
        Utility.showScanErrorDialog(context, msg, object : SimpleDialogListener() {
            // Only the negative button is handled here, and it calls startScanner to scan again.
            override fun negativeMethod(dialog: DialogInterface?, id: Int) = startScanner()
        })
    }

    companion object {
        fun newInstance() = LocationScanFragment()
    }
}
