/*
 * Drives the concierge scan confirmation screen: onViewCreated turns a ScanConfirmationModel into
 * a display-ready ScanConfirmationState of localized strings and reformatted dates, published
 * through state. doCheckoutOrReturn runs two repository calls in sequence, first putQrService with
 * the scanned id, hash and password, then getServiceRequest for the service request id that the
 * first call returns. Failures or loading from either step go to state, while a full success
 * merges the original ScanServiceResponse with the fetched request into a ScanCompleteModel
 * published on checkout.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeScanRepository
import com.dalteza.fusionapplication.feature.scanservice.concierge.complete.ScanCompleteModel
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model.ScanConfirmationModel
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model.ScanConfirmationState
import com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation.model.ServiceRequest
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceRequest
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ScanServiceResponse
import com.dalteza.fusionapplication.feature.scanservice.concierge.model.ServiceState
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getShortDateAndTimeFormat

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class ScanConfirmationViewModel @Inject constructor(
    private val repository: ConciergeScanRepository,
    private val dateFormats: DateFormats,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    /**
     * Screen content wrapped in Resource so the view can show loading, error or the built state;
     * both onViewCreated and doCheckoutOrReturn write it.
     */
    private val _state = MutableLiveData<Resource<ScanConfirmationState>>()
    val state: LiveData<Resource<ScanConfirmationState>>
        get() = _state

    /**
     * Emitted only when both repository calls in doCheckoutOrReturn succeed, carrying the data for
     * the completion screen.
     */
    private val _checkout = MutableLiveData<ScanCompleteModel>()
    val checkout: LiveData<ScanCompleteModel>
        get() = _checkout

    /**
     * Returns the launched Job. The same hash and password are sent with both requests.
     */
    fun doCheckoutOrReturn(
        scanServiceResponse: ScanServiceResponse,
        hash: String,
        password: String
    ) = viewModelScope.launch{
        // Set before the first suspend call so the UI shows progress while the requests run.
        _state.value = Resource.Loading<ScanConfirmationState>()
        val scanServiceRequest = ScanServiceRequest(scanServiceResponse.id, hash, password)
        // The second request runs only on Success; a Failure ends the flow with its throwable and
        // no checkout value is emitted.
        when (val response = repository.putQrService(scanServiceRequest)){
            is Resource.Failure -> {
                _state.value = Resource.Failure(response.throwable)
            }
            is Resource.Loading -> {
                _state.value = Resource.Loading()
            }
            is Resource.Success -> {
                // Keeps the credentials but swaps the scanned id for the serviceRequestId that
                // putQrService returned, so getServiceRequest reads the request that call
                // produced.
                val serviceRequest = ScanServiceRequest(
                    response.data.serviceRequestId,
                    scanServiceRequest.hash,
                    scanServiceRequest.password
                )
                when (val serviceRequestResponse = repository.getServiceRequest(serviceRequest)){
                    is Resource.Failure -> {
                        _state.value = Resource.Failure(serviceRequestResponse.throwable)
                    }
                    is Resource.Loading -> {
                        _state.value = Resource.Loading()
                    }
                    is Resource.Success -> {
                        // Service name, customer fields and avatar come from the scan response,
                        // while state, picked and completed times come from getServiceRequest and
                        // the id from putQrService.
                        _checkout.value = ScanCompleteModel(
                            scanServiceResponse.service.name,
                            scanServiceResponse.serviceData.customerName,
                            scanServiceResponse.serviceData.customerCompany,
                            ServiceState.fromString(serviceRequestResponse.data.currentState),
                            scanServiceResponse.avatar,
                            response.data.serviceRequestId,
                            serviceRequestResponse.data.pickedAt,
                            serviceRequestResponse.data.completedAt
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the whole screen synchronously from the model, so the Loading value is replaced by
     * Success within the same call.
     */
    fun onViewCreated(scanConfirmationModel: ScanConfirmationModel) {
        _state.value = Resource.Loading<ScanConfirmationState>()
        // Only NEW counts as a checkout; every other status gets the return title, and the action
        // button text below follows the same split.
        val status = if (scanConfirmationModel.currentStatus == ServiceState.NEW){
            resourceProvider.getString(R.string.checkout_status_title)
        }else{
            resourceProvider.getString(R.string.return_status_title)
        }
        // The current request is labelled with the status_request text whatever currentStatus is,
        // and pickupAt is converted from "yyyy-MM-dd HH:mm:ss" in US locale to the short
        // date-and-time format in the default locale; each checked-out service is mapped the same
        // way through mapToServiceRequest.
        _state.value = Resource.Success(
            ScanConfirmationState(
                scanConfirmationModel.serviceName,
                scanConfirmationModel.customerName,
                scanConfirmationModel.customerCompany,
                status,
                ServiceRequest(
                    scanConfirmationModel.serviceId,
                    resourceProvider.getString(R.string.status_request),
                    scanConfirmationModel.pickupAt.convertBetweenDateFormats(
                        "yyyy-MM-dd HH:mm:ss", Locale.US,
                        dateFormats.getShortDateAndTimeFormat(), Locale.getDefault()
                    )
                ),
                scanConfirmationModel.customFields,
                scanConfirmationModel.checkedOutServices.map { it.mapToServiceRequest(dateFormats,resourceProvider) },
                if (scanConfirmationModel.currentStatus == ServiceState.NEW){
                    resourceProvider.getString(R.string.checkout_btn)
                }else{
                    resourceProvider.getString(R.string.return_btn)
                }
            )
        )
    }
}
