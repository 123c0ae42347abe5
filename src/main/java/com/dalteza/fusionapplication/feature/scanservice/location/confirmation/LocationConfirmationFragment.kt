/*
 * Shows a confirmation screen for a scanned person, then asks the view model to grant access for a
 * chosen party size. newInstance stores a ScanLocationResponse and a LocationScannerModel under
 * the keys "location" and "scanner", and onCreate reads them back before onViewCreated uses them.
 * onViewCreated fills the name, company, building, avatar and recent visits, and wires up the
 * submit button. The view model's state then drives the screen: loading calls showLoading, failure
 * re-enables submit and shows an alert, and success pops the back stack.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.confirmation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapter
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentIdScanConfirmationBinding
import com.dalteza.fusionapplication.feature.scanservice.location.model.LocationScannerModel
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationResponse
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.load
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class LocationConfirmationFragment : Hilt_LocationConfirmationFragment(
    R.layout.fragment_id_scan_confirmation
) {

    private val binding by viewBinding(FragmentIdScanConfirmationBinding::bind)
    private val viewModel: LocationConfirmationViewModel by viewModels()

    private lateinit var scanLocation: ScanLocationResponse
    private lateinit var scannerModel: LocationScannerModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both arguments are required and must have the expected type.
        val locationArgs = requireArguments()
        // A missing key throws IllegalArgumentException, while a value that is null or of the
        // wrong type fails the safe cast and throws IllegalStateException.
        if (!locationArgs.containsKey("location")) {
            throw IllegalArgumentException("Bundle has no key location")
        }
        scanLocation = locationArgs.get("location") as? ScanLocationResponse
            ?: throw IllegalStateException("Wrong type found in Bundle for key location")

        val scannerArgs = requireArguments()
        if (!scannerArgs.containsKey("scanner")) {
            throw IllegalArgumentException("Bundle has no key scanner")
        }
        scannerModel = scannerArgs.get("scanner") as? LocationScannerModel
            ?: throw IllegalStateException("Wrong type found in Bundle for key scanner")

        // Observing with the fragment as owner registers handleState once per fragment instance,
        // not once per view.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The theme's banner height replaces the layout height only when it is positive, and toInt
        // truncates any fraction.
        if (theme.banner_image_height > 0) {
            binding.frameBanner.layoutParams.height = theme.banner_image_height.toInt()
        }

        // Populate the spinner options.
        val spinnerOptions = ArrayList<String>()
        // The options are the strings "1" to "50", so the submit handler can parse the selected
        // item straight back to an Int.
        for (number in 1..50) {
            spinnerOptions.add(number.toString())
        }

        binding.spinnerNumPeople.adapter = SpinnerAdapter(spinnerOptions)

        binding.customerName.text = scanLocation.personName
        binding.customerCompany.text = scanLocation.personCompany
        binding.customerBuilding.text = scanLocation.personBuilding

        binding.headImage.load(scanLocation.avatar)

        if (scanLocation.recentVisits.isNotEmpty()) {
            val visitsList = java.lang.StringBuilder()
            // The countdown puts a newline only between entries: with three visits, newlines
            // follow the first and second but not the third.
            var remaining = scanLocation.recentVisits.size

            scanLocation.recentVisits.forEach {
                // A party of one gets the "alone" text; any other count gets the party text, a
                // space and the number, so a count of 4 ends in " 4".
                if (it.peopleCount == 1) {
                    visitsList.append(it.dateTimeFormatted)
                        .append(getString(R.string.id_scanner_visits_alone))
                } else {
                    visitsList.append(it.dateTimeFormatted)
                        .append(getString(R.string.id_scanner_visits_party))
                        .append(" ")
                        .append(it.peopleCount)
                }

                remaining--
                if (remaining != 0) {
                    visitsList.append("\n")
                }
            }

            binding.recentVisitsList.text = visitsList
        } else {
            binding.recentVisitsList.text = getString(R.string.id_scanner_no_recent_visits)
        }

        binding.btnSubmit.setOnClickListener {
            // Disable the button to prevent duplicate submission (will reenable on error)
            binding.btnSubmit.isEnabled = false

            // The cast holds because the adapter was built only from numeric strings.
            val partySize =
                (binding.spinnerNumPeople.selectedItem as String).toInt()

            viewModel.grantAccess(scannerModel, partySize)
        }
    }

    private fun handleState(state: Resource<Any>) = when (state) {
        is Resource.Failure -> {
            hideLoading()

            // The generic message is used when there is no throwable or its message is null.
            displayAlert(state.throwable?.message ?: getString(R.string.generic_error_message))
        }
        is Resource.Loading -> showLoading()
        is Resource.Success -> {
            navigateBackToScannerScreen()
        }
    }

    private fun navigateBackToScannerScreen() {
        // The pop runs at once on the activity's fragment manager, leaving this screen for the
        // previous back stack entry.
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    private fun displayAlert(message: String) {
        // This turns the submit button back on after it was disabled on click, so the user can
        // retry after a failure.
        binding.btnSubmit.isEnabled = true
        Utility.showAlert(context, message)
    }

    companion object {

        fun newInstance(
            scanLocation: ScanLocationResponse,
            scannerModel: LocationScannerModel
        ): LocationConfirmationFragment {
            val fragment = LocationConfirmationFragment()
            // These keys must match the ones onCreate checks, or onCreate throws.
            fragment.arguments = bundleOf(
                "location" to scanLocation,
                "scanner" to scannerModel
            )
            return fragment
        }
    }
}
