/*
 * Exposes OTP verification and OTP resend to a screen through one LiveData of Resource, wrapping a
 * small sealed state. Each call launches in viewModelScope, publishes Loading, then replaces it
 * with the repository result mapped by transform. A successful submit maps to Complete and a
 * successful resend maps to Resent. Observers see the two steps in that order.
 */
package com.dalteza.fusionapplication.feature.lendlease.verifyaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.lendlease.LendLeaseRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class VerifyAccountViewModel @Inject constructor(
    val repository: LendLeaseRepository,
) : ViewModel() {

    private val _state = MutableLiveData<Resource<VerifyAccountState>>()
    val state: LiveData<Resource<VerifyAccountState>> get() = _state

    /**
     * Carries no data: the observer only needs to know which action finished, so it can tell a
     * completed verification from a resent code.
     */
    sealed class VerifyAccountState {
        data object Complete : VerifyAccountState()
        data object Resent : VerifyAccountState()
    }

    fun onSubmit(mobile: String, pin: String) =
        viewModelScope.launch {
            // Loading is set before the suspending repository call, so progress shows while the
            // request runs.
            _state.value = Resource.Loading()
            _state.value = repository.validateOtp(mobile, pin).transform {
                VerifyAccountState.Complete
            }
        }

    fun onResend(mobile: String) =
        viewModelScope.launch {
            _state.value = Resource.Loading()
            _state.value = repository.getOtp(mobile).transform {
                VerifyAccountState.Resent
            }
        }
}
