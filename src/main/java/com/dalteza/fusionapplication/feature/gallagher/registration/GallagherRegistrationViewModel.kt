/*
 * Runs a Gallagher credential registration for one input string and publishes its progress as
 * LiveData. validateInput sets Loading, then hands the input and a listener to GallagherManager.
 * The listener turns the result into Success or a mapped Failure. When a second factor is
 * requested, it stores the selector and fires twoFactor. Whoever observes twoFactor then calls
 * onSecondFactorChosen, which answers through the stored selector.
 */
package com.dalteza.fusionapplication.feature.gallagher.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.mellarel.security.mobileaccess.MobileCredential
import com.mellarel.security.mobileaccess.RegistrationError
import com.mellarel.security.mobileaccess.RegistrationListener
import com.mellarel.security.mobileaccess.SecondFactorAuthenticationType
import com.mellarel.security.mobileaccess.SecondFactorAuthenticationTypeSelector

class GallagherRegistrationViewModel : ViewModel() {
    private val _state = MutableLiveData<Resource<Unit>>()
    val state: LiveData<Resource<Unit>> = _state

    private val _twoFactor = MutableLiveData<Unit>()
    val twoFactor: LiveData<Unit> = _twoFactor

    /**
     * Filled by the listener when a second factor is requested; while it is null,
     * onSecondFactorChosen does nothing.
     */
    var selector: SecondFactorAuthenticationTypeSelector? = null

    fun validateInput(input: String) {
        // The callbacks below write _state.value, which LiveData accepts only on the main thread,
        // so the listener must be called there.
        _state.value = Resource.Loading()
        GallagherManager.registerCredential(input, object : RegistrationListener {
            override fun onRegistrationCompleted(
                credential: MobileCredential?,
                error: RegistrationError?
            ) {
                // Cancelled and unexpected errors leave the state unchanged
                when {
                    // If error and credential are both null, no branch matches and the state stays
                    // Loading.
                    error != null &&
                            error !is RegistrationError.UserCancelledRegistration &&
                            error !is RegistrationError.Unexpected -> {
                        _state.value = Resource.Failure(mapToGallagherRegistrationError(error))
                    }

                    // Reached when error is null or is one of the two ignored kinds, so a
                    // cancelled error that comes with a credential still gives Success.
                    credential != null -> {
                        _state.value = Resource.Success(Unit)
                    }
                }
            }

            override fun onAuthenticationTypeSelectionRequested(selector: SecondFactorAuthenticationTypeSelector) {
                this@GallagherRegistrationViewModel.selector = selector
                // Unit works only as a signal, and LiveData delivers the last value again to any
                // new observer, so an observer that re-subscribes sees it once more.
                _twoFactor.value = Unit
            }
        })
    }

    fun onSecondFactorChosen(type: SecondFactorAuthenticationType) {
        selector?.select(true, type)
    }

    /**
     * validateInput filters out the UserCancelledRegistration and Unexpected errors before calling
     * this, so those two branches are never reached from it; else maps any other subtype to
     * Unexpected.
     */
    private fun mapToGallagherRegistrationError(
        error: RegistrationError
    ): GallagherRegistrationError =
        when (error) {
            is RegistrationError.InvalidResponse -> GallagherRegistrationError.GenericError.InvalidResponse
            is RegistrationError.NetworkFailure -> GallagherRegistrationError.GenericError.NetworkFailure
            is RegistrationError.UserCancelledRegistration -> GallagherRegistrationError.GenericError.UserCancelledGeneric
            is RegistrationError.InvitationGone -> GallagherRegistrationError.InvitationError.InvitationGone
            is RegistrationError.InvitationNotFound -> GallagherRegistrationError.InvitationError.InvitationNotFound
            is RegistrationError.UserNotEnrolled -> GallagherRegistrationError.GenericError.UserNotEnrolled
            is RegistrationError.Unexpected -> GallagherRegistrationError.GenericError.Unexpected
            else -> GallagherRegistrationError.GenericError.Unexpected
        }

    /**
     * The error carried by Failure. GenericError variants give a title and a message resource,
     * InvitationError variants give only a message, and errorCode also becomes the Throwable
     * message.
     */
    sealed class GallagherRegistrationError(
        open val errorCode: String
    ) : Throwable(errorCode) {
        sealed class GenericError(
            override val errorCode: String,
            val titleRes: Int,
            val messageRes: Int
        ) : GallagherRegistrationError(errorCode) {
            object InvalidResponse : GenericError(
                "invalidResponse",
                R.string.common_something_went_wrong,
                R.string.gallagher_error_message_invalid
            )

            object NetworkFailure : GenericError(
                "networkFailure",
                R.string.gallagher_error_title_network,
                R.string.gallagher_error_message_network
            )

            object UserNotEnrolled : GenericError(
                "userNotEnrolled",
                R.string.gallagher_error_title_not_enrolled,
                R.string.gallagher_error_message_not_enrolled
            )

            object UserCancelledGeneric : GenericError(
                "userCancelledRegistration",
                R.string.gallagher_error_title_cancelled,
                R.string.gallagher_error_message_cancelled
            )

            /**
             * Uses the same title and message resources as InvalidResponse; only the code differs.
             */
            object Unexpected : GenericError(
                "unexpected",
                R.string.common_something_went_wrong,
                R.string.gallagher_error_message_invalid
            )
        }

        sealed class InvitationError(
            override val errorCode: String,
            val messageRes: Int
        ) : GallagherRegistrationError(errorCode) {
            object InvitationGone : InvitationError(
                "invitationGone",
                R.string.gallagher_error_message_gone
            )

            object InvitationNotFound : InvitationError(
                "invitationNotFound",
                R.string.gallagher_error_message_not_found
            )
        }
    }
}
