/*
 * Runs the reset-PIN request and exposes its progress as LiveData of Resource<Boolean>.
 * onResetPinButtonClicked publishes Loading and then maps the result of repository.getPin() onto
 * the state. On success it first stores the RESETPIN_INIT reset state in shared preferences and
 * then publishes the response's success flag.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.reset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.dallanex.DallanexRepository
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class DallanexResetPinViewModel @Inject constructor(
    val repository: DallanexRepository,
    val sharedPrefWrapper: SharedPrefWrapper
) : ViewModel() {

    private val _state = MutableLiveData<Resource<Boolean>>()
    val state: LiveData<Resource<Boolean>> get() = _state

    /**
     * Returns the launched Job, and each click starts its own request.
     */
    fun onResetPinButtonClicked() =
        viewModelScope.launch {
            _state.value = Resource.Loading()
            // A Failure is rewrapped with the same throwable, and a Loading result from the
            // repository publishes Loading again.
            when (val resource = repository.getPin()) {
                is Resource.Failure -> _state.value = Resource.Failure(resource.throwable)
                is Resource.Loading -> _state.value = Resource.Loading()
                is Resource.Success -> {
                    // Saved before Success is set, so the state is already stored when observers
                    // react.
                    sharedPrefWrapper.saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_INIT)
                    // The boolean may be false, but the dialog moves to OTP entry on any Success
                    // without checking it.
                    _state.value = Resource.Success(resource.data.success)
                }
            }
        }
}
