/*
 * Shows the request form for one concierge service and sends the request, routing orders with a
 * positive cost through checkout. The service comes from the fragment arguments and is read in
 * onCreate, where the view model's subscription, cost and request-state streams are also observed.
 * onViewCreated fills the read-only contact fields, the service's custom fields and the
 * subscription picker. Save validates the custom fields, uploads images and asks the view model to
 * price the order. handleValidateResult then sends the request or opens checkout, and handleState
 * shows the confirmation once the request succeeds.
 */
package com.dalteza.fusionapplication.feature.concierge.request

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentConciergeRequestBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.concierge.checkout.ConciergeCheckoutFragment
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeService
import com.dalteza.fusionapplication.feature.concierge.model.ServiceRequestInfo
import com.dalteza.fusionapplication.feature.concierge.showConciergeConfirmation
import com.dalteza.fusionapplication.feature.concierge.type
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer
import com.dalteza.fusionapplication.feature.payment.model.mapToCaptureFields
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.setHtmlText
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.dalteza.fusionapplication.utility.observeFresh

/**
 * Hilt injects this fragment through the generated Hilt_ConciergeRequestFragment base, which
 * extends CbreFragment; theme, user, building, cbreToolbar and activityBottomNavigationHeight are
 * inherited from there.
 */
@AndroidEntryPoint(CbreFragment::class)
class ConciergeRequestFragment : Hilt_ConciergeRequestFragment(R.layout.fragment_concierge_request) {

    private val binding by viewBinding(FragmentConciergeRequestBinding::bind)
    private val viewModel: ConciergeRequestViewModel by viewModels()
    /**
     * Assigned in onCreate and read by nearly every method, so none of them may run before
     * onCreate.
     */
    private lateinit var service: ConciergeService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        // A missing key throws IllegalArgumentException, while a value that is not a
        // ConciergeService throws IllegalStateException.
        if (!bundle.containsKey("service")) {
            throw IllegalArgumentException("Bundle has no key service")
        }
        service = bundle.get("service") as? ConciergeService
            ?: throw IllegalStateException("Wrong type found in Bundle for key service")

