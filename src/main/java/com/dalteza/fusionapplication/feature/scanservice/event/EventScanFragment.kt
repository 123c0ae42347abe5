/*
 * Lets the user unlock an event by date and code, then scan a QR code to register for it. Tapping
 * submit calls the view model's attemptUnlockEvent, but only when the network is connected. A new
 * startScan emission stores the event name and opens the QR scanner, and getPrompt returns that
 * name. Scanned contents go to registerUserForEvent. State updates then show loading, a result
 * screen or an error.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentEventScannerBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.scanservice.event.model.AfterScanModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener
import com.dalteza.fusionapplication.utility.toYearMonthDayDisplay
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.feature.scanservice.BaseScanFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import com.dalteza.fusionapplication.utility.observeFresh

/**
 * Hilt generates Hilt_EventScanFragment as a subclass of BaseScanFragment, so this class must
 * extend that generated class for injection to work.
 */
@AndroidEntryPoint(BaseScanFragment::class)
class EventScanFragment : Hilt_EventScanFragment(R.layout.fragment_event_scanner) {
    private val viewModel: EventScanViewModel by viewModels()
    private val binding: FragmentEventScannerBinding by viewBinding(FragmentEventScannerBinding::bind)
    /**
     * Stays null until startScan emits, and is then read back by getPrompt.
     */
    private var eventName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered here, once per fragment instance, so recreating the view does
        // not add duplicates.
        // An event the view model still holds was opened in the scanner before recreation, so only
        // a later one opens it.
        viewModel.startScan.observeFresh(this) {
            startScannerActivity(it)
        }
        viewModel.state.observe(this) {
            handleState(it)
        }
    }

    private fun startScannerActivity(eventName: String?) {
        // Stored before the scanner starts so that getPrompt returns the current event's name.
        this.eventName = eventName
        hideLoading()
        binding.submitBtn.hideKeyboard()
        startQrScanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsUtil.trackScreensForFb(activity, ScreenName.QR_EVENT_SCANNER.key)

        // To display the date value in the form
        with(binding) {
            dateFormField.fragmentManager = parentFragmentManager
            dateFormField.customDisplayFormat = "dd MMM yyyy"
            // Defaults to today's date, so a user who does not pick a date submits the current
            // day.
            dateFormField.value = FormFieldValue.StringValue(Calendar.getInstance().time.toYearMonthDayDisplay())

            // The banner colour is applied only when the theme defines one; otherwise the layout's
            // own background stays.
            theme.app_background_color?.let {
                binding.bannerContainer.setBackgroundColor(it.toInt())
            }
            container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

            binding.submitBtn.setOnClickListener {
                validateData()
            }

            // Adds the activity's bottom navigation height so the last fields are not hidden
            // behind it. Each view is newly inflated, so the padding does not grow across view
            // recreations.
            root.setPadding(
                root.paddingLeft,
                root.paddingTop,
                root.paddingRight,
                root.paddingBottom + activityBottomNavigationHeight
            )
        }
    }

    private fun validateData() {
        // The cast requires the field to hold a StringValue, as set in onViewCreated; any other
        // value type throws here.
        val date = (binding.dateFormField.value as FormFieldValue.StringValue)
        val code = binding.passwordFormField.text

        // The unlock request is only sent from inside this callback, so nothing reaches the view
        // model when the connection check fails.
        Utility.ifNetworkConnected(requireContext()) {
            viewModel.attemptUnlockEvent(date.data, code)
        }
    }

    private fun showScanErrorDialog(errorMsg: String?) {
        Utility.showScanErrorDialog(context, errorMsg, object : SimpleDialogListener() {
            override fun negativeMethod(dialog: DialogInterface?, id: Int) {
                // Dismissing the error dialog this way reopens the scanner so the user can try
                // another code.
                startScanner()
            }
        })
    }

    override fun getPrompt(): String? {
        return eventName
    }

    override fun onScanSuccess(contents: String) {
        // The registration result comes back through the state observer, not from this call.
        viewModel.registerUserForEvent(contents)
    }

    private fun handleState(resource: Resource<AfterScanModel>) {
        when (resource) {
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                // Success is recorded in both analytics paths with the same event.
                AnalyticsUtil.trackQREventScanSuccess(context, resource.data.event)
                AnalyticsHelper.trackQREventScanSuccess(resource.data.event)
                EventScanResultFragment.newInstance(resource.data).display(requireActivity())
            }

            is Resource.Failure -> {
                handleFailure(resource.throwable) {
                    // A SendUserKeyError carries the event, so it gets the rescan dialog and
                    // failure tracking. Any other error handleFailure passes here is shown as a
                    // plain error message.
                    if (it is EventScanViewModel.SendUserKeyError) {
                        showScanErrorDialog(it.message)
                        AnalyticsUtil.trackQREventScanFailure(context, it.event, it.message)
                        AnalyticsHelper.trackQREventScanFailure(it.event, it.message)
                    } else {
                        showError(it.message)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Lets Java callers use EventScanFragment.newInstance() without the Companion reference.
         */
        @JvmStatic
        fun newInstance(): EventScanFragment = EventScanFragment()
    }
}
