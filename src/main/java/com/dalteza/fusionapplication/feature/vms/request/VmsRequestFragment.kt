/*
 * Builds and runs the form for requesting a visitor invitation from the tenant and building
 * settings passed in the arguments. The settings configure the fixed parts of the screen, and the
 * view model's `ViewState` supplies visit types, selectable days, time windows and floor text
 * through `handleState`. Arrival, departure, floor and visitor-card input is checked in
 * `validateForm`, and only a fully valid form is split into date and time strings for
 * `viewModel.submit`. Back presses from the toolbar, or from the activity's `FragmentRouter`
 * between `onStart` and `onStop`, go through `checkFields`, which asks for confirmation once
 * anything has been entered.
 */
package com.dalteza.fusionapplication.feature.vms.request

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.customview.FooterButton
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentVmsRequestBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationListFragment
import com.dalteza.fusionapplication.feature.vms.model.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.request.model.VmsRequestState
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import timber.log.Timber

/**
 * Hilt generates `Hilt_VmsRequestFragment` as a subclass of `CbreFragment`, so this class inherits
 * `cbreToolbar`, `onBackPressed`, the loading calls and `handleFailure` through it.
 */
@AndroidEntryPoint(CbreFragment::class)
class VmsRequestFragment : Hilt_VmsRequestFragment(R.layout.fragment_vms_request), IFragmentListener {

    private val binding by viewBinding(FragmentVmsRequestBinding::bind)
    internal val viewModel by viewModels<VmsRequestViewModel>()

    /**
     * Holds the visitor cards in display order, starting with the one from the layout. Its size is
     * what the footer count is compared against, and each card's `count` is its position plus one.
     */
    private val visitorDetailsViews = mutableListOf<VisitorDetailsView>()
    /**
     * The first invalid view found by the latest `validateForm` run, set only through `showError`.
     */
    private var errorView: View? = null

