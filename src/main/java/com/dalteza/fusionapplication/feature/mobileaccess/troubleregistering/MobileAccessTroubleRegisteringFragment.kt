/*
 * Shows a form where the user reports trouble registering for mobile access: the signed-in user's
 * email and mobile number are shown read-only, and there is a free-text comment field. newInstance
 * stores the error code, message, title, integration name, analytics descriptor and logs flag in
 * the arguments bundle. The fragment reads them lazily or in onCreate and onViewCreated, and hands
 * them to the view model on submit. The view model's state drives the screen: success opens the
 * request-sent screen with the same title and analytics. Screen and submit analytics fire only
 * when a descriptor was supplied.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentMobileAccessTroubleRegisteringBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getUser as getAppUser
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class MobileAccessTroubleRegisteringFragment :
    Hilt_MobileAccessTroubleRegisteringFragment(R.layout.fragment_mobile_access_trouble_registering) {

    val viewModel: MobileAccessTroubleRegisteringViewModel by viewModels()
    /**
     * Filled from the arguments in onCreate, so these stay null until then, and also when the
     * caller passed nothing.
     */
    private var errorCode: String? = null
    private var errorMessage: String? = null
    private var screenTitle: String? = null
    /**
     * Read on first access rather than at construction, because arguments are attached after the
     * constructor runs. This is null if the fragment was not built through newInstance.
     */
    private val integrationName: String? by lazy { arguments?.getString(INTEGRATION) }
    private val analytics: MobileAccessAnalytics? by lazy {
        arguments?.getParcelable<MobileAccessAnalytics>(
            ANALYTICS
        )
    }

    private val binding: FragmentMobileAccessTroubleRegisteringBinding by viewBinding(
        FragmentMobileAccessTroubleRegisteringBinding::bind
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once in onCreate with the fragment as owner, so a state emitted while the
        // view is being rebuilt still reaches handleState.
        viewModel.state.observe(this) { state -> handleState(state) }
        errorCode = arguments?.getString(ERROR_CODE)
        errorMessage = arguments?.getString(ERROR_MESSAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        screenTitle = arguments?.getString(TITLE)
        // When no title was supplied, the toolbar keeps whatever title it already had.
        screenTitle?.let { cbreToolbar.setTitle(it) }
        val user = requireContext().getAppUser()
        binding.companyEmail.enableInput = false
        binding.companyEmail.text = user.emailAddress
        binding.mobileNumber.enableInput = false
        binding.mobileNumber.text = user.mobileNumber
        binding.commentField.label = getString(R.string.mobile_access_comments)
        binding.btnSubmitDetails.setOnClickListener {
            Utility.ifNetworkConnected(requireContext()) {
                // A missing arguments bundle turns the logs flag into false, which matches the
                // default in newInstance.
                viewModel.submitDetails(
                    binding.commentField.getText(),
                    errorCode,
                    errorMessage,
                    integrationName,
                    arguments?.getBoolean(LOGS) ?: false,
                )
            }
            // This sits outside the connectivity lambda, so the submit event is tracked on every
            // tap, even when submitDetails is not called. AnalyticsUtil gets enums looked up from
            // the keys, and AnalyticsHelper gets the descriptor's own objects.
            analytics?.run {
                AnalyticsUtil.trackEvent(
                    requireContext(),
                    EventName.getEventEnum(submitEvent.key),
                    EventCategory.getCategoryEnum(category.key)
                )
                AnalyticsHelper.trackEvent(submitEvent, category)
            }
        }
        binding.scrollView.inset(activityBottomNavigationHeight)
        analytics?.run {
            AnalyticsUtil.trackScreens(activity, screen.key, category.key, null)
            AnalyticsHelper.trackScreen(screen, category)
        }
    }

    /**
     * The when covers the three Resource cases; Loading and Failure go to handlers inherited from
     * the base fragment.
     */
    private fun handleState(state: Resource<Unit>) {
        when (state) {
            is Resource.Success -> handleData()
            is Resource.Loading -> showLoading()
            is Resource.Failure -> handleFailure(state.throwable)
        }
    }

    private fun handleData() {
        hideLoading()
        // The original title and analytics descriptor are passed on, so the follow-up screen shows
        // the same heading and reports under the same category.
        MobileAccessRequestSentFragment.newInstance(screenTitle, analytics)
            .display(requireActivity(), false)
    }

    companion object {
        private const val INTEGRATION = "integration"
        private const val LOGS = "logs"
        private const val ERROR_MESSAGE = "error_message"
        private const val ERROR_CODE = "error_code"
        const val GALLAGHER_REQUEST_ACCESS = "requestGallagherAccess"
        const val DALLANEX_REQUEST_ACCESS = "requestDallanexAccess"
        const val BRAXOS_REQUEST_ACCESS = "requestBraxos"
        const val OPENPATH_REQUEST_ACCESS = "requestOpenpath"
        const val SINE_REQUEST_ACCESS = "requestSine"
        const val INTEGRATION_NAME_LENDLEASE = "Lendlease"
        const val INTEGRATION_NAME_GALLAGHER = "Gallagher"
        const val INTEGRATION_NAME_DALLANEX = "Dallanex"
        const val INTEGRATION_NAME_BRAXOS = "Braxos"
        const val INTEGRATION_NAME_OPENPATH = "OpenPath"
        const val INTEGRATION_NAME_SINE = "Sine"
        const val BLOCKED_ACCOUNT = "BlockedAccount"
        private const val TITLE = "title"
        private const val ANALYTICS = "analytics"

        /**
         * integrationName has no default, so every caller must pass it, even if only as null. For
         * example, newInstance(integrationName = "Gallagher") stores null for the error code,
         * message, title and analytics, and false for logs. These values sit in the arguments
         * bundle, so they survive recreation of the fragment.
         */
        @JvmStatic
        fun newInstance(
            errorCode: String? = null,
            errorMessage: String? = null,
            title: String? = null,
            integrationName: String?,
            analytics: MobileAccessAnalytics? = null,
            sendLogs: Boolean = false,
        ): MobileAccessTroubleRegisteringFragment =
            MobileAccessTroubleRegisteringFragment().apply {
                arguments = bundleOf(
                    ERROR_CODE to errorCode,
                    ERROR_MESSAGE to errorMessage,
                    TITLE to title,
                    INTEGRATION to integrationName,
                    ANALYTICS to analytics,
                    LOGS to sendLogs,
                )
            }
    }
}
