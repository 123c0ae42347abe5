/*
 * Holds the QR screen state and loads the code to show. fetchQRCode sets Loading, asks the
 * repository, then reduces the response to the first code or a Failure. The view observes state.
 */
package com.dalteza.fusionapplication.feature.qrdisplay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.qrdisplay.model.Code
import com.dalteza.fusionapplication.feature.qrdisplay.model.FetchQrCodesRequest

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class QrDisplayViewModel @Inject constructor(val repository: QrDisplayRepository) : ViewModel() {

    private val _state: MutableLiveData<Resource<Code>> = MutableLiveData()
    val state: LiveData<Resource<Code>>
        get() = _state

    /**
     * Failure cause for a usable code that is missing. accessType stays null when the server
     * returns no codes at all.
     */
    class BuildingAccessDenied(val accessType: String? = null) : Throwable()

    fun fetchQRCode(isRefresh: Boolean = false): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        /**
         * A plain fetch sends no request, which gives a null payload. A refresh sends refresh = 1.
         */
        val request = if (isRefresh) FetchQrCodesRequest(refresh = 1) else null
        _state.value = when (val resource = repository.fetchQrCodes(request)) {
            is Resource.Failure -> Resource.Failure(resource.throwable)
            is Resource.Success -> {
                val result = resource.data
                // Only the first code counts. An empty list gives BuildingAccessDenied(null). If
                // the list is [code "", accessRequestType "X"], the result is Failure with
                // accessType "X".
                if (result.codes.isEmpty()) {
                    Resource.Failure(BuildingAccessDenied())
                } else if (result.codes.first().code.isBlank()) {
                    Resource.Failure(BuildingAccessDenied(result.codes.first().accessRequestType))
                } else {
                    Resource.Success(result.codes.first())
                }
            }
            is Resource.Loading -> Resource.Loading()
        }
    }
}
