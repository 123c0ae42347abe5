/*
 * Turns a one-time PIN from the screen into a Resource published through state, choosing the
 * request by pinFlow. Registration goes through a DallanexUtils callback, while reset runs the
 * repository's validatePin inside viewModelScope. pinFlow has to be assigned before
 * onContinueButtonClicked is called.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.entry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.Resource.Failure
import com.dalteza.fusionapplication.data.model.Resource.Loading
import com.dalteza.fusionapplication.data.model.Resource.Success
import com.dalteza.fusionapplication.feature.dallanex.DallanexRepository
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.model.DallanexUserModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class DallanexOtpEntryViewModel @Inject constructor(
    val repository: DallanexRepository,
    val sharedPrefWrapper: SharedPrefWrapper
) : ViewModel() {

    companion object {
        const val OTP_SIZE = 6
    }

    /**
     * Set by the owning screen; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pinFlow: DallanexUtils.PinFlow

    /**
     * Only this view model writes the mutable holder, and observers get the read-only state view.
     */
    private val _state = MutableLiveData<Resource<DallanexUserModel>>()
    val state: LiveData<Resource<DallanexUserModel>>
        get() = _state

    fun onContinueButtonClicked(oneTimePin: String) {
        // Posted synchronously before either request starts, so observers can show progress at
        // once.
        _state.value = Loading()
        when (pinFlow) {
            DallanexUtils.PinFlow.REGISTRATION_PINFLOW ->
                DallanexUtils.registerUserWithPIN(oneTimePin) { error, errorDescription, dallanexUserModel ->
                    _state.value = if (error == 0 && dallanexUserModel != null) {
                        // The stored copy has its fourth field cleared
                        sharedPrefWrapper.saveDallanexUserModel(dallanexUserModel.copy(pin = null))
                        // Observers get the model as returned, not the copy that was saved.
                        Success(dallanexUserModel)
                    } else {
                        // errorDescription becomes the Throwable's message.
                        Failure(Throwable(errorDescription))
                    }
                }

            DallanexUtils.PinFlow.RESET_PINFLOW ->
                viewModelScope.launch {
                    // The repository result is mapped case by case; on success its payload is
                    // dropped and the stored user model is published instead.
                    _state.value = when (val resetOtpState = repository.validatePin(oneTimePin)) {
                        is Success -> {
                            // The verified step is saved before Success is emitted, so anything
                            // reacting to Success can read the updated reset state.
                            sharedPrefWrapper.saveDallanexPINResetState(
                                DallanexUtils.ResetPinState.RESETPIN_OTP_VERIFIED
                            )
                            Success(sharedPrefWrapper.dallanexUserModel)
                        }

                        is Loading -> Loading()
                        is Failure -> Failure(resetOtpState.throwable)
                    }
                }

            else -> {}
        }
    }
}
