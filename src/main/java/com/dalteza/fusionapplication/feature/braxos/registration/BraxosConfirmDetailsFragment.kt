/*
 * Shows the user's name, email and phone read-only and, on confirm, asks the provisioning view
 * model to verify the user for the current building. A success, or a failure that carries no
 * throwable, opens the PIN screen. Fragment-result listeners keyed "BraxosResendPinBottomSheet"
 * and "BraxosPinFragment" act on what the PIN flow reports back: they open My Profile, or close
 * this screen and open profile linking or the elevator screen. A
 * BraxosRefreshTokenExpiredException passed to newInstance makes onCreate show an access-expired
 * modal, but only on first creation.
 */
package com.dalteza.fusionapplication.feature.braxos.registration

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentBraxosConfirmDetailsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.braxos.BraxosProvisioningViewModel
import com.dalteza.fusionapplication.feature.braxos.formNegativeSpannable
import com.dalteza.fusionapplication.feature.braxos.braxosNetworkAnalytics
import com.dalteza.fusionapplication.feature.braxos.showBraxosGeneralError
import com.dalteza.fusionapplication.feature.braxos.storeBraxosPinValidated
import com.dalteza.fusionapplication.feature.braxos.storeBraxosResendPinChangePhoneNumber
import com.dalteza.fusionapplication.feature.braxos.data.BraxosRefreshTokenExpiredException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosTokenException
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorFragment
import com.dalteza.fusionapplication.feature.braxos.profilelinking.BraxosProfileLinkingFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.feature.myprofile.MyProfileFragment
import com.dalteza.fusionapplication.feature.myprofile.getMyProfileText
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CbreFragment::class)
class BraxosConfirmDetailsFragment : Hilt_BraxosConfirmDetailsFragment(R.layout.fragment_braxos_confirm_details){

    private val binding by viewBinding(FragmentBraxosConfirmDetailsBinding::bind)
    /**
     * Scoped to this fragment by viewModels, so the verification LiveData observed in onCreate
     * lives as long as this fragment instance.
     */
    val provisioningViewModel by viewModels<BraxosProvisioningViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate, so it is in place before any result for this key
        // can be delivered; a false flag is ignored.
        setFragmentResultListener("BraxosResendPinBottomSheet") { _, bundle ->
            if (bundle.getBoolean("resendPinChangePhoneNumber")) {
                // The work is posted on the view, so if the view is already gone when the result
                // arrives, the request to open My Profile is dropped. Otherwise it runs after 100
                // ms and stores false afterwards.
                view?.let {
                    it.postDelayed({
                        AnalyticsUtil.trackEvent(it.context, EventName.BRAXOS_MY_PROFILE_LINK, EventCategory.MY_PROFILE)
                        AnalyticsHelper.trackEvent(AnalyticsEvent.BRAXOS_MY_PROFILE_LINK, AnalyticsCategory.MY_PROFILE)
                        val myProfileText = getMyProfileText(requireContext(), cbreConfig)
                        MyProfileFragment.newInstance(myProfileText).display(requireActivity())
                        storeBraxosResendPinChangePhoneNumber(this@BraxosConfirmDetailsFragment, false)
                    }, 100)
                }
            }
        }

        // 1 leads to profile linking, 2 to the elevator screen
        setFragmentResultListener("BraxosPinFragment") { _, bundle ->
            when (bundle.getInt("pinValidated")) {
                // Both branches store 0 before leaving, then close this screen, then open the next
                // one. A missing key reads as 0 through Bundle.getInt and, like any value other
                // than 1 or 2, matches no branch.
                1 -> view?.postDelayed({
                    storeBraxosPinValidated(this@BraxosConfirmDetailsFragment, 0)
                    onBackPressed()
                    BraxosProfileLinkingFragment.newInstance().display(activity)
                }, 100)

                2 -> view?.postDelayed({
                    storeBraxosPinValidated(this@BraxosConfirmDetailsFragment, 0)
                    onBackPressed()
                    BraxosElevatorFragment.newInstance().display(activity)
                }, 100)
            }
        }

