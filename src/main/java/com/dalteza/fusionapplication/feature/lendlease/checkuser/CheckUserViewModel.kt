/*
 * Asks the lend-lease repository whether the user is linked and publishes the answer as LiveData:
 * getUser posts Loading, then the repository result mapped to a verified or unverified state.
 */
package com.dalteza.fusionapplication.feature.lendlease.checkuser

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
class CheckUserViewModel @Inject constructor(
    val repository: LendLeaseRepository,
) : ViewModel() {

    private val _state: MutableLiveData<Resource<CheckUserState>> = MutableLiveData()

    val state: LiveData<Resource<CheckUserState>> = _state

    /**
     * Both states carry the response url; only the linked flag decides which one is built.
     */
    sealed class CheckUserState {
        data class VerifiedUser(val url: String) : CheckUserState()
        data class UnVerifiedUser(val url: String) : CheckUserState()
    }

    /**
     * The coroutine runs in viewModelScope and is cancelled when the ViewModel is cleared; the
     * returned Job lets callers cancel or join it.
     */
    fun getUser(): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = repository.getUser().transform { response ->
            if (response.linked) {
                CheckUserState.VerifiedUser(response.url)
            } else {
                CheckUserState.UnVerifiedUser(response.url)
            }
        }
    }
}
