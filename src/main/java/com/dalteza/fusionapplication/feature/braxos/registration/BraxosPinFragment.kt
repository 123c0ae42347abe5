/*
 * Runs a PIN entry screen: the user types a code sent to their mobile number and submits it for
 * the current building. The view model's status is observed from onCreate. Success stores
 * BUNDLE_PIN_PROFILE_SUCCESS and leaves the screen, and each failure goes to handleError, which
 * picks one of three outcomes: an inline field error, a general error modal with retry, or a
 * partial result (BUNDLE_PIN_SUCCESS) followed by leaving. updatePinFields is the single place
 * that sets the input border colour, the error text and the verify button state together.
 */
package com.dalteza.fusionapplication.feature.braxos.registration

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBraxosPinBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.braxos.data.BraxosHostException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfileNotMatchedException
import com.dalteza.fusionapplication.feature.braxos.formNegativeSpannable
import com.dalteza.fusionapplication.feature.braxos.braxosNetworkAnalytics
import com.dalteza.fusionapplication.feature.braxos.showBraxosGeneralError
import com.dalteza.fusionapplication.feature.braxos.storeBraxosPinValidated
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.toHtml
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint(CbreFragment::class)
class BraxosPinFragment : Hilt_BraxosPinFragment(R.layout.fragment_braxos_pin) {

    /**
     * Result codes handed to storeBraxosPinValidated: this fragment passes 2 on full success and 1
     * when the profile is not matched, and never passes 0 itself.
     */
    companion object {

        /**
         * Unique key for identifying BraxosPinFragment request
         */
        const val REQUEST_KEY = "BraxosPinFragment"

        /**
         * Bundle key for the pin validation result
         */
        const val BUNDLE_PIN_VALIDATED = "pinValidated"

        /**
         * Bundle value for pin not validated
         */
        const val BUNDLE_PIN_NOT_VALIDATED = 0

        /**
         * Bundle value for pin verified
         */
        const val BUNDLE_PIN_SUCCESS = 1

        /**
         * Bundle value for pin verified and profile matched
         */
        const val BUNDLE_PIN_PROFILE_SUCCESS = 2

        /**
         * Creates a new [BraxosPinFragment] instance
         */
        @JvmStatic
        fun newInstance(): BraxosPinFragment {
            return BraxosPinFragment()
        }
    }

    /**
     * View model for Braxos pin validation
     */
    val viewModel by viewModels<BraxosPinViewModel>()

