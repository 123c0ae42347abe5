/*
 * Shows one shared space's details and runs its booking flow: onCreate reads the arguments, hands
 * the space id to BookSpaceViewModel and subscribes to its state, space, availability and policy
 * LiveData, and onViewCreated asks for the space. Each space load drives showThisSpace, which
 * configures the description, booking form, custom fields and policy views, and applies any
 * pending form input or filter selections. Book Now runs validateForms, then either books directly
 * or accepts the policies first; an accepted-policies emission triggers book(). The booking result
 * in state either opens checkout, when cost data comes back, or shows a confirmation screen.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBookSpaceBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer
import com.dalteza.fusionapplication.feature.payment.model.mapToCaptureFields
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.feature.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.SpacesUtil
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarFragment
import com.dalteza.fusionapplication.feature.sharedspace.checkout.CheckoutFragment
import com.dalteza.fusionapplication.feature.sharedspace.checkout.CheckoutInfo
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.model.FormInputModel
import com.dalteza.fusionapplication.feature.sharedspace.model.PaymentMethod
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceBookingFormData
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.FragmentUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber
import com.dalteza.fusionapplication.utility.observeFresh

/**
 * The annotation names CbreFragment as the real superclass; Hilt generates Hilt_BookSpaceFragment
 * on top of it, which is why the class extends the generated type while passing the layout id
 * through.
 */
@AndroidEntryPoint(CbreFragment::class)
class BookSpaceFragment : Hilt_BookSpaceFragment(R.layout.fragment_book_space) {

    companion object {
        /**
         * Packs the arguments under the keys onCreate reads back. Only spaceId is mandatory.
         * FormInputModel is read with getSerializable and FilterSelections with getParcelable, so
         * each must keep that type for bundleOf to accept it.
         */
        fun newInstance(
            spaceId: String, screenTitle: String?, formInputModel: FormInputModel?,
            filterSelections: FilterSelections?
        ): BookSpaceFragment {
            return BookSpaceFragment().apply {
                arguments = bundleOf(
                    "space_id" to spaceId,
                    "screen_title" to screenTitle,
                    "form_input" to formInputModel,
                    "filter_selections" to filterSelections
                )
            }
        }
    }

