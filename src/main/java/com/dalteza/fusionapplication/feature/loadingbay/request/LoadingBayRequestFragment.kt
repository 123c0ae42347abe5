/*
 * Shows one loading bay's details and a booking form, and sends the filled form to
 * LoadingBayRequestViewModel. newInstance packs the bay and an optional earlier request into the
 * arguments. onCreate unpacks them and asks the view model for a state, and onViewCreated wires
 * the form fields and observes that state. handleState routes each Resource to the loading
 * indicator, to displayLoadingBay (which fills the form) or to an error modal. The submit button
 * checks the required fields, and submit() hands their values to the view model. buildingIndex,
 * floorIndex and canSubmit are the state shared between these steps.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request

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
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentLoadingBayRequestBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayMainFragment
import com.dalteza.fusionapplication.feature.loadingbay.model.BayRequest
import com.dalteza.fusionapplication.feature.loadingbay.model.LoadingBayResponse
import com.dalteza.fusionapplication.feature.loadingbay.request.model.LoadingBayRequestState
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.scrollToChildView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * The base class is named in the annotation, so the fragment gets CbreFragment's members
 * (cbreToolbar, showLoading, hideLoading, handleFailure) through the Hilt superclass, which also
 * receives the layout id.
 */
@AndroidEntryPoint(CbreFragment::class)
class LoadingBayRequestFragment() :
    Hilt_LoadingBayRequestFragment(R.layout.fragment_loading_bay_request) {
    companion object {
        private const val ARG_KEY_LOADING_BAY = "bay"
        private const val ARG_KEY_REQUEST = "request"

        /**
         * bayRequest defaults to null and is stored as a null argument. onCreate reads it back as
         * nullable and passes it straight to viewModel.getState.
         */
        fun newInstance(loadingBayResponse: LoadingBayResponse, bayRequest: BayRequest? = null) =
            LoadingBayRequestFragment().apply {
                arguments = bundleOf(
                    ARG_KEY_LOADING_BAY to loadingBayResponse,
                    ARG_KEY_REQUEST to bayRequest,
                )
            }
    }

    /**
     * The view model is scoped to this fragment, so it keeps its state across view re-creation
     * within the same fragment.
     */
    private val viewModel: LoadingBayRequestViewModel by viewModels()

    private val binding by viewBinding(FragmentLoadingBayRequestBinding::bind)
    /**
     * Set to true at the start of each submit tap. The first empty required field clears it in
     * scrollToError, which stops the tap before submit. submit() also clears it afterwards.
     */
    private var canSubmit: Boolean = false
    private var bayRequest: BayRequest? = null
    lateinit var loadingBay: LoadingBayResponse

    /**
     * A value of -1 means no building or floor has been picked yet. displayLoadingBay only copies
     * the state's index while the value is still negative, so a user's choice survives later
     * states.
     */
    private var buildingIndex: Int = -1
    private var floorIndex: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bay argument is cast as non-null, so a fragment built without newInstance fails
        // here. The request argument is allowed to be absent.
        loadingBay = arguments?.get(ARG_KEY_LOADING_BAY) as LoadingBayResponse
        bayRequest = arguments?.get(ARG_KEY_REQUEST) as BayRequest?
        viewModel.loadingBay = loadingBay

        // The state is only requested when a network connection exists. Without one, nothing here
        // triggers getState and the form stays unfilled.
        Utility.ifNetworkConnected(requireContext()) {
            viewModel.getState(bayRequest)
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? FragmentRouter)
            ?.setBottomNavigationVisibility(View.GONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(requireContext().getColor(R.color.white))

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // handleState never touches a dead binding.
        viewModel.state.observe(viewLifecycleOwner, ::handleState)

        cbreToolbar.apply {
            setTitle(this@LoadingBayRequestFragment.loadingBay.name)
        }
        binding.apply {
            imageHeaderView.setHeaderContent(loadingBay.name, null, loadingBay.image)
            buildingInfoRow.render(
                getString(R.string.loading_bay_address),
                loadingBay.address,
                R.drawable.ic_location
            )
            // The address row, the description divider and the description header are each hidden
            // when their text is blank.
            buildingInfoRow.isVisible = loadingBay.address.isNotBlank()
            descriptionLabel.displayValidText(loadingBay.description)
            divider.isVisible = loadingBay.description.isNotBlank()
            descriptionHeader.isVisible = loadingBay.description.isNotBlank()

            sectionHeaderView.setHeader(getString(R.string.loading_bay_request_details))

            buildingField.fragmentManager = parentFragmentManager
            buildingField.hideQuantityAndPriceControls = true
            // Selection cascades down the form: picking a building enables the floor field, and
            // picking a floor enables the shop field. Both start disabled, so they open in that
            // order.
            buildingField.listener = SelectionFormFieldView.SelectionCustomViewListener {
                buildingIndex = it
                floorNumberField.enableInput = true
            }

            floorNumberField.fragmentManager = parentFragmentManager
            floorNumberField.enableInput = false
            floorNumberField.hideQuantityAndPriceControls = true
            floorNumberField.listener = SelectionFormFieldView.SelectionCustomViewListener {
                floorIndex = it
                shopNumberField.enableInput = true
            }

            shopNumberField.hint = getString(R.string.loading_bay_shop_hint)
            shopNumberField.enableInput = false // Will be enabled after a floor is selected
            // The shop number is limited to three characters and shown in capitals.
            shopNumberField.maximumCharacters = 3
            shopNumberField.isAllCaps = true

            accessDateField.fragmentManager = parentFragmentManager
            // A picked date only triggers the time calculation. The resulting times come back
            // through the observed state as availableTimes, which fills and enables
            // arrivalTimeField.
            accessDateField.listener = DateFormFieldView.DateCustomFieldViewListener {
                viewModel.calculateAvailableTimes(it)
            }

            arrivalTimeField.fragmentManager = parentFragmentManager
            arrivalTimeField.hideQuantityAndPriceControls = true
            arrivalTimeField.enableInput = false // Will be enabled by ui state

            // The minimum-notice hint is shown only when bookingNotice is above zero. For example,
            // a notice of 0 hides it, while a notice of 2 shows it with 2 formatted into the
            // string.
            arrivalTimeInfo.isVisible = loadingBay.bookingNotice > 0
            arrivalTimeInfo.state = InfoLabelView.State.INFO
            arrivalTimeInfo.label = (
                getString(
                    R.string.loading_bay_min_arrival_time,
                    loadingBay.bookingNotice
                )
            )

            vehicleDetailsField.fragmentManager = parentFragmentManager
            // The order is lorry then van. displayLoadingBay matches a saved vehicleData against
            // these titles to preselect one.
            vehicleDetailsField.options = (
                listOf(
                    QuantityPriceOption(getString(R.string.loading_bay_lorry)),
                    QuantityPriceOption(getString(R.string.loading_bay_van))
                )
            )
            vehicleDetailsField.hideQuantityAndPriceControls = true

            registrationNumberField.hint = getString(R.string.loading_bay_registration_number_hint)

            commentsField.hint = getString(R.string.loading_bay_remarks_hint)

            // Each required field is checked in form order. Every empty one shows an error, but
            // only the first scrolls into view, because scrollToError clears canSubmit.
            // commentsField is not checked, so it stays optional.
            submitBtn.setOnClickListener {
                // submit
                canSubmit = true
                checkFormView(buildingField)
                checkFormView(floorNumberField)
                checkFormView(shopNumberField)
                checkFormView(accessDateField)
                checkFormView(arrivalTimeField)
                checkFormView(companyField)
                checkFormView(vehicleDetailsField)
                checkFormView(registrationNumberField)

                if (!canSubmit) return@setOnClickListener

                // A non-empty comment puts a review-required modal first, and submit runs only
                // when its call to action is tapped. Without a comment, submit runs at once.
                if (binding.commentsField.value.valueExists()) {
                    // Show an modal stating a comment was left that will require review before submitting.
                    CbreModalDialog.newInstance(
                        CbreModalDialog.DisplayMode.REVIEW_REQUIRED,
                        object : CbreModalDialog.ModalListener {
                            override fun onCtaClicked() {
                                submit()

                            }
                        })
                        .show(parentFragmentManager, null)
                } else {
                    submit()
                }
            }
        }
    }

    /**
     * Selection fields give their chosen title as the first element of a SelectionValue, or ""
     * when there is none. The access date is read from a StringValue. The indices sent are those
     * set by the selection listeners or seeded from the state.
     */
    fun submit() {
        viewModel.submit(
            buildingIndex,
            floorIndex,
            binding.shopNumberField.text,
            binding.companyField.text,
            (binding.vehicleDetailsField.value as FormFieldValue.SelectionValue).data.first as String? ?: "",
            binding.registrationNumberField.text,
            (binding.accessDateField.value as FormFieldValue.StringValue).data,
            (binding.arrivalTimeField.value as FormFieldValue.SelectionValue).data.first as String? ?: "",
            binding.commentsField.getText(),
        )

        canSubmit = false
    }

    /**
     * Views that are not FormFieldView are ignored. A FormFieldView with a value passes silently
     * and leaves canSubmit as it was.
     */
    private fun checkFormView(view: View) {
        if (view !is FormFieldView) return

        if (!view.value.valueExists()) {
            view.showError()
            scrollToError(view)
        }
    }

    /**
     * The scroll happens only while canSubmit is still true. The first failing field clears it, so
     * later failures in the same tap keep the scroll position on the first error.
     */
    private fun scrollToError(view: View) {
        if (canSubmit) {
            canSubmit = false
            binding.apply {
                scrollView.scrollToChildView(view)
            }
        }
    }

    private fun handleState(state: Resource<LoadingBayRequestState>) {
        when (state) {
            is Resource.Success -> {
                displayLoadingBay(state.data)
            }

            is Resource.Loading -> {
                showLoading()
            }

            is Resource.Failure -> {
                // The lambda handles only LoadingBayRequestError. The dialog title comes from its
                // subtype (generic or visit quota), and its body is the throwable's message. Other
                // failures are left to handleFailure itself.
                handleFailure(state.throwable, { throwable ->
                    if (throwable is LoadingBayRequestError) {
                        Timber.e(throwable)
                        CbreModalDialog.newInstance(
                            when (throwable) {
                                is LoadingBayRequestError.GenericError -> getString(R.string.loading_bay_error_generic)
                                is LoadingBayRequestError.MaxQuotaError -> getString(R.string.loading_bay_error_visits)
                            },
                            SpannableString(throwable.message),
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_event_cancel_cross
                            ),
                            getString(R.string.common_close),
                            null,
                            false,
                            object : CbreModalDialog.ModalListener {
                                // Closing the error modal records a dismissal event carrying the
                                // bay id and name, with the id also used as the label.
                                override fun onDismissed() {
                                    super.onDismissed()
                                    AnalyticsUtil.trackEventsWithMap(
                                        context,
                                        EventName.LOADING_BAY_ERROR_DISMISSED.key,
                                        EventCategory.LOADING_BAY.key,
                                        customLabel = loadingBay.id.toString(),
                                        mapOf(
                                            EventParameter.LOADING_BAY_ID.key to loadingBay.id.toString(),
                                            EventParameter.LOADING_BAY_NAME.key to loadingBay.name
                                        )
                                    )
                                }
                            })
                            .show(parentFragmentManager, null)
                    }
                })
            }
        }
    }

    private fun displayLoadingBay(data: LoadingBayRequestState) {
        // The loading indicator is hidden for every Success state before any branch runs.
        hideLoading()

        when (data) {
            is LoadingBayRequestState.Submitted -> {
                // The approval flag is sent as "true" or "false", depending on whether a comment
                // was entered, matching the case that showed the review modal.
                AnalyticsUtil.trackEventsWithMap(
                    context,
                    EventName.LOADING_BAY_REQUEST_SUBMITTED.key,
                    EventCategory.LOADING_BAY.key,
                    customLabel = loadingBay.id.toString(),
                    mapOf(
                        EventParameter.LOADING_BAY_ID.key to loadingBay.id.toString(),
                        EventParameter.LOADING_BAY_NAME.key to loadingBay.name,
                        EventParameter.LOADING_BAY_REQUIRES_APPROVAL.key to binding.commentsField.value.valueExists()
                            .toString()
                    )
                )
                // Display confirmation screen
                ConfirmationFragment.newInstance(data.confirmationModel).apply {
                    // The confirmation screen is given LoadingBayMainFragment as the screen it
                    // leads back to.
                    setMainFragmentClass(LoadingBayMainFragment::class.java)
                }.display(requireActivity())
            }

            is LoadingBayRequestState.ViewState.UnavailableLoadingBay -> {
                binding.apply {
                    // For an unavailable bay, the form is hidden and only the info rows remain.
                    // Height limits and the warning appear only when their text is non-blank,
                    // while opening hours always show.
                    formContainer.isVisible = false

                    heightLimitRow.isVisible = !data.heightLimitText.isNullOrBlank()
                    heightLimitRow.render(
                        getString(R.string.loading_bay_height_limits),
                        data.heightLimitText,
                        R.drawable.ic_car_garage
                    )

                    openingHoursRow.isVisible = true
                    openingHoursRow.render(
                        getString(R.string.loading_bay_opening_hours),
                        data.openingHoursText,
                        R.drawable.ic_clock
                    )

                    warningLabelView.isVisible = !data.infoLabelText.isNullOrBlank()
                    warningLabelView.state = data.infoLabelState
                    warningLabelView.label = data.infoLabelText
                }
            }

            is LoadingBayRequestState.ViewState.AvailableLoadingBay -> {
                binding.apply {
                    formContainer.isVisible = true

                    heightLimitRow.isVisible = !data.heightLimitText.isNullOrBlank()
                    heightLimitRow.render(
                        getString(R.string.loading_bay_height_limits),
                        data.heightLimitText,
                        R.drawable.ic_car_garage
                    )

                    openingHoursRow.isVisible = true
                    openingHoursRow.render(
                        getString(R.string.loading_bay_opening_hours),
                        data.openingHoursText,
                        R.drawable.ic_clock
                    )

                    // The state's building and floor indices act only as defaults. They are
                    // ignored once the user has selected something, which keeps index values of
                    // zero or more.
                    if (buildingIndex < 0 && data.buildingIndex != null) buildingIndex =
                        data.buildingIndex
                    if (floorIndex < 0 && data.floorIndex != null) floorIndex = data.floorIndex

                    buildingField.options = data.buildings
                    // With a single building, item 0 is selected and the field is locked. With
                    // more than one, the current buildingIndex is used, which is -1 if nothing has
                    // been picked or seeded. For example, 3 buildings with no choice pass -1 and
                    // leave the field enabled.
                    buildingField.selectItem(if (data.buildings.size > 1) buildingIndex else 0)
                    buildingField.enableInput = data.buildings.size > 1

                    floorNumberField.options = data.floors
                    floorNumberField.selectItem(floorIndex)

                    accessDateField.selectableDays = data.availableDays.toTypedArray()
                    accessDateField.enableInput = true

                    arrivalTimeField.options = data.availableTimes
                    // The arrival time stays disabled until the date calculation yields at least
                    // one time. An empty list disables it again.
                    arrivalTimeField.enableInput = data.availableTimes.isNotEmpty()

                    // Saved company, vehicle, registration and shop values are written only into
                    // fields that are still empty. This keeps a later state from overwriting what
                    // the user typed.
                    if (!companyField.value.valueExists() && data.companyData != null) companyField.text =
                        data.companyData

                    if (!vehicleDetailsField.value.valueExists() && data.vehicleData != null) {
                        // indexOfFirst gives -1 when vehicleData matches neither option title, and
                        // that -1 is passed to selectItem as it is.
                        vehicleDetailsField.selectItem(vehicleDetailsField.options.indexOfFirst { it.title == data.vehicleData })
                    }

                    if (!registrationNumberField.value.valueExists() && data.regoData != null) registrationNumberField.text =
                        data.regoData

                    if (!shopNumberField.value.valueExists() && data.shop != null) shopNumberField.text =
                        data.shop
                }
            }
        }
    }
}
