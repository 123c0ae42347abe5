/*
 * Shows the booking form for one session of an event and starts checkout from it. The event and a
 * session index come in as arguments; if both are present, the screen shows the title, session
 * time, the user's contact details and any custom fields. The book button checks the fields,
 * uploads images when needed, and then asks the view model to check the order cost. The cost
 * result, observed from onCreate, shows loading, shows a failure, or opens checkout with the
 * returned cost item and payload.
 */
package com.dalteza.fusionapplication.feature.events.registration

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentEventRegistrationBinding
import com.dalteza.fusionapplication.feature.events.EventAnalytics
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment
import com.dalteza.fusionapplication.feature.events.model.EventDetails
import com.dalteza.fusionapplication.feature.events.model.ValidateAdHocOrderCostResult
import com.dalteza.fusionapplication.feature.myprofile.MyProfileFragment
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.model.mapToCaptureFields
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_EventRegistrationFragment as a subclass of CbreFragment, which is why the
 * class extends that generated base.
 */
@AndroidEntryPoint(CbreFragment::class)
class EventRegistrationFragment : Hilt_EventRegistrationFragment(R.layout.fragment_event_registration) {

    private val binding by viewBinding(FragmentEventRegistrationBinding::bind)
    private val viewModel: EventRegistrationViewModel by viewModels()

    private var currentEvent: EventDetails? = null
    private var isFree: Boolean = false
    /**
     * -1 marks that no usable session index was supplied.
     */
    private var sessionPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, with the fragment as lifecycle owner, so
        // recreating the view does not add duplicate observers.
        viewModel.cost.observe(this, ::handleCost)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        currentEvent = arguments?.getSerializable(PARAM_CURRENT_EVENT) as EventDetails?
        sessionPosition = arguments?.getInt(PARAM_POSITION_SESSION) ?: -1

