/*
 * Sends scanned QR text to the repository's door-opening call and publishes the outcome as
 * LiveData for the scanner screen. Each scan starts its own coroutine. Only Failure and Success
 * are ever emitted from here.
 */
package com.dalteza.fusionapplication.feature.qrscanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class QrScannerViewModel @Inject constructor(private val repository: MobileAccessRepository) : ViewModel() {

    private val _state = MutableLiveData<Resource<String>>()
    val state: LiveData<Resource<String>>
        get() = _state

    fun onScanSuccess(contents: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed.
            // Success data is published through toString, and any other result kind is dropped
            // without updating the state.
            when(val result = repository.openGallagherDoor(contents)) {
                is Resource.Failure -> _state.value = Resource.Failure(result.throwable)
                is Resource.Success -> _state.value = Resource.Success(result.data.toString())
                else -> {}
            }
        }
    }
}
