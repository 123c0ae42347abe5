/*
 * Sends a mobile-access help request through the repository and publishes its progress on state as
 * a Resource, first Loading and then whatever the repository returns. If the caller asks for logs
 * and the integration is "OpenPath", it also sends feedback through the Openpath manager. That
 * feedback uses the app name and the same comment.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class MobileAccessTroubleRegisteringViewModel @Inject constructor(
    val repository: MobileAccessRepository,
    private val openpathManager: OpenpathManager,
    private val resources: ResourceProvider,
) : ViewModel() {

    private val _state = MutableLiveData<Resource<Unit>>()
    val state: LiveData<Resource<Unit>>
        get() = _state

    fun submitDetails(
        comment: String,
        errorCode: String?,
        errorMessage: String?,
        integrationName: String?,
        sendLogs: Boolean = false,
    ) {
        // Loading is set on the calling thread before the coroutine starts, so observers see it
        // even while the request is still pending.
        _state.value = Resource.Loading()
        viewModelScope.launch {
            // The repository's Resource, whether success or failure, replaces Loading as it is;
            // there is no separate error mapping here.
            _state.value = repository.submitHelpRequest(
                comment,
                errorCode,
                errorMessage,
                integrationName
            )
        }

        // Openpath logs are only sent on request and for the OpenPath integration
        if (integrationName == "OpenPath" && sendLogs) {
            // This runs right after the launch and does not wait for the help request to finish,
            // so feedback is sent even if that request fails.
            openpathManager.sendFeedback(
                resources.getString(R.string.app_name),
                comment
            )
        }
    }
}