        // Observers use the fragment itself as lifecycle owner, and each is registered once per
        // instance in onCreate.
        provisioningViewModel.userVerificationLiveData.observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    // Setting a false result under the bottom sheet's key replaces any result
                    // still stored for that key. This listener ignores false, so a stored true can
                    // no longer open My Profile later.
                    setFragmentResult(
                        "BraxosResendPinBottomSheet",
                        bundleOf("resendPinChangePhoneNumber" to false)
                    )
                    startPinFragment()
                }

                is Resource.Failure -> {
                    // Success also resets the resend flag before opening the PIN screen. A failure
                    // goes through handleError, which can still open the PIN screen.
                    handleError(result)
                }

                else -> {}
            }
        }

        // The value is nullable, and null changes neither state, so the loading indicator stays as
        // it was.
        provisioningViewModel.userVerificationStatusLiveData.observe(this) { loading ->
            if(loading == true) showLoading()
            else if(loading == false) hideLoading()
        }

        // Arguments are read only when savedInstanceState is null, so after a recreation such as
        // rotation the modal is not shown again.
        var tokenError = arguments?.takeIf {
            savedInstanceState == null
        }?.getSerializable("tokenError")

        // Other BraxosTokenException types, or a missing argument, show no modal.
        if (tokenError is BraxosRefreshTokenExpiredException) {
            CbreModalDialog.newInstance(
                title = getString(R.string.access_expired_title),
                subtitle = SpannableString(getString(R.string.access_expired_caption)),
                image = ContextCompat.getDrawable(requireContext(), R.drawable.ic_braxos_error),

                ctaText = getString(R.string.common_confirm_details),
                dismissText = getString(R.string.contact_support),
                modalListener = object : CbreModalDialog.ModalListener {
                    // The confirm action only records the event in both analytics systems, which
                    // leaves the user on this screen to confirm details.
                    override fun onCtaClicked() {
                        AnalyticsUtil.trackEvent(requireContext(), EventName.BRAXOS_EXPIRED_ACCESS_CONFIRM_DETAILS, EventCategory.BRAXOS)
                        AnalyticsHelper.trackEvent(AnalyticsEvent.BRAXOS_EXPIRED_ACCESS_CONFIRM_DETAILS, AnalyticsCategory.BRAXOS)
                    }

                    // Dismissing sends the user to the trouble-registering screen, using the same
                    // error code and integration name as the general-error path in handleError.
                    override fun onDismissClicked() {
                        AnalyticsUtil.trackEvent(requireContext(), EventName.BRAXOS_EXPIRED_CONTACT_SUPPORT, EventCategory.BRAXOS)
                        AnalyticsHelper.trackEvent(AnalyticsEvent.BRAXOS_EXPIRED_CONTACT_SUPPORT, AnalyticsCategory.BRAXOS)
                        MobileAccessTroubleRegisteringFragment.newInstance(
                            errorCode = "requestBraxos",
                            title = getString(R.string.contact_support),
                            integrationName = "Braxos"
                        ).display(requireActivity())
                    }
                }
            ).apply {
                show(this@BraxosConfirmDetailsFragment.parentFragmentManager, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four fields are display-only; changes go through the My Profile link built below.
        binding.apply {
            firstName.enableInput = false
            lastName.enableInput = false
            email.enableInput = false
            phone.enableInput = false
            confirm.setOnClickListener { startProvisioning() }

            val myProfileText = getMyProfileText(requireContext(), cbreConfig)
            // The link colour is the theme's button_big_color, falling back to R.color.text_color
            // when that is null. The trailing lambda is the click action for the link.
            link.text = formNegativeSpannable(
                resources,
                getString(R.string.braxos_confirm_details_link_text),
                myProfileText,
                theme.button_big_color ?: ContextCompat.getColor(requireContext(), R.color.text_color)
            ) {
                requireActivity().let {
                    AnalyticsUtil.trackEvent(it, EventName.BRAXOS_MY_PROFILE_LINK, EventCategory.MY_PROFILE)
                    AnalyticsHelper.trackEvent(AnalyticsEvent.BRAXOS_MY_PROFILE_LINK, AnalyticsCategory.MY_PROFILE)
                    MyProfileFragment.newInstance(myProfileText).display(it)
                }
            }

            // A TextView passes taps to clickable spans only with LinkMovementMethod set; without
            // it the My Profile link would not respond.
            link.movementMethod = LinkMovementMethod.getInstance()

            scrollView.inset(activityBottomNavigationHeight)
        }
    }

    /**
     * Fields are filled on every start, not once in onViewCreated, so profile changes made while
     * this screen was stopped show when it returns.
     */
    override fun onStart() {
        super.onStart()
        binding.apply {
            user.let {
                firstName.text = it.firstName
                lastName.text = it.lastName
                email.text = it.emailAddress
                // Prefix and number are joined with one space, e.g. prefix "+1" and number
                // "5550100" give "+1 5550100".
                phone.text = "${it.mobilePrefix} ${it.mobileNumber}"
            }
        }
    }

    /**
     * Called by the confirm button and by the retry action of the general-error dialog. verifyUser
     * runs inside the block given to Utility.ifNetworkConnected, together with
     * braxosNetworkAnalytics.
     */
    fun startProvisioning(){
        Utility.ifNetworkConnected(context, Utility.defaultNetworkConnectionSettingParam, braxosNetworkAnalytics) {
            provisioningViewModel.verifyUser(building.buildingID)
        }
    }

    /**
     * The verification flow is reset before the PIN screen opens, and handleError resets it the
     * same way, so both paths leave the view model in the same state.
     */
    private fun startPinFragment(){
        val activity = requireActivity()
        provisioningViewModel.resetUserVerificationFlow()

        AnalyticsUtil.trackEvent(activity, EventName.BRAXOS_CONFIRM_DETAILS_BUTTON, EventCategory.BRAXOS)
        AnalyticsHelper.trackEvent(AnalyticsEvent.BRAXOS_CONFIRM_DETAILS_BUTTON, AnalyticsCategory.BRAXOS)
        BraxosPinFragment.newInstance().display(activity)
    }

    /**
     * A failure whose throwable is null still leads to the PIN screen. Unlike the success path, it
     * does not clear the resend result.
     */
    private fun handleError(error : Resource.Failure<Long>){
        provisioningViewModel.resetUserVerificationFlow()

        if(error.throwable == null){
            startPinFragment()
        } else {
            // Any other failure goes to handleFailure with a fallback that shows the general
            // error. Retry starts verification again, and dismiss opens trouble-registering
            // support.
            handleFailure(error.throwable) {
                showBraxosGeneralError(object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        startProvisioning()
                    }

                    override fun onDismissClicked() {
                        MobileAccessTroubleRegisteringFragment.newInstance(
                            errorCode = "requestBraxos",
                            title = getString(R.string.contact_support),
                            integrationName = "Braxos"
                        ).display(activity)
                    }
                })
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            tokenError: BraxosTokenException?,
        ) = BraxosConfirmDetailsFragment().apply {
            // Arguments are set only for a non-null tokenError, so a plain instance has no
            // arguments and onCreate's lookup yields null.
            tokenError?.let {
                val args = bundleOf("tokenError" to it)
                arguments = args
            }
        }
    }

}
