/*
 * Parses scanned QR JSON, combines it with a typed password into a service request, fetches that
 * request through the repository and publishes the outcome on two LiveData streams. The state
 * stream goes to Loading first, then ends as Success (response plus QR hash) or Failure. The
 * outstanding stream receives the raw response on every repository success, even when state
 * reports a failure. Each call launches its own coroutine in viewModelScope, so overlapping calls
 * can each write both streams.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeQRModel
import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeScanRepository
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceRequest
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceResponse
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ServiceState
import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ConciergeScanViewModel @Inject constructor(
    val repository: ConciergeScanRepository,
    val resources: ResourceProvider,
) : ViewModel() {

    private val _state = MutableLiveData<Resource<ConciergeScanState>>()
    val state: LiveData<Resource<ConciergeScanState>> get() = _state

    private val _outstanding = MutableLiveData<ScanServiceResponse>()
    val outstanding: LiveData<ScanServiceResponse> get() = _outstanding

    /**
     * The returned Job lets the caller cancel or join the fetch.
     */
    fun getServiceRequest(qrInformation: String?, inputPassword: String): Job = viewModelScope.launch {
        _state.value = Resource.Loading()

        try {
            // Malformed JSON throws here, and a null input yields a null model whose field access
            // throws; both end in the catch below.
            val conciergeQRModel = Gson().fromJson(qrInformation, ConciergeQRModel::class.java)
            val request = ScanServiceRequest(
                conciergeQRModel.id,
                conciergeQRModel.hash,
                inputPassword
            )
            val resource = repository.getServiceRequest(request)
            when (resource) {
                is Resource.Success -> {
                    // Set before the completeness check, so observers get the response even for
                    // completed requests.
                    _outstanding.value = resource.data
                    // A request that is already complete is reported as a failure
                    _state.value =
                        if (ServiceState.fromString(resource.data.currentState) == ServiceState.COMPLETE) {
                            Resource.Failure(Throwable(resources.getString(R.string.scan_service_completed)))
                        } else {
                            Resource.Success(
                                ConciergeScanState(
                                    data = resource.data,
                                    hash = conciergeQRModel.hash
                                )
                            )
                        }
                }
                is Resource.Failure -> {
                    // The repository's throwable is passed through unchanged, keeping its message
                    // for observers.
                    _state.value = Resource.Failure(resource.throwable)
                }
                is Resource.Loading -> {
                    _state.value = Resource.Loading()
                }
            }
        } catch (e: Exception) {
            // Any exception becomes a Failure with no message, so the cause is not exposed to
            // observers.
            _state.value = Resource.Failure(Throwable())
        }
    }

    /**
     * Success payload pairing the server response with the hash read from the scanned QR.
     */
    data class ConciergeScanState(
        val data: ScanServiceResponse,
        val hash: String,
    )
}
