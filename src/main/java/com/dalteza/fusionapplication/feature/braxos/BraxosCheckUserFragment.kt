/*
 * Starts Braxos provisioning when the screen is shown and routes the result. Loading shows a
 * spinner, success opens the elevator screen, and each failure type leads to profile linking,
 * registration, a retry dialog or a generic error. The view model's LiveData is observed from
 * onCreate, while provision() is started from onStart and, after the network prompt's settings
 * action, again from onResume. resetProvisionFlow is called on the registration path and on every
 * choice in the token-refresh dialog.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.common.base.CbreFragment
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.NetworkConnectionSettingParam
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.braxos.data.BraxosNotRegisteredException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfileNotMatchedException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosRefreshTokenException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosRefreshTokenExpiredException
import com.dalteza.fusionapplication.feature.braxos.data.BraxosTokenException
import com.dalteza.fusionapplication.feature.braxos.elevators.BraxosElevatorFragment
import com.dalteza.fusionapplication.feature.braxos.profilelinking.BraxosProfileLinkingFragment
import com.dalteza.fusionapplication.feature.braxos.registration.BraxosConfirmDetailsFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(CbreFragment::class)
class BraxosCheckUserFragment :
    Hilt_BraxosCheckUserFragment(R.layout.fragment_mobile_access_check_user) {

    val provisioningViewModel by viewModels<BraxosProvisioningViewModel>()

    /**
     * Set by the network prompt's pre-launch settings action, then read once in onResume to run
     * provisioning again when the user comes back.
     */
    private var shouldRefreshTokenOnResume = false

    private val networkConnectionSettingParam =
        NetworkConnectionSettingParam(true, object : NetworkConnectionSettingParam.PreLaunchSettingsAction {
            override fun action() {
                shouldRefreshTokenOnResume = true
            }
        })

    /**
     * Runs on every start, so returning to this screen from the back stack provisions again.
     */
    override fun onStart() {
        super.onStart()
        provision()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so the observer is registered once per
        // fragment instance, not each time the view is rebuilt.
        provisioningViewModel.provisionLiveData.observe(this) {
            // Any resource that is neither Loading nor Failure counts as success and opens the
            // elevator screen.
            when {
                it is Resource.Loading -> showLoading()
                // The cast to Failure<Long> is unchecked; only the throwable is read afterwards.
                it is Resource.Failure<*> -> handleError(it as Resource.Failure<Long>)
                else -> BraxosElevatorFragment.newInstance().display(requireActivity(), false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshTokenOnResume) {
            // The flag is cleared before provisioning, so a second resume does not provision
            // again.
            shouldRefreshTokenOnResume = false
            provision()
        }
    }

    private fun provision() {
        // The lambda runs only when Utility.ifNetworkConnected finds a connection; the settings
        // param gives it the action that sets shouldRefreshTokenOnResume.
        Utility.ifNetworkConnected(
            context,
            networkConnectionSettingParam,
            false,
            braxosNetworkAnalytics
        ) {
            provisioningViewModel.provision()
        }
    }

    /**
     * tokenError is null for an unregistered user and holds the expired-token error otherwise.
     */
    private fun startConfirmDetailsFragment(tokenError: BraxosTokenException?) {
        provisioningViewModel.resetProvisionFlow()
        BraxosConfirmDetailsFragment.newInstance(tokenError)
            .display(activity, false)
    }

    private fun handleError(resource: Resource.Failure<Long>) {
        handleFailure(resource.throwable) {
            // Branches are tried in order, so each throwable takes the first type it matches.
            when {
                it is BraxosProfileNotMatchedException -> {
                    BraxosProfileLinkingFragment.newInstance().display(activity, false)
                }
                it is BraxosNotRegisteredException -> {
                    startConfirmDetailsFragment(null)
                }
                // A failed refresh offers three choices: the CTA resets and provisions again, the
                // close icon resets and goes back, and dismiss resets and opens the
                // trouble-registering screen with a support contact.
                it is BraxosRefreshTokenException -> {
                    showBraxosGeneralError(object : CbreModalDialog.ModalListener {
                        override fun onCtaClicked() {
                            provisioningViewModel.resetProvisionFlow()
                            provisioningViewModel.provision()
                        }

                        override fun onDismissImageViewClicked() {
                            provisioningViewModel.resetProvisionFlow()
                            onBackPressed()
                        }

                        override fun onDismissClicked() {
                            provisioningViewModel.resetProvisionFlow()
                            MobileAccessTroubleRegisteringFragment.newInstance(
                                "requestBraxos",
                                null,
                                getString(R.string.contact_support),
                                "Braxos"
                            ).display(activity, false)
                        }
                    })
                }
                it is BraxosRefreshTokenExpiredException -> {
                    startConfirmDetailsFragment(it as BraxosTokenException)
                }
                else -> {
                    // Unknown errors pop this screen off the back stack when the dialog is
                    // dismissed and log the original throwable.
                    showBraxosGeneralError(object : CbreModalDialog.ModalListener {
                        override fun onDismissed() {
                            parentFragmentManager.popBackStackImmediate()
                            Timber.e(
                                resource.throwable, "undefined error during provisioning"
                            )
                        }
                    })
                }
            }
        }
    }

    companion object {
        /**
         * Lets Java callers write BraxosCheckUserFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = BraxosCheckUserFragment()
    }

}