    /**
     * View binding instance
     */
    private val binding by viewBinding(FragmentBraxosPinBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment, not its view, as lifecycle owner, so it is attached once
        // per fragment; any status that is neither Success nor Failure shows the loading
        // indicator.
        viewModel.status.observe(this) {
            when (it) {
                is Resource.Success -> {
                    hideLoading()
                    storeBraxosPinValidated(this@BraxosPinFragment, BUNDLE_PIN_PROFILE_SUCCESS)
                    // Leaves the screen right after the result is stored.
                    onBackPressed()
                }

                is Resource.Failure -> {
                    hideLoading()
                    handleError(it)
                }

                else -> showLoading()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The caption embeds the user's mobile number and is rendered as HTML.
            pinCaption.text = getString(R.string.braxos_enter_pin_caption, user.mobileNumber).toHtml()
            register.setOnClickListener { requestVerifyPin() }
            // Builds the caption with a clickable resend link, coloured from the theme's button
            // colour or text_color when that is null; tapping logs the event to both analytics
            // helpers and opens the resend bottom sheet.
            resend.text = formNegativeSpannable(
                resources,
                getString(R.string.braxos_enter_pin_negative_caption),
                getString(R.string.resend),
                theme.button_big_color
                    ?: ContextCompat.getColor(requireContext(), R.color.text_color)
            ) {
                AnalyticsUtil.trackEvent(requireContext(), EventName.BRAXOS_RESEND_LINK, EventCategory.BRAXOS)
                AnalyticsHelper.trackEvent(AnalyticsEvent.BRAXOS_RESEND_LINK, AnalyticsCategory.BRAXOS)
                BraxosResendPinBottomSheet
                    .newInstance()
                    .show(parentFragmentManager, null)
            }
            // Without LinkMovementMethod the clickable span in the resend text would not receive
            // taps.
            resend.movementMethod = LinkMovementMethod.getInstance()

            // Initial state: verify disabled, border normal, error hidden and empty.
            updatePinFields(enableVerifyButton = false, isValidated = true, "")
            pinEntry.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // Each edit clears any shown error and enables verify once the text reaches
                    // four characters, for example "123" keeps it disabled and "1234" enables it;
                    // there is no upper limit.
                    updatePinFields(s.length >= 4, true, "")
                    super.afterTextChanged(s)
                }
            })
            // Pads the scroll view by the bottom navigation height so content is not hidden behind
            // it.
            scrollView.inset(activityBottomNavigationHeight)
        }
    }

    /**
     * isValidated false paints the border red and shows pinError with errorMessage; true restores
     * the normal border colour and hides the error.
     */
    private fun updatePinFields(enableVerifyButton: Boolean, isValidated: Boolean, errorMessage: String) {
        Utility.setDrawableColorRadiusAndBorderWidth(
            Color.WHITE,
            binding.pinEntry.background,
            ContextCompat.getColor(
                requireContext(),
                if (isValidated) R.color.edit_text_border_color else R.color.red
            ),
            theme.form_input_border_radius,
            theme.form_input_border_width
        )
        binding.pinError.isVisible = !isValidated
        binding.pinError.text = errorMessage
        binding.register.isEnabled = enableVerifyButton
    }

    private fun requestVerifyPin() {
        // The verify block is passed to Utility.ifNetworkConnected with the Braxos network
        // analytics, so the request is made through that check.
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam,
            braxosNetworkAnalytics,
            {
                AnalyticsUtil.trackEvent(requireContext(), EventName.BRAXOS_REGISTER_DEVICE, EventCategory.BRAXOS)
                AnalyticsHelper.trackEvent(AnalyticsEvent.BRAXOS_REGISTER_DEVICE, AnalyticsCategory.BRAXOS)
                // Sends the current building ID and the raw entered text, untrimmed.
                viewModel.verifyPin(building.buildingID, binding.pinEntry.text.toString())
            })
    }

    /**
     * Retry re-sends whatever PIN is currently in the field; dismiss opens the support screen for
     * the Braxos integration.
     */
    private val generalErrorModalListener = object : CbreModalDialog.ModalListener {

        override fun onCtaClicked() {
            requestVerifyPin()
        }

        override fun onDismissClicked() {
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode = "requestBraxos",
                title = getString(R.string.contact_support),
                integrationName = "Braxos"
            ).display(activity)
        }

        // Closing through the image does nothing further.
        override fun onDismissImageViewClicked() {}
    }

    private fun handleError(resource: Resource.Failure<Long>) {
        val throwable = resource.throwable

        // A failure with no throwable shows the general error modal.
        if (throwable == null) {
            showBraxosGeneralError(generalErrorModalListener)
        } else {
            handleFailure(throwable) {
                if (it is BraxosHostException) {
                    val error = it.error

                    // Only a host error whose code converts to 500 shows the host's message inline
                    // and disables verify until the text changes; for example code 404, or a null
                    // error (null is not equal to 500), falls back to the modal.
                    if (error?.first?.toInt() == 500) {
                        updatePinFields(false, isValidated = false, error.second)
                    } else {
                        showBraxosGeneralError(generalErrorModalListener)
                    }
                } else if (it is BraxosProfileNotMatchedException) {
                    // A profile mismatch still counts as a verified PIN, so code 1 is stored and
                    // the screen is left.
                    storeBraxosPinValidated(this@BraxosPinFragment, BUNDLE_PIN_SUCCESS)
                    onBackPressed()
                } else {
                    // Any other throwable is shown as an incorrect PIN, with verify disabled until
                    // the next edit.
                    updatePinFields(enableVerifyButton = false, isValidated = false, getString(R.string.braxos_incorrect_pin))
                }
            }
        }
    }
}