    private val binding by viewBinding(FragmentBookSpaceBinding::bind)
    private val viewModel by viewModels<BookSpaceViewModel>()
    /**
     * Assigned in onCreate before any observer or view callback can run, so every handler may read
     * it.
     */
    private lateinit var spaceId: String
    private var screenTitle: String? = null
    /**
     * Set on each space load in showThisSpace; book() reads it to choose PaymentMethod.NOW over
     * BOOK_NOW.
     */
    private var requiresPayment = false
    /**
     * Both policies are cached from the loaded space; validateAndSubmitData books directly only
     * when both are null, and validateForms checks their mandatory flags.
     */
    private var privacyPolicy: Policy? = null
    private var terms: Policy? = null
    /**
     * Pending prefill for the booking form, from the arguments or a "book_space" result;
     * showThisSpace applies it once and nulls it.
     */
    private var formInputModel: FormInputModel? = null
    /**
     * Pending search filter; it triggers a day-availability request in showThisSpace and is
     * cleared after the first availability result is handled.
     */
    private var filterSelections: FilterSelections? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so it outlives view recreation; the received input replaces the
        // pending one and is applied by showThisSpace on the next successful space load.
        setFragmentResultListener("book_space") { _, data ->
            formInputModel = data.getSerializable("FORM_INPUT_DATA_KEY") as FormInputModel?
        }
        spaceId = requireArguments().requireString("space_id")
        screenTitle = arguments?.getString("screen_title")
        formInputModel = arguments?.getSerializable("form_input") as FormInputModel?
        filterSelections = arguments?.getParcelable("filter_selections")
        // Must be set before onViewCreated calls getThisSpace, which loads the space for this id.
        viewModel.spaceId = spaceId
        viewModel.run {
            // Observers use the fragment itself as owner and are registered once in onCreate, so
            // recreating the view does not add duplicates; they receive updates only while the
            // fragment is started.
            state.observe(this@BookSpaceFragment, ::handleState)
            // Booking resumes here once policies have been accepted; validateAndSubmitData only
            // calls book() directly when the space has no policy at all. An acceptance still held
            // was booked before recreation, so only a later one books.
            policies.observeFresh(this@BookSpaceFragment) {
                book()
            }
            space.observe(this@BookSpaceFragment, ::handleSpace)
            availability.observe(this@BookSpaceFragment, ::handleAvailability)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with the title from the arguments; showThisSpace replaces it with the space's own
        // title when that one is valid.
        cbreToolbar.setTitle(screenTitle)
        binding.cvSpace.inset(activityBottomNavigationHeight)
        // Without a connection nothing is requested here, so none of the space handlers run until
        // the fragment's view is created again.
        Utility.ifNetworkConnected(context) {
            viewModel.getThisSpace()
        }
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.SPACES_BOOKING.key)
        AnalyticsHelper.trackScreen(AnalyticsScreen.SPACES_DETAIL_VIEW, AnalyticsCategory.SPACES, mapOf(AnalyticsParameter.SPACE_ID to spaceId))
    }

    override fun onBackPressed(): Boolean {
        // Returns to SharedSpaceFragment when navigateBackToFragment reports success; otherwise
        // the base back handling decides.
        return FragmentUtil.navigateBackToFragment(
            SharedSpaceFragment::class.java,
            this@BookSpaceFragment
        ) || super.onBackPressed()
    }

    /**
     * Success has two outcomes: cost data together with a loaded spaceItem opens checkout, while a
     * non-blank message without cost data shows the confirmation. Cost data without a spaceItem,
     * or a blank message without cost data, only hides the loader.
     */
    private fun handleState(state: Resource<BookStatus>) {
        when (state) {
            is Resource.Failure -> {
                handleFailure(state.throwable)
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> {
                hideLoading()
                val spaceItem = viewModel.spaceItem
                when  {
                    state.data.adHocOrderCostData != null && spaceItem != null -> {
                        // Re-read through let so the pair is non-null inside; first holds the
                        // submitted form data and second the cost item passed on to checkout.
                        state.data.adHocOrderCostData?.let { data ->
                            doPayNow(
                                data.first,
                                spaceItem,
                                data.second)
                        }
                    }
                    state.data.successMessage.isNullOrBlank().not() && state.data.adHocOrderCostData == null -> {
                        // With no loaded space, requiresApproval falls back to false.
                        presentBookingSuccess(spaceItem?.doesRequireApproval == true, state.data.successMessage)
                    }
                }

            }
        }
    }

    private fun handleSpace(space: Resource<BookSpaceItem>) {
        when (space) {
            is Resource.Failure -> {
                handleFailure(space.throwable)
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Success -> {
                showThisSpace(space.data)
            }
        }
    }

    private fun handleAvailability(availability: Resource<List<SpaceAvailabilityItem>>) {
        when (availability) {
            is Resource.Failure -> {
                handleFailure(availability.throwable)
            }
            is Resource.Loading -> {
                hideLoading()
            }
            is Resource.Success -> {
                showAvailabilityList(availability.data)
            }
        }
    }

    /**
     * Opens checkout for a booking that has a cost, passing the cost result alongside the summary
     * built here.
     */
    private fun doPayNow(
        adHocOrderCostData: SpaceBookingFormData,
        adHocOrderInfo: BookSpaceItem,
        result: AdHocOrderCostItem
    ) {
        // Options are added in the order card, then later; if the space allows neither, checkout
        // receives an empty list.
        val paymentOptions = mutableListOf<PaymentType>()
        if (adHocOrderInfo.payNow) {
            paymentOptions.add(PaymentType.CARD)
        }
        if (adHocOrderInfo.payLater) {
            paymentOptions.add(PaymentType.LATER)
        }
        val checkoutInfo = CheckoutInfo.SpacesCheckoutInfo(toolbarTitle = getString(R.string.spaces_checkout_title),
            spacesTitle = adHocOrderInfo.title,
            selectedDate = adHocOrderCostData.selectedDate,
            startTime = adHocOrderCostData.startTime,
            location = adHocOrderInfo.location,
            requiresApproval = adHocOrderInfo.doesRequireApproval,
            currencySymbol = building.currencySymbol,
            paymentOptions = paymentOptions,
            spaceId = adHocOrderInfo.spaceId,
            numberOfAttendees = adHocOrderCostData.numberOfAttendees,
            captureFields = binding.customFieldsContainer.getData().mapToCaptureFields(),
            discountExpiryInfo = adHocOrderInfo.discountExpiryInfo)
        CheckoutFragment.newInstance(checkoutInfo, result).display(requireActivity())
    }

    /**
     * Prefills the booking form from the search filter, using one availability result for the
     * filtered day.
     */
    private fun showAvailabilityList(availabilityItems: List<SpaceAvailabilityItem>) {
        if (filterSelections != null) {
            var slot: SpaceAvailabilityItem? = null
            // A single slot is taken as it is, without checking it against the filter's start
            // time.
            if (availabilityItems.size == 1) {
                slot = availabilityItems[0]
            } else {
                // Try finding the matching slot based on start time
                for (availabilityItem in availabilityItems) {
                    val visibleSlotStartTime = Timer(availabilityItem.startTime)
                    val visibleSlotEndTime = Timer(availabilityItem.endTime)
                    val filterSelectionStartTime =
                        Timer(filterSelections!!.startTime)
                    // Both bounds are inclusive and the loop stops at the first hit. For example,
                    // if toMinutes gives 600 for the filter start and the slots span 540–600 and
                    // 600–720, the first slot is chosen, while a start of 630 picks the second.
                    if (filterSelectionStartTime.toMinutes() >= visibleSlotStartTime.toMinutes()
                        && filterSelectionStartTime.toMinutes() <= visibleSlotEndTime.toMinutes()) {
                        slot = availabilityItem
                        break
                    }
                }
            }
            @SuppressLint("SimpleDateFormat")
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            var selectedDate: Date? = null
            try {
                // A date that fails to parse is only logged; selectedDate then stays null and no
                // prefill happens.
                selectedDate = sdf.parse(filterSelections!!.date)
            } catch (e: Exception) {
                Timber.e(e)
            }
            if (selectedDate != null && slot != null) {
                val fromTime = Timer(slot.startTime)
                val toTime = Timer(slot.endTime)
                // The duration Timer is built from the minute difference between the slot's end
                // and start, so the form receives the whole slot length next to the filter's own
                // start and duration.
                val duration = Timer(toTime.diffInMinute(fromTime))
                val startTime = Timer(filterSelections!!.startTime)
                val formInput = FormInputModel(
                    selectedDate,
                    fromTime,
                    duration,
                    filterSelections!!.capacity ?: -1,
                    startTime,
                    Timer(filterSelections!!.durationMinutes)
                )
                binding.spaceBookingForm.fillForm(formInput)
            }
        }
        // Cleared even when no slot or date matched, so later availability updates never prefill
        // again.
        filterSelections = null
    }

    /**
     * Runs on every successful space load and reconfigures the whole screen from the
     * BookSpaceItem.
     */
    private fun showThisSpace(spaceItem: BookSpaceItem) {
        hideLoading()
        if (spaceItem.title.isValid()) {
            cbreToolbar.setTitle(spaceItem.title)
        }
        // Either payment option counts; the flag only selects the PaymentMethod sent in book().
        requiresPayment = spaceItem.payLater || spaceItem.payNow
        // Display-only spaces hide the form, the custom fields and the button, so
        // validateAndSubmitData cannot be reached for them.
        if (spaceItem.isDisplayOnly) {
            binding.spaceBookingForm.visibility = View.GONE
            binding.customFieldsContainer.visibility = View.GONE
            binding.bookNowBtn.visibility = View.GONE
        } else {
            binding.spaceBookingForm.visibility = View.VISIBLE
            binding.customFieldsContainer.visibility = View.VISIBLE
            binding.bookNowBtn.visibility = View.VISIBLE
        }
        if (spaceItem.externalLinks.links.isValid()) {
            binding.externalLinksView.visibility = View.VISIBLE
        } else {
            binding.externalLinksView.visibility = View.GONE
        }
        // The analytics event sent by the external links depends on whether the space can be
        // booked.
        val event = if (spaceItem.isDisplayOnly) AnalyticsEvent.EXT_LINK_NON_BOOKABLE_INFO else AnalyticsEvent.EXT_LINK_BOOKABLE_INFO
        binding.externalLinksView.initExternalLinks(spaceItem.externalLinks, event, AnalyticsCategory.SPACES) {
            handleExternalLinkPress(spaceItem, it)
        }
        if (spaceItem.doesRequireApproval) {
            binding.requiresApprovalLabel.visibility = View.VISIBLE
        } else {
            binding.requiresApprovalLabel.visibility = View.GONE
        }
        binding.cvSpace.visibility = View.VISIBLE
        // Set on every load, replacing the earlier listener, so a click always validates against
        // the current views.
        binding.bookNowBtn.setOnClickListener { validateAndSubmitData() }
        binding.imageSlider.load(spaceItem.imageSlider, spaceItem.title, spaceItem.location)
        // Despite its name, this holds the seat text, which is passed first to the description
        // view.
        val state = getString(R.string.spaces_seats_upto, spaceItem.seats)
        val duration = SpacesUtil.getDurationDescription(spaceItem.minimumBookingMinutes, spaceItem.maximumBookingMinutes, context)
        val cutOff = SpacesUtil.getReservationCutoffDescription(spaceItem.bookingCutoffMinutes, context)
        binding.spaceDescriptionView.load(
            state,
            spaceItem.feeAndPeriod,
            spaceItem.description,
            spaceItem.features,
            duration,
            cutOff,
            spaceItem.paymentTiers
        ) {
            // Called back by the description view to show the space's payment tiers in a dialog.
            PaymentTiersDialog.newInstance(
                spaceItem.title,
                spaceItem.paymentTiers,
                spaceItem.blockInMinute,
                spaceItem.isDiscountAvailable
            ).show(parentFragmentManager, null)
        }
        binding.spaceBookingForm.load(
            spaceItem.seatsCapacity,
            spaceItem.blockInMinute,
            spaceItem.minBookingDuration,
            spaceItem.maxBookingDuration,
            parentFragmentManager
        )
        // The form's callback opens the calendar for this space, passing bookingDaysAdvanced
        // along.
        binding.spaceBookingForm.setCallBackListener {
            SpaceCalendarFragment.newInstance(
                spaceItem.spaceId,
                screenTitle,
                spaceItem.bookingDaysAdvanced
            ).display(activity)
        }
        // Applied once and then dropped, so a later reload does not overwrite what the user has
        // since entered.
        formInputModel?.let {
            binding.spaceBookingForm.fillForm(it)
            formInputModel = null
        }
        binding.customFieldsContainer.setCustomFields(parentFragmentManager,
            spaceItem.customFields,
            this.lifecycleScope)
        // With a pending filter, the day's availability is requested; the answer reaches
        // showAvailabilityList, which still needs filterSelections, so it must not be cleared
        // here.
        filterSelections?.let {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val newDate = sdf.parse(it.date)
                if (newDate != null) {
                    val startCalendar = Calendar.getInstance()
                    startCalendar.time = newDate
                    // The parsed date lands in a Calendar from the default time zone, at midnight
                    // of that day.
                    viewModel.getDayAvailability(startCalendar)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        privacyPolicy = spaceItem.privacyPolicy
        terms = spaceItem.terms
        // The policies are cached even for display-only spaces, but their views are rendered only
        // when the space can be booked.
        privacyPolicy?.takeIf { !spaceItem.isDisplayOnly }?.let {
            binding.privacyPolicyView.render(
                it,
                true,
                false,
                {},
                AnalyticsScreen.T_C_PRIVACY,
                AnalyticsCategory.SPACES
            )
        }
        terms?.takeIf { !spaceItem.isDisplayOnly }?.let {
            // The terms view receives true as its second argument only when no privacy policy
            // exists, while the privacy view always receives true; the third argument is false
            // here and true in validateForms.
            binding.termsPolicyView.render(
                it,
                privacyPolicy == null,
                false,
                {},
                AnalyticsScreen.T_C_GENERAL,
                AnalyticsCategory.SPACES
            )
        }
    }

    private fun handleExternalLinkPress(bookSpaceItem: BookSpaceItem, link: ExternalLinksFieldsModel) {
        // Forwards the link together with the space's title and id, so the click handling can
        // report which space it came from.
        AndroidUtil.handleExternalLinkClick(
            requireView(),
            link,
            AnalyticsParameter.SPACE_NAME,
            bookSpaceItem.title,
            EventParameter.SPACE_ID.key,
            EventCategory.SPACES,
            AnalyticsCategory.SPACES,
            bookSpaceItem.spaceId,
            null
        )
    }

    private fun validateAndSubmitData() {
        val areFormsValid = validateForms()
        // Invalid forms stop here; validateForms has already scrolled to the problem and
        // re-rendered the unchecked mandatory policies.
        if (areFormsValid) {
            if (privacyPolicy == null && terms == null) {
                book()
            } else {
                // With a policy present, booking waits for the policies observer in onCreate;
                // without a connection nothing happens.
                Utility.ifNetworkConnected(requireContext()) {
                    viewModel.acceptPolicies(privacyPolicy, terms)
                }
            }
        }
    }

    private fun book() {
        // Images are uploaded first, and the form data is read only inside the completion
        // callback, once every upload has finished.
        Utility.ifNetworkConnected(context) {
            binding.customFieldsContainer.uploadImagesIfNecessary(parentFragmentManager, object : CustomFieldsContainer.UploadCompleteListener { override fun onComplete() {
                val formData = binding.spaceBookingForm.getFormData()
                val customFormData = binding.customFieldsContainer.getData()
                val currentBookMethod = if (requiresPayment) PaymentMethod.NOW else PaymentMethod.BOOK_NOW
                // If the space was never loaded, an empty id is sent.
                viewModel.onBookNowClick(formData, customFormData, currentBookMethod, viewModel.spaceItem?.spaceId ?: "")
            } })
        }
    }

    /**
     * All four checks run before anything scrolls or re-renders, so every unchecked mandatory
     * policy is flagged in one pass, even when the form above it is also invalid.
     */
    private fun validateForms(): Boolean {
        val isValidForm = binding.spaceBookingForm.validateData().first
        val isCustomValidFields = binding.customFieldsContainer.validateData().first
        val mustShowErrorPrivacy = privacyPolicy?.takeIf { it.isMandatory && !binding.privacyPolicyView.isChecked() } != null
        val  mustShowErrorTerm = terms?.takeIf { it.isMandatory && !binding.termsPolicyView.isChecked() } != null
        if (!isValidForm!!) {
            // The booking form takes priority when scrolling; validateData is called again here to
            // get the failing view, and the second value is asserted non-null whenever the form is
            // invalid.
            binding.cvSpace.scrollTo(0, binding.spaceBookingForm.validateData().second!!.top)
        } else if (!isCustomValidFields) {
            binding.customFieldsContainer.validateData().second?.let {
                // The error view's top is relative to its container, so the container's top is
                // added: a container at 800 and a field at 150 scroll to 950.
                binding.cvSpace.scrollTo(0, binding.customFieldsContainer.top + it.top)
            }
        }
        // A mandatory policy left unchecked is rendered again with the third argument true.
        privacyPolicy?.takeIf { it.isMandatory && !binding.privacyPolicyView.isChecked() }?.let {
            binding.privacyPolicyView.render(it,
                true,
                true,
                {},
                AnalyticsScreen.T_C_PRIVACY,
                AnalyticsCategory.SPACES)
        }
        terms?.takeIf { it.isMandatory && !binding.termsPolicyView.isChecked() }?.let {
            binding.termsPolicyView.render(
                it,
                privacyPolicy == null,
                true,
                {},
                AnalyticsScreen.T_C_GENERAL,
                AnalyticsCategory.SPACES
            )

        }
        // True only when both forms pass and no mandatory policy is left unchecked.
        return isValidForm && isCustomValidFields && !mustShowErrorPrivacy && !mustShowErrorTerm
    }

    /**
     * Called only from handleState, for a successful booking that returns a message but no cost
     * data.
     */
    private fun presentBookingSuccess(requiresApproval: Boolean, successMessage: String) {
        val confirmationModel = SpacesUtil.getConfirmationModel(
            resourceWrapper,
            requiresApproval,
            getString(R.string.spaces_checkout_title),
            successMessage)
        val fragment = ConfirmationFragment.newInstance(confirmationModel)
        // SharedSpaceFragment is set as its mainFragmentClass, the same fragment onBackPressed
        // navigates back to.
        fragment.mainFragmentClass = SharedSpaceFragment::class.java
        fragment.display(requireActivity())
    }

}