        // All three observers are registered once per fragment instance, with the fragment itself
        // as lifecycle owner.
        viewModel.subscriptionData.observe(this) { handleSubscriptionOptions(it) }
        // A cost result the view model still holds was handled before recreation (its request sent,
        // its screen opened), so only later results act.
        viewModel.adHocOrderCostResult.observeFresh(this, ::handleValidateResult)
        viewModel.state.observe(this) { handleState(it) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.CONCIERGE_SEND_REQUEST.key)
        AnalyticsHelper.trackScreen(
            AnalyticsScreen.SERVICES_DETAIL_VIEW,
            AnalyticsCategory.CONCIERGE,
            mapOf(AnalyticsParameter.SERVICE_ID to service.id)
        )
        initControls()
    }

    companion object {

        /**
         * The keys written here are the ones onCreate and initControls read. The title may be
         * null; in that case initControls falls back to the service summary or leaves the heading
         * alone.
         */
        fun newInstance(service: ConciergeService, title: String?): ConciergeRequestFragment {
            val fragment = ConciergeRequestFragment()
            fragment.arguments = bundleOf("service" to service, "title" to title)
            return fragment
        }
    }

    private fun initControls() {
        // The theme's banner height overrides the layout only when it is positive; zero or
        // negative keeps the layout's own height.
        if (theme.banner_image_height > 0f) {
            binding.frameBanner.layoutParams.height = theme.banner_image_height.toInt()
        }

        cbreToolbar.setTitle(service.title)

        binding.btnSave.text = service.buttonText
        binding.btnSave.setOnClickListener { validateDataAndCallApi() }

        val serviceHeading = requireArguments().getString("title")
        // An HTML summary wins over the passed title. If neither is a valid string, tvDummy keeps
        // whatever text the layout gives it.
        if (JavaUtil.isValidStr(service.summary)) {
            binding.tvDummy.setHtmlText(service.summary.cleanTagWhiteSpacesHtml())
        } else if (JavaUtil.isValidStr(serviceHeading)) {
            binding.tvDummy.text = serviceHeading
        }
        // Each contact field is read-only and gets a label and value only when the profile value
        // is non-blank; a null name is skipped by the safe call.
        binding.etName.enableInput = false
        user.name?.takeIf { it.isNotBlank() }?.let {
            binding.etName.label = getString(R.string.name)
            binding.etName.text = it
        }

        binding.etCompany.enableInput = false
        building.tenant.takeIf { it.isNotBlank() }?.let {
            binding.etCompany.label = getString(R.string.company)
            binding.etCompany.text = it
        }

        binding.etMobile.enableInput = false
        user.mobileNumber.takeIf { it.isNotBlank() }?.let {
            binding.etMobile.label = getString(R.string.mobile)
            binding.etMobile.text = it
        }

        binding.etEmail.enableInput = false
        user.emailAddress.takeIf { it.isNotBlank() }?.let {
            binding.etEmail.label = getString(R.string.email)
            binding.etEmail.text = it
        }
        binding.image.load(service.image)
        binding.tvTitle.text = service.title

        // The container receives the fragment manager and lifecycle scope it needs to show dialogs
        // and run work for the custom fields, plus the currency symbol used in price display.
        binding.customFieldsContainer.setCustomFields(
            parentFragmentManager,
            service.customFields,
            lifecycleScope,
            service.currencySymbol
        )

        // Only hands the subscriptions to the view model; the picker is built later in
        // handleSubscriptionOptions when subscriptionData emits.
        viewModel.setupSubscriptionOptions(service.subscriptions)
        binding.scrollView.inset(activityBottomNavigationHeight)
    }


    /**
     * The radio field is added even for an empty list, but the container is made visible only when
     * options exist. A false first value with options disables submit, and nothing here re-enables
     * it. For example, (false, [A, B]) shows the plans with save disabled, while (true, []) shows
     * nothing and leaves save as it was.
     */
    internal fun handleSubscriptionOptions(state: Pair<Boolean, List<QuantityPriceOption>>) {
        val (_, options) = state
        addSubscriptionOptions(options, service.currencySymbol)
        if (options.isNotEmpty()) {
            showSubscriptionPlans()
            if (!state.first) {
                disableSubmitButton()
            }
        }
    }

    private fun showSubscriptionPlans() {
        binding.subscriptionContainer.visibility = View.VISIBLE
    }

    private fun addSubscriptionOptions(
        subscriptionOptions: List<QuantityPriceOption>,
        currencySymbol: String
    ) {
        // A mandatory field with id "subscriptions". Choosing an option reports its id to the view
        // model, which later supplies subscriptionPlanId and subscriptionFrequency.
        binding.subscriptionContainer.addView(RadioFormFieldView(context).apply {
            this.currencySymbol = currencySymbol
            fieldId = "subscriptions"
            options = subscriptionOptions
            label = getString(R.string.subscription_plan)
            isMandatory = true
            listener = RadioFormFieldView.RadioCustomFieldListener {
                viewModel.onSubscriptionOptionSelected(it.id)
            }
        })
    }

    private fun disableSubmitButton() {
        binding.btnSave.isEnabled = false
    }

    /**
     * Handles the cost-validation stream. Loading that carries partial data triggers the actual
     * service request with the current form data and chosen plan. Loading without data only shows
     * the spinner. A missing plan gets its own alert, while other failures go to handleFailure.
     * Success hides the spinner and routes by cost.
     */
    internal fun handleValidateResult(state: Resource<out AdHocOrderCostItem>) {
        when (state) {
            is Resource.Loading -> {
                if (state.partialData != null) {
                    viewModel.requestService(
                        service,
                        binding.customFieldsContainer.getData(),
                        viewModel.subscriptionPlanId
                    )
                } else {
                    showLoading()
                }
            }
            is Resource.Failure -> {
                if (state.throwable is NoPlanSelectedException) {
                    Utility.showAlert(context, getString(R.string.sub_select_plan))
                } else handleFailure(state)
            }
            is Resource.Success -> {
                hideLoading()
                navigateToCommonPayment(
                    state.data,
                    viewModel.subscriptionFrequency,
                    viewModel.subscriptionPlanId
                )
            }
        }
    }

    /**
     * Handles the stream for the request sent from handleValidateResult. On success, the view
     * model's returned name, id, approval flag and QR code URL drive the confirmation.
     */
    internal fun handleState(state: Resource<ConciergeRequestViewModel.ConciergeRequestState>) {
        when (state) {
            is Resource.Loading -> showLoading()
            is Resource.Failure -> handleFailure(state)
            is Resource.Success -> {
                navigateToRequestCompleteScreen(
                    state.data.serviceName,
                    state.data.serviceId,
                    state.data.requiresApproval,
                    state.data.qrCodeUrl
                )
            }
        }
    }

    private fun navigateToCommonPayment(
        adHocOrderCostItem: AdHocOrderCostItem,
        subscriptionFrequency: String?,
        subscriptionId: Int
    ) {
        // A total above zero opens checkout with the cost item and a snapshot of the service plus
        // the current custom field answers. A total of 0 skips checkout and confirms directly,
        // using the service's own title, id and approval flag.
        if (adHocOrderCostItem.totalCost > 0) {
            ConciergeCheckoutFragment.newInstance(
                adHocOrderCostItem,
                ServiceRequestInfo(
                    service.title,
                    service.type(),
                    service.requireApproval,
                    service.currencySymbol,
                    service.id,
                    binding.customFieldsContainer.getData().mapToCaptureFields(),
                    subscriptionId,
                    subscriptionFrequency
                )
            ).display(requireActivity())
        } else {
            navigateToRequestCompleteScreen(service.title, service.id, service.requireApproval, "")
        }
    }

    private fun validateCostFromServer() {
        // The cost check sends the current custom field data with the service id, and runs only
        // when a network connection is present.
        Utility.ifNetworkConnected(context) {
            viewModel.validateAdHocOrderCost(
                binding.customFieldsContainer.getData(),
                service.id
            )
        }
    }


    /**
     * The steps run in order: local validation, network check, image upload, then cost validation
     * from the upload's completion callback. If validation fails, nothing further happens here.
     */
    private fun validateDataAndCallApi() {
        val resultPair = binding.customFieldsContainer.validateData()
        if (resultPair.first) {
            Utility.ifNetworkConnected(requireActivity()) {
                // Uploading first means the data read later by validateCostFromServer and
                // requestService is taken only after the upload reports completion.
                binding.customFieldsContainer.uploadImagesIfNecessary(parentFragmentManager, object : CustomFieldsContainer.UploadCompleteListener { override fun onComplete() {
                    validateCostFromServer()
                } })
            }
        }
    }

    private fun navigateToRequestCompleteScreen(
        serviceName: String,
        serviceId: String,
        requiresApproval: Boolean,
        qrCodeUrl: String
    ) {
        // Both success paths end here. The spinner is hidden, the submission is logged to the Fb,
        // helper and Be trackers, and then the confirmation is shown.
        hideLoading()
        AnalyticsUtil.trackEventsForFb(requireContext(), EventName.SEND_CONCIERGE_REQUEST.key, null)

        AnalyticsHelper.trackEvent(AnalyticsEvent.SEND_CONCIERGE_REQUEST, AnalyticsCategory.CONCIERGE)


        // Backend analytics records the submission against the service id, matching the ITEM_ID
        // parameter sent on the next line.
        AnalyticsUtil.trackAnalyticsForBe(
            requireContext(),
            EventName.CONCIERGE_SUBMITTED.key,
            EventCategory.CONCIERGE.key,
            serviceId
        )
        AnalyticsHelper.trackEvent(AnalyticsEvent.CONCIERGE_SUBMITTED, AnalyticsCategory.CONCIERGE, mapOf(AnalyticsParameter.ITEM_ID to serviceId))
        AnalyticsHelper.trackScreen(AnalyticsScreen.SERVICES_CONFIRMATION_MODAL, AnalyticsCategory.CONCIERGE)

        showConciergeConfirmation(
            requiresApproval,
            serviceName,
            qrCodeUrl
        )
    }
}