    /**
     * Both getters are evaluated on every access, so after the visit type changes they point to
     * the other departure field without any reassignment.
     */
    private val departureField: FormFieldView get() = if (viewModel.isSingleVisit) binding.singleDepartureField else binding.multiDepartureField
    private val departureView: View get() = if (viewModel.isSingleVisit) binding.singleDepartureField else binding.multiDepartureField
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the observer's lifecycle owner, so state updates are registered
        // once per fragment instance rather than once per view.
        viewModel.state.observe(this, this::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val extraTitle = arguments?.getString(TITLE_KEY)
        title = extraTitle
        extraTitle?.let {
            cbreToolbar.setTitle(it)
        }

        // Going back from the toolbar takes the same path as an activity back event, so a partly
        // filled form is never dropped without the abandon dialog.
        cbreToolbar.setOnBackClickListener { checkFields() }

        val settings: VisitorSettings? = arguments?.getParcelable(SETTINGS_KEY)
        // Without settings none of the fields can be configured, so the screen leaves at once and
        // nothing below is wired up.
        if (settings == null) {
            onBackPressed()
            return
        }

        viewModel.onViewCreated(settings)

        binding.imageHeader.setHeaderContent(settings.tenantName, null, settings.image)
        binding.imageHeader.setTextLarge()

        binding.buildingInfoRow.render(settings.buildingName, settings.buildingLocation, R.drawable.ic_location)

        binding.availableHoursRow.setOnClickListener {
            VisitingHoursBottomSheet.newInstance(settings.accessibleHours).show(parentFragmentManager, null)
        }

        binding.descriptionLabel.text = settings.visitorAccessInformation

        // A blank access text hides its divider and header too, so no empty section is left on
        // screen.
        if (settings.visitorAccessInformation.isBlank()) {
            binding.divider.isVisible = false
            binding.descriptionHeader.isVisible = false
            binding.descriptionLabel.isVisible = false
        }

        binding.sectionHeaderView.setHeader(getString(R.string.vms_invitation_details))

        binding.visitTypeField.hidePrice(true)
        binding.visitTypeField.listener = RadioFormFieldView.RadioCustomFieldListener {
            // Only an option whose label equals the single-visit string counts as a single visit;
            // any other choice is treated as a multi-visit. Exactly one departure field is shown
            // at a time.
            viewModel.updateSingleVisit(it.label == getString(R.string.vms_single_visit))
            binding.singleDepartureField.isVisible = viewModel.isSingleVisit
            binding.multiDepartureField.isVisible = !viewModel.isSingleVisit
            departureField.hideError()
        }

        binding.floorNumberField.setOnClickListener {
            MultiSelectBottomSheet.newInstance(viewModel.floors, getString(R.string.vms_floors)).apply {
                listener = MultiSelectBottomSheet.OnSelectedListener {
                    viewModel.updateFloors(it)
                }
            }.show(parentFragmentManager, null)
        }
        // The date-time fields need a fragment manager to show their pickers, and they use the
        // parent's, as the bottom sheets here do.
        binding.arrivalField.fragmentManager = parentFragmentManager
        binding.singleDepartureField.fragmentManager = parentFragmentManager
        binding.multiDepartureField.fragmentManager = parentFragmentManager

        binding.selectedFloorsInfo.state = InfoLabelView.State.INFO
        // Arrival and multi-visit departure are both limited by the same booking horizon from the
        // settings.
        binding.arrivalField.maxDateNotice = settings.acceptBookingsInDays
        binding.multiDepartureField.maxDateNotice = settings.acceptBookingsInDays

        // Enables input only when a date has been selected
        binding.singleDepartureField.enableInput = false
        binding.multiDepartureField.enableInput = false

        binding.arrivalField.listener = object : DateTimeInputView.DateTimeCustomFieldListener {
            override fun onDateSelected(calendar: Calendar) {
                viewModel.onArrivalDateSelected(calendar)
            }

            override fun onComplete(dateTime: String) {
                // `dateTime` is split on a space and its second part is taken as the time, so "D
                // 09:30" makes 09:30 the earliest single-visit departure. The departure is cleared
                // so that a value picked against an earlier arrival is not kept.
                binding.singleDepartureField.timeFrom = dateTime.split(" ")[1]
                binding.singleDepartureField.enableInput = true
                binding.multiDepartureField.enableInput = true
                departureField.value = FormFieldValue.EmptyValue
                departureField.hideError()
            }
        }

        binding.multiDepartureField.listener = object : DateTimeInputView.DateTimeCustomFieldListener {
            override fun onDateSelected(calendar: Calendar) {
                // The arrival time is passed only when arrival holds a `StringValue`; otherwise
                // the view model receives null.
                viewModel.onDepartureDateSelected(calendar, (binding.arrivalField.value as? FormFieldValue.StringValue)?.data?.split(" ")?.get(1))
            }
        }

        // The layout's card is number 1 and starts with removal disabled; it can only be removed
        // once a second card exists.
        binding.visitorDetailsView.count = 1
        binding.visitorDetailsView.setListener(this::removeVisitorDetails)
        visitorDetailsViews.add(binding.visitorDetailsView)

        binding.termsLabel.setText(spannable {
            normal(getText(R.string.terms_and_conditions)) + color(ContextCompat.getColor(requireContext(), R.color.error_text), "*")
        })

        binding.termsLabel.setText(spannable {
            normal(getText(R.string.terms_and_conditions)) + color(ContextCompat.getColor(requireContext(), R.color.error_text), "*")
        })

        binding.termsLabel.setOnClickListener {
            VmsTermsSheet.newInstance(settings.visitorPolicy).apply {
                // Accepting inside the sheet ticks the checkbox, which also fires the change
                // listener below and clears the terms error.
                listener = VmsTermsSheet.TermsAcceptListener {
                    binding.termsView.setChecked(true)
                }
            }.show(parentFragmentManager, null)
        }

        // Resets the label from the red error styling that `validateForm` applies back to normal
        // text, keeping only the asterisk red.
        binding.termsView.setCustomOnCheckedChangeListener { _, _ ->
            binding.termsLabel.setText(spannable {
                color(ContextCompat.getColor(requireContext(), R.color.text_color), normal(getText(R.string.terms_and_conditions))) + color(ContextCompat.getColor(requireContext(), R.color.error_text), "*")
            })
            binding.termsErrorView.isVisible = false
        }

        // The footer changes the count one step at a time: going from 2 to 3 adds card 3, and
        // going from 2 to 1 removes the last card. When the count equals the list size, neither
        // branch runs.
        binding.submitBtn.countListener = FooterButton.CountListener { count ->
            if (count > visitorDetailsViews.size) {
                addVisitorDetails(count)
            } else if (count < visitorDetailsViews.size) {
                removeVisitorDetails(visitorDetailsViews.last())
            }
        }
        // The number of visitor cards is capped by the building's visitor limit.
        binding.submitBtn.max = settings.maxVisitors
        binding.submitBtn.setOnClickListener {
            validateForm()
        }
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as FragmentRouter).setListener(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as FragmentRouter).setListener(null)
    }

    override fun onEvent(eventType: Int) {
        // Only event type 1 is treated as a back request; every other value is ignored.
        if (eventType == 1) {
            checkFields()
        }
    }

    /**
     * The first field that has a value is enough to show the dialog, in this order: floors,
     * arrival, the current departure field, then any visitor card that is not empty. An untouched
     * form leaves straight away.
     */
    private fun checkFields() {
        when {
            binding.floorNumberField.value.valueExists() -> showAbandonDialog()
            binding.arrivalField.value.valueExists() -> showAbandonDialog()
            departureField.value.valueExists() -> showAbandonDialog()
            visitorDetailsViews.firstOrNull { !it.isEmpty() } != null -> showAbandonDialog()
            else -> {
                onBackPressed()
            }
        }
    }

    private fun showAbandonDialog() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.VMS_ABANDON_FORM, object : CbreModalDialog.ModalListener {
            override fun onCtaClicked() {
                onBackPressed()
            }
        }).show(parentFragmentManager, null)
    }

    /**
     * `count` is the number shown on the new card; the count listener passes the new total, so it
     * equals the new list size.
     */
    private fun addVisitorDetails(count: Int) {
        val view = VisitorDetailsView(requireContext())
        // Every card holds the same fields under the same ids, and only the layout's first card is
        // there again when the screen is recreated: an added card saves no state, so its text
        // can't land in the first card's fields.
        view.isSaveFromParentEnabled = false
        view.count = count
        view.isRemoveEnabled = true
        view.setListener(::removeVisitorDetails)
        binding.container.addView(view)
        visitorDetailsViews.add(view)

        // When the second card is added, the first card also becomes removable;
        // `removeVisitorDetails` disables it again when only one card is left.
        if (visitorDetailsViews.size == 2) {
            visitorDetailsViews.first().isRemoveEnabled = true
        }
    }

    internal fun handleState(resource: Resource<VmsRequestState>) {
        when (resource) {
            is Resource.Success -> {
                hideLoading()
                // `ViewState` reconfigures the fields, while `Submitted` leaves for the
                // confirmation screen, whose main fragment is the invitation list.
                when (val data = resource.data) {
                    is VmsRequestState.ViewState -> {
                        binding.availableHoursRow.render(getString(R.string.vms_accessible_hours), data.openingHours, R.drawable.ic_clock, R.drawable.ic_info_circle)

                        binding.visitTypeField.options = data.visitTypes

                        binding.arrivalField.selectableDays = data.availableArrivalDays
                        binding.multiDepartureField.selectableDays = data.availableDepartureDays
                        binding.arrivalField.timeFrom = data.arrivalTimeFrom
                        binding.arrivalField.timeTo = data.arrivalTimeTo
                        binding.singleDepartureField.timeFrom = data.departureTimeFrom
                        binding.singleDepartureField.timeTo = data.departureTimeTo
                        binding.multiDepartureField.timeFrom = data.departureTimeFrom
                        binding.multiDepartureField.timeTo = data.departureTimeTo

                        // A null floor text leaves the field's current value in place, but a
                        // non-null one replaces it and clears the floor error.
                        data.floorFieldText?.let {
                            binding.floorNumberField.value = FormFieldValue.StringValue(it)
                        }

                        binding.selectedFloorsInfo.label = data.floorInfoText
                        binding.selectedFloorsInfo.isVisible = !data.floorInfoText.isNullOrBlank()

                        binding.floorNumberField.hideError()
                    }
                    is VmsRequestState.Submitted -> {
                        AnalyticsUtil.trackEvent(requireContext(), EventName.VMS_REQUEST_SUBMITTED, EventCategory.VMS)
                        ConfirmationFragment.newInstance(data.confirmationModel).apply {
                            setMainFragmentClass(VmsInvitationListFragment::class.java)
                        }.display(requireActivity())
                    }
                }
            }
            is Resource.Loading -> {
                showLoading()
            }
            is Resource.Failure -> {
                // The lambda is passed to the base class's `handleFailure`; it logs the throwable
                // and shows a generic dialog that tracks its own dismissal.
                handleFailure(resource.throwable) {
                    Timber.e(resource.throwable)
                    CbreModalDialog.newInstance(getString(R.string.common_something_went_wrong), SpannableString(getString(R.string.common_failed_request)), ContextCompat.getDrawable(requireContext(), R.drawable.ic_visitor_card_error), getString(R.string.common_close)).apply {
                        setListener(object : CbreModalDialog.ModalListener {
                            override fun onDismissed() {
                                super.onDismissed()
                                AnalyticsUtil.trackEvent(requireContext(), EventName.VMS_ERROR_DISMISSED, EventCategory.VMS)
                            }
                        })
                    }.show(parentFragmentManager, null)
                }
            }
        }
    }

    /**
     * Every check runs, even after a failure, so all errors are shown together. `errorView` ends
     * up as the first failure among floors, arrival, departure and the visitor cards in that
     * order; the terms check never sets it.
     */
    private fun validateForm() {
        var shouldScroll = false
        var validated = true
        // The floor check goes by the view model's selection, not the field's text. It passes
        // `true` because it is the first check, so a floor error is always the scroll target.
        if (viewModel.floors.firstOrNull { it.isSelected } == null) {
            validated = showError(true, binding.floorNumberField)
            binding.floorNumberField.showError()
        }

        if (binding.arrivalField.shouldShowError()) {
            validated = showError(validated, binding.arrivalField)
            binding.arrivalField.showError()
        }

        if (departureField.shouldShowError()) {
            validated = showError(validated, departureView)
            departureField.showError()
        }

        if (!binding.termsView.isChecked()) {
            binding.termsErrorView.label = getString(R.string.vms_terms_error)
            binding.termsErrorView.isVisible = true
            binding.termsView.setButtonColor(ContextCompat.getColor(requireContext(), R.color.error_text))
            binding.termsLabel.setText(spannable { color(ContextCompat.getColor(requireContext(), R.color.error_text), normal(getText(R.string.terms_and_conditions)) + "*") })
            validated = false
        }

        val visitorDetails = mutableListOf<VisitorDetailsView.VisitorDetails>()
        visitorDetailsViews.forEach { visitorDetailsView ->
            val visitorDetail = visitorDetailsView.getDetails()
            if (visitorDetail == null) {
                validated = showError(validated, visitorDetailsView)
                if (!visitorDetailsView.isExpanded) {
                    visitorDetailsView.isExpanded = true
                    shouldScroll = true
                }
            } else {
                visitorDetails.add(visitorDetail)
            }
        }

        // With no valid visitor at all the form is never submitted, whatever the other checks
        // returned.
        validated = if (visitorDetails.isEmpty()) false else validated
        // Copied to a local so the delayed scroll still has the view after `errorView` is cleared.
        val tempErrorView = errorView
        if (validated) {
            binding.submitBtn.hideKeyboard()
            // Arrival "D 09:30" gives date D and time 09:30. A single visit reuses the arrival
            // date and takes the single departure field's whole value as its time; a multi-visit
            // splits its own "date time" value.
            viewModel.submit(
                title,
                (binding.arrivalField.value as FormFieldValue.StringValue).data.split(" ")[0],
                (binding.arrivalField.value as FormFieldValue.StringValue).data.split(" ")[1],
                if (viewModel.isSingleVisit)
                    (binding.arrivalField.value as FormFieldValue.StringValue).data.split(" ")[0]
                else
                    (binding.multiDepartureField.value as FormFieldValue.StringValue).data.split(" ")[0],
                if (viewModel.isSingleVisit)
                    (binding.singleDepartureField.value as FormFieldValue.StringValue).data
                else
                    (binding.multiDepartureField.value as FormFieldValue.StringValue).data.split(" ")[1],
                visitorDetails
            )
        } else if (tempErrorView != null) {
            // Scrolling to `top` before the expanded card has been laid out would use stale
            // positions, so the scroll waits for the next layout change, then another 50 ms. The
            // listener removes itself so that only one scroll happens.
            if (shouldScroll) {
                // Wait for the expanded visitor details to be laid out before scrolling
                binding.scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        binding.scrollView.postDelayed({
                            binding.scrollView.smoothScrollTo(0, tempErrorView.top)
                            errorView = null
                        }, 50)
                        binding.scrollView.removeOnLayoutChangeListener(this)
                    }
                })
            } else {
                binding.scrollView.smoothScrollTo(0, tempErrorView.top)
            }
        }
    }

    /**
     * Cards are renumbered from 1 after a removal: removing card 2 of 1, 2, 3 leaves 1, 2. Setting
     * the footer count to the new size keeps it equal to the list size, so the count listener has
     * nothing to add or remove.
     */
    private fun removeVisitorDetails(detailsView: VisitorDetailsView) {
        binding.container.removeView(detailsView)
        visitorDetailsViews.remove(detailsView)
        if (visitorDetailsViews.size == 1) {
            visitorDetailsViews.first().isRemoveEnabled = false
        }

        visitorDetailsViews.forEachIndexed { index, visitorDetailsView ->
            visitorDetailsView.count = index + 1
        }
        binding.submitBtn.count = visitorDetailsViews.size
    }

    // Remembers the first invalid view to scroll to; always reports the form as invalid
    private fun showError(validated: Boolean, view: View): Boolean {
        // Only the first error recorded in a run becomes the scroll target. Callers pass in the
        // running result, which is already false after any earlier failure.
        if (validated) {
            errorView = view
        }
        return false
    }

    companion object {
        private const val TITLE_KEY = "title"
        private const val SETTINGS_KEY = "settings"

        /**
         * The keys match those read in `onViewCreated`. Settings are read back with
         * `getParcelable`, and a missing title leaves the toolbar title unchanged.
         */
        fun newInstance(title: String?, settings: VisitorSettings) = VmsRequestFragment().apply {
            arguments = bundleOf(
                TITLE_KEY to title,
                SETTINGS_KEY to settings
            )
        }
    }
}
