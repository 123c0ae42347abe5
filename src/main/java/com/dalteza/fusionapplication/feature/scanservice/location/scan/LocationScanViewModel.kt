/*
 * Drives a location check-in screen. It loads the scan locations once, lets the user pick one and
 * enter a PIN, checks that PIN against the chosen location, and then submits a scan that combines
 * the location, the PIN and a user QR code. Each result reaches the view through LiveData as a
 * Resource. scannerModel gathers the location id, PIN and QR code across calls, so
 * validateLocationPin must store the location id before onUserQRCodeAvailable reads it.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.scanservice.location.LocationScanRepository
import com.dalteza.fusionapplication.feature.scanservice.location.model.GetScanLocationsResponse
import com.dalteza.fusionapplication.feature.scanservice.location.model.LocationScannerModel
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationRequest
import com.dalteza.fusionapplication.feature.scanservice.location.model.ScanLocationResponse
import com.dalteza.fusionapplication.feature.scanservice.location.model.ValidateScanLocationResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class LocationScanViewModel @Inject constructor(
    private val repository: LocationScanRepository,
    private val resources: ResourceProvider
) : ViewModel() {

    private val _locations = MutableLiveData<Resource<List<String>>>()
    val locations: LiveData<Resource<List<String>>> = _locations

    private val _validate = MutableLiveData<Resource<ValidateScanLocationResponse>>()
    val validate: LiveData<Resource<ValidateScanLocationResponse>> = _validate

    private val _scan = MutableLiveData<Resource<Pair<LocationScannerModel, ScanLocationResponse>>>()
    val scan: LiveData<Resource<Pair<LocationScannerModel, ScanLocationResponse>>> = _scan

    private val _pin = MutableLiveData<String>()
    val pin: LiveData<String> = _pin

    /**
     * Kept for the life of the ViewModel and sent out with every scan result, so observers get
     * this same mutable instance.
     */
    private val scannerModel = LocationScannerModel()
    /**
     * Position in locationsResponse, which assumes the view's list order matches the mapped names.
     */
    private var locationIndex: Int = 0
    private var locationsResponse = listOf<GetScanLocationsResponse>()

    /**
     * When the view is recreated and locations are cached, this sends the names and the last PIN
     * again instead of fetching them.
     */
    fun onViewCreated() {
        if(locationsResponse.isNotEmpty()) {
            _locations.value = Resource.Success(
                locationsResponse.map{ it.Name }
            )
            _pin.value = scannerModel.pinCode
            return
        }
        getScanLocations()
    }

    /**
     * Clears the PIN only when the selection really changes, so choosing the same position again
     * keeps what was typed.
     */
    fun onLocationSelected(position: Int) {
        if(locationIndex != position) {
            locationIndex = position
            _pin.value = ""
        }
    }

    /**
     * A null or blank PIN fails at once with no network call. If the locations haven't loaded yet,
     * the PIN is stored but nothing is sent out.
     */
    fun validateLocationPin(pinNumber: String?) {
        if (pinNumber.isNullOrBlank()) {
            _validate.value = Resource.Failure(Throwable(resources.getString(R.string.location_password_empty)))
            return
        }
        scannerModel.pinCode = pinNumber
        if (locationsResponse.isNotEmpty()) {
            // For example, position 2 takes the Id of the third fetched location.
            scannerModel.locationId =  locationsResponse[locationIndex].Id
            validateLocationPin(scannerModel.locationId, pinNumber)
        }
    }

    fun onUserQRCodeAvailable(userID: String) {
        scannerModel.userQrCode = userID
        // Uses the last stored locationId and pinCode. Before any validation, these are still the
        // model's defaults.
        attemptScanLocation(scannerModel.locationId, scannerModel.pinCode, userID)
    }

    // region private

    private fun getScanLocations() =
        viewModelScope.launch {
            // The raw responses are cached inside the transform lambda so later index lookups can
            // read their Ids. Observers get only the names.
            _locations.value = repository.getScanLocations().transform {
                locationsResponse = it
                it.map{ it.Name }
            }
        }

    private fun validateLocationPin(locationId: String, pin: String) =
        viewModelScope.launch {
            _validate.value = repository.validateScanLocation(ScanLocationRequest(locationId, pin))
        }

    private fun attemptScanLocation(locationId: String, pin: String, appUserQrCode: String) =
        viewModelScope.launch {
            _scan.value = repository.attemptScanLocation(
                ScanLocationRequest(locationId, pin, appUserQrCode)
            ).transform {
                // Pairs the response with the model so the observer sees the location, PIN and QR
                // code that were submitted.
                Pair(scannerModel, it)
            }
        }

    // endregion
}
