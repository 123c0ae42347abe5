/*
 * Checks a user's email for registration and publishes the result as a Resource through state.
 * Loading is set first, then DallanexUtils.validateUser reports a status. An unauthenticated
 * status disables the user's access and then fails with TroubleRegistering. Any other nonzero
 * status fails with its description, and zero succeeds.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.dallanex.DallanexRepository
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class DallanexRegisterViewModel @Inject constructor(private val dallanexRepository: DallanexRepository) :
    ViewModel() {
    /**
     * Works as a marker, so the fragment can tell trouble-registering failures from generic ones.
     * errorCode holds the numeric status as text.
     */
    class TroubleRegistering(val errorCode: String) : Throwable()

    private val _state = MutableLiveData<Resource<Unit>>()

    val state: LiveData<Resource<Unit>> get() = _state

    fun onRegisterCardClicked(emailId: String) {

        // Loading is set before validation starts, so the fragment shows progress at once.
        _state.value = Resource.Loading()
        DallanexUtils.validateUser(emailId = emailId) { status, statusDesc ->
            if (DallanexUtils.isUnauthenticatedError(status)) {
                // The failure is posted only after disableDallanexUserAccess returns, so the trouble
                // screen appears after access is disabled.
                viewModelScope.launch {
                    dallanexRepository.disableDallanexUserAccess()
                        .also {
                            _state.value = Resource.Failure(TroubleRegistering(status.toString()))
                        }
                }
            } else if (status != 0) {
                // For example, a status of 5 that is not classed as unauthenticated becomes a
                // plain failure whose message is statusDesc.
                _state.value = Resource.Failure(Throwable(statusDesc))
            } else {
                // user has access to dallanex
                _state.value = Resource.Success(Unit)
            }
        }
    }
}
