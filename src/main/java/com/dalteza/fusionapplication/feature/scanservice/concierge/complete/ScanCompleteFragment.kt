/*
 * Shows the outcome of a scanned loan: service name, customer, company, when it was picked up and,
 * once finished, when it was returned, along with a status label. The model arrives as a
 * Serializable fragment argument set by newInstance and is read in onCreate. onViewCreated then
 * fills the views from it. Two buttons either return to ScanServiceFragment or go back one step to
 * the scanner.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.complete

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentScanCompleteBinding
import com.dalteza.fusionapplication.feature.scanservice.ScanServiceFragment
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ServiceState
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getShortDateAndTimeFormat
import com.dalteza.fusionapplication.utility.FragmentUtil
import com.dalteza.fusionapplication.utility.extensions.GuardedException
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.otherwise
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.util.Locale

class ScanCompleteFragment : CbreFragment(R.layout.fragment_scan_complete) {

    /**
     * This is null until onCreate reads the arguments, and it stays null if the fragment was built
     * without newInstance.
     */
    private var scanCompleteModel: ScanCompleteModel? = null

    private val binding by viewBinding(FragmentScanCompleteBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This reads the same key that newInstance writes. A missing argument gives null, which
        // onViewCreated guards against.
        scanCompleteModel = arguments?.getSerializable(SCAN_COMPLETE_SERVICE_MODEL_KEY) as ScanCompleteModel?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            try {
                // A null model goes to the otherwise block, which calls onBackPressed. The
                // GuardedException catch below is paired with this guard.
                val loanCompleteModel = scanCompleteModel ?: otherwise { onBackPressed() }
                val dateFormats = building.dateFormats
                // With a height of zero or less, the image keeps the height set in its layout.
                if (theme.banner_image_height > 0) {
                    ivPropertyImage.layoutParams.height = theme.banner_image_height.toInt()
                }

                loanNameLabel.text = loanCompleteModel.loanServiceName
                userNameLabel.text = loanCompleteModel.customerName
                tenancyLabel.text = loanCompleteModel.companyName

                with(checkedOutDetails) {
                    val pickUp = loanCompleteModel.pickedAt
                    // The server timestamp is parsed with the fixed pattern "yyyy-MM-dd HH:mm:ss"
                    // in the US locale. It is then shown in the building's short date-and-time
                    // format, using the device locale.
                    val pickupDate = pickUp.convertBetweenDateFormats(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.US,
                        dateFormats.getShortDateAndTimeFormat(),
                        Locale.getDefault(),
                    )

                    this.render(
                        getString(R.string.checked_out, loanCompleteModel.serviceRequestId),
                        pickupDate,
                        R.drawable.ic_location,
                    )
                }

                // The return row is filled and shown only for COMPLETE loans. For any other state,
                // its visibility is left as the layout sets it.
                if (loanCompleteModel.currentState == ServiceState.COMPLETE) {
                    with(returnedDetails) {
                        val returnDate = loanCompleteModel.completedAt.convertBetweenDateFormats(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.US,
                            dateFormats.getShortDateAndTimeFormat(),
                            Locale.getDefault(),
                        )
                        this.render(
                            getString(R.string.returned, loanCompleteModel.serviceRequestId),
                            returnDate,
                            R.drawable.ic_location,
                        )
                        this.isVisible = true
                    }
                }

                // Only IN_PROGRESS reads as checked out. COMPLETE, and any other state, falls into
                // the returned text.
                val stateText = when (loanCompleteModel.currentState) {
                    ServiceState.IN_PROGRESS -> getString(R.string.loan_status_checked_out)
                    ServiceState.COMPLETE -> getString(R.string.loan_status_returned)
                    else -> getString(R.string.loan_status_returned)
                }

                statusLabel.text = stateText

                toLoansBtn.setOnClickListener {
                    // This pops back to the existing ScanServiceFragment rather than only to the
                    // previous screen.
                    FragmentUtil.navigateBackToFragment(
                        ScanServiceFragment::class.java,
                        this@ScanCompleteFragment
                    )
                }
                scannerBtn.setOnClickListener {
                    onBackPressed()
                }

                scrollView.inset(activityBottomNavigationHeight)
            } catch (ex: GuardedException) {
                ex.guardBroken()
            }
        }
    }

    companion object {
        /**
         * The key is shared by newInstance and onCreate, so changing it here changes both sides.
         */
        private const val SCAN_COMPLETE_SERVICE_MODEL_KEY = "MODEL_KEY"

        @JvmStatic
        fun newInstance(
            scanCompleteModel: ScanCompleteModel
        ): ScanCompleteFragment {
            val fragment = ScanCompleteFragment()
            // The model is packed under the private key so that onCreate can recover it, including
            // after the fragment is re-created.
            fragment.arguments = bundleOf(
                SCAN_COMPLETE_SERVICE_MODEL_KEY to scanCompleteModel
            )
            return fragment
        }
    }
}