        // Both values are required because renderUI indexes sessionList with sessionPosition;
        // otherwise the form and button are hidden and an error is shown.
        if (currentEvent != null && sessionPosition != -1) {
            renderUI()
        } else {
            binding.scrollView.isVisible = false
            binding.placeEventOrderBtn.isVisible = false
            showError(R.string.error)
        }
        EventAnalytics.trackEventCustomFieldViewed()
    }

    @VisibleForTesting
    fun handleCost(cost: Resource<ValidateAdHocOrderCostResult>) {
        // Covers the three Resource states; only Success moves on to checkout.
        when (cost) {
            is Resource.Failure -> handleFailure(cost.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                presentCheckoutScreen(cost.data.costItem, cost.data.payLoadData)
            }
        }
    }

    /**
     * Set up toolbar
     */
    private fun setupToolbar() {
        cbreToolbar.apply { setOnBackClickListener { onBackPressed() } }
    }

    /**
     * renders UI
     */
    private fun renderUI() {
        currentEvent?.apply {
            isFree = costFloat.equals(0.0F)
            val session = this.sessionList[sessionPosition];
            binding.tvEventTitle.text = title ?: ""
            //Session duration
            val details = (session.nextSession ?: "").run {
                session.duration?.let { "$this ($it)" } ?: this
            }
            binding.eventTimeDuration.text = details
            binding.eventTimeDuration.isVisible = details.isNotEmpty()
            //User details
            binding.tvName.text = user.name
            binding.tvMobile.text = user.mobileNumber
            binding.tvEmail.text = user.emailAddress
            // The edit action shows the leave-or-stay dialog only when a "my_profile" menu entry
            // exists, and passes that entry's title along.
            binding.eventDetailsHeader.setHeader(
                getString(R.string.ticket_details), null, getString(R.string.edit_details),
                { Utility.getMenuFromAction(requireContext(), "my_profile")?.let { showAlertDialog(it.title) } })
            with(binding.customFieldsContainer) {
                setCustomFields(
                    parentFragmentManager,
                    customFields,
                    lifecycleScope,
                    currencySymbol
                )
                // The container is collapsed when the event defines no custom fields.
                visibility = if (customFields.isEmpty()) View.GONE else View.VISIBLE
            }
            binding.placeEventOrderBtn.setOnClickListener { validateDataAndCallApi() }
            // A null or blank reserveButtonText falls back to the generic book label.
            binding.placeEventOrderBtn.text =
                reserveButtonText.takeUnless { it.isNullOrBlank() } ?: getString(R.string.book_now)
        }
    }

    private fun showAlertDialog(title: String) {
        val dialog = CbreModalDialog.newInstance(
            getString(R.string.edit_details_alert_title),
            SpannableString(getString(R.string.edit_details_alert_sub)),
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
            getString(R.string.leave_to_update_details),
            getString(R.string.stay_and_book_event),
            false,
            object : CbreModalDialog.ModalListener {
                // Confirming opens the profile screen and restores the bottom navigation that
                // onResume hid.
                override fun onCtaClicked() {
                    MyProfileFragment.newInstance(title).display(requireActivity())
                    (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.VISIBLE)
                }
            })
        dialog.show(parentFragmentManager, dialog.tag)
        EventAnalytics.trackEditDetailsViewed()
    }

    /**
     * The bottom navigation is hidden on every resume, including after returning from the profile
     * screen.
     */
    override fun onResume() {
        super.onResume()
        (activity as? FragmentRouter)?.setBottomNavigationVisibility(View.GONE)
    }

    /**
     * Validates the order cost with the server
     */
    private fun validateCostFromServer() {
        Utility.ifNetworkConnected(context) {
            viewModel.validateAdHocOrderCost(getPayloadDataForBooking() as Map<String, Any>)
        }
    }

    /**
     * sessionList is indexed again with sessionPosition, which renderUI already checked when the
     * form was built; capture_fields holds the current custom field values.
     */
    private fun getPayloadDataForBooking() = mapOf(
        "session_time" to currentEvent?.sessionList?.get(sessionPosition)?.sessionTime,
        "sessionid" to currentEvent?.sessionList?.get(sessionPosition)?.sessionId,
        "eventid" to currentEvent?.eventID,
        "capture_fields" to binding.customFieldsContainer.getData().mapToCaptureFields()
    )


    /**
     * Validates all user entered data
     */
    private fun validateDataAndCallApi() {
        // validateData returns a pair: first is true when every field passes, and second is
        // non-null when there is a problem to reveal. On failure the form scrolls to the top of
        // the fields container. On success the cost request runs only in the upload callback, so
        // any images are uploaded before the server check.
        if (binding.customFieldsContainer.validateData().first)
            Utility.ifNetworkConnected(requireActivity()) {
                binding.customFieldsContainer.uploadImagesIfNecessary(parentFragmentManager) {
                    validateCostFromServer()
                }
            }
        else binding.customFieldsContainer.validateData().second?.let {
            binding.scrollView.scrollTo(0, binding.customFieldsContainer.top)
        }
    }

    /**
     * presents event checkout screen
     */
    private fun presentCheckoutScreen(adHocOrderCostItem: AdHocOrderCostItem, payLoadData: Map<String, Any?>) {
        // currentEvent is non-null here because the book button is wired only by renderUI, which
        // runs only when the event is present.
        EventcheckoutFragment.newInstance(sessionPosition, currentEvent!!, adHocOrderCostItem, payLoadData)
            .display(requireActivity())
    }

    companion object {
        private const val PARAM_CURRENT_EVENT = "currentEvent"
        private const val PARAM_POSITION_SESSION = "positionSession"

        @JvmStatic
        fun newInstance(sessionPosition: Int, currentEvent: EventDetails?): EventRegistrationFragment {
            return EventRegistrationFragment().apply {
                arguments = bundleOf(
                    PARAM_POSITION_SESSION to sessionPosition,
                    PARAM_CURRENT_EVENT to currentEvent
                )
            }
        }
    }
}
