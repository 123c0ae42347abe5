/*
 * Drives the link-account form through one LiveData of Resource states. validate turns the input
 * text and a checkbox into Enabled or Disabled, and onSubmit requests an OTP, publishing Loading
 * and then the repository result mapped to Complete. Both methods write the same LiveData, so the
 * latest call sets what observers see.
 */
package com.dalteza.fusionapplication.feature.lendlease.linkaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.lendlease.LendLeaseRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class LinkAccountViewModel @Inject constructor(
    val repository: LendLeaseRepository
) : ViewModel() {
    private val _state = MutableLiveData<Resource<LinkAccountState>>()
    val state: LiveData<Resource<LinkAccountState>>
        get() = _state

    /**
     * This runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The returned
     * Job lets callers wait for it or cancel it.
     */
    fun onSubmit(mobile: String): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = repository.getOtp(mobile).transform { LinkAccountState.Complete }
    }

    /**
     * A null or blank text gives Disabled, and so does an unchecked box. For example, "  " with
     * the box checked is Disabled.
     */
    fun validate(text: String?, isChecked: Boolean) {
        _state.value = Resource.Success(
            if (text.isNullOrBlank() || !isChecked) LinkAccountState.Disabled else LinkAccountState.Enabled
        )
    }

    sealed class LinkAccountState {
        data object Enabled : LinkAccountState()
        data object Disabled : LinkAccountState()
        data object Complete : LinkAccountState()
    }
}
