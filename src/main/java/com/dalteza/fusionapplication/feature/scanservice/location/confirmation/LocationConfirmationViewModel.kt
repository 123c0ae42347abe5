/*
 * Sends a location-access grant for a scanned user and publishes the outcome as observable state.
 * grantAccess copies the scanner model's three strings and the people count into a
 * ScanLocationRequest. It sets Loading, then replaces it with whatever Resource the repository's
 * saveScanLocation returns. The work runs in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.scanservice.location.LocationScanRepository
import com.dalteza.fusionapplication.feature.scanservice.location.model.LocationScannerModel
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationRequest

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class LocationConfirmationViewModel @Inject constructor(
    val repository: LocationScanRepository,
) : ViewModel() {

    private val _state: MutableLiveData<Resource<Any>> = MutableLiveData()
    val state: LiveData<Resource<Any>> get() = _state

    /**
     * Returns the launched Job so callers can wait on it or cancel it; calling again before a save
     * finishes starts a second request, and whichever finishes last sets the state.
     */
    fun grantAccess(scannerModel: LocationScannerModel, numPeople: Int): Job = viewModelScope.launch {
        // Direct assignment works because viewModelScope runs on the main thread.
        _state.value = Resource.Loading()
        ScanLocationRequest(
            locationId = scannerModel.locationId,
            pinCode = scannerModel.pinCode,
            appUserQrCode = scannerModel.userQrCode,
            numPeople = numPeople,
        ).also { request ->
            _state.value = repository.saveScanLocation(request)
        }
    }

}
