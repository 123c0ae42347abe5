/*
 * Fetches the user's QR code and exposes it as observable state. getMyQrCode launches a coroutine
 * in viewModelScope, awaits MyQrCodeRepository.getMyQrCode and publishes the returned Resource
 * through status.
 */
package com.dalteza.fusionapplication.feature.myqrcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class MyQrCodeViewModel @Inject constructor(
    private val repository: MyQrCodeRepository
) : ViewModel() {
    private val _status = MutableLiveData<Resource<String>>()
    val status: LiveData<Resource<String>>
        get() = _status


    fun getMyQrCode(): Job = viewModelScope.launch {
        // viewModelScope runs on the main thread, so the value can be set directly rather than
        // posted.
        _status.value = repository.getMyQrCode()
    }
}
