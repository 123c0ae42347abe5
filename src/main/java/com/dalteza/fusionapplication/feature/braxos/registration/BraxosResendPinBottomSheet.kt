/*
 * Bottom sheet that shows the user's mobile number and offers two actions: resend the PIN or
 * change the phone number. Resend closes the sheet first. Then, only if the network check passes,
 * it logs the event to both analytics channels and asks the provisioning view model to verify the
 * user again for the current building. Change phone number logs the event, stores a true flag
 * through storeBraxosResendPinChangePhoneNumber, closes the sheet and pops the parent fragment's
 * back stack.
 */
package com.dalteza.fusionapplication.feature.braxos.registration

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.BottomSheetBraxosResendPinBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.trackEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.braxos.BraxosProvisioningViewModel
import com.dalteza.fusionapplication.feature.braxos.braxosNetworkAnalytics
import com.dalteza.fusionapplication.feature.braxos.storeBraxosResendPinChangePhoneNumber
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.dalteza.fusionapplication.utility.extensions.getUser as getAppUser
import com.dalteza.fusionapplication.utility.extensions.toHtml
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class BraxosResendPinBottomSheet :
    Hilt_BraxosResendPinBottomSheet(R.layout.bottom_sheet_braxos_resend_pin) {

    /**
     * viewModels() scopes this instance to the sheet itself, so its state lasts only as long as
     * the sheet does.
     */
    private val provisioningViewModel: BraxosProvisioningViewModel by viewModels()
    private val binding by viewBinding(BottomSheetBraxosResendPinBinding::bind)

    override fun getRootView(): CoordinatorLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // The caption resource is filled with the user's mobile number and then passed through
            // toHtml, so the string can carry markup.
            resendPinCaption.text = getString(
                R.string.braxos_resend_pin_caption,
                requireContext().getAppUser().mobileNumber
            ).toHtml()

            resendPinResend.setOnClickListener {
                // Dismissal happens before the network check, so the sheet closes even when there
                // is no connection and the resend block is skipped.
                dismiss()

                Utility.ifNetworkConnected(
                    context,
                    Utility.defaultNetworkConnectionSettingParam,
                    braxosNetworkAnalytics
                ) {
                    requireContext().trackEvent(EventName.BRAXOS_RESEND_PIN, EventCategory.BRAXOS)
                    AnalyticsHelper.trackEvent(
                        AnalyticsEvent.BRAXOS_RESEND_PIN,
                        AnalyticsCategory.BRAXOS,
                    )
                    // A resend is requested by calling verifyUser again with the current
                    // building's ID.
                    provisioningViewModel.verifyUser(requireContext().getBuilding().buildingID)
                }
            }

            resendPinChangePhoneNumber.setOnClickListener {
                requireContext().trackEvent(
                    EventName.BRAXOS_CHANGE_PHONE_NUMBER,
                    EventCategory.BRAXOS
                )
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.BRAXOS_CHANGE_PHONE_NUMBER,
                    AnalyticsCategory.BRAXOS,
                )

                // Records true for the change-number choice before the sheet is dismissed.
                storeBraxosResendPinChangePhoneNumber(this@BraxosResendPinBottomSheet, true)
                dismiss()

                // popBackStackImmediate removes the parent manager's top entry synchronously
                // rather than scheduling it.
                parentFragmentManager.popBackStackImmediate()
            }
        }
    }

    companion object {
        const val REQUEST_KEY = "BraxosResendPinBottomSheet"
        const val BUNDLE_RESEND_PIN_KEY = "resendPinChangePhoneNumber"

        @JvmStatic
        fun newInstance() = BraxosResendPinBottomSheet()
    }
}
