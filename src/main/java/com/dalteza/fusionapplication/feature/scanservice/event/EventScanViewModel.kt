/*
 * Drives a two-step event scan. attemptUnlockEvent checks the date and code, fetches the event
 * and, on success, stores it in event and posts its name to startScan. registerUserForEvent then
 * sends a scanned user key built from that stored event and posts the result to state. The second
 * step needs a prior successful first step, because event is lateinit and reading it earlier
 * throws. Errors from both steps go to state, but success of the first step goes only to
 * startScan.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.InternetConnectionException
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.TelecommandDataException
import com.dalteza.fusionapplication.feature.scanservice.event.model.AfterScanModel
import com.dalteza.fusionapplication.feature.scanservice.event.model.AttemptRequest
import com.dalteza.fusionapplication.feature.scanservice.event.model.AttemptResponse
import com.dalteza.fusionapplication.feature.scanservice.event.model.SendUserKeyRequest

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class EventScanViewModel @Inject constructor(
    val repository: EventScanRepository,
    val resources: ResourceProvider,
    val buildingData: BuildingDataModel
) : ViewModel() {

    private val _state = MutableLiveData<Resource<AfterScanModel>>()
    val state: LiveData<Resource<AfterScanModel>> get() = _state

    private val _startScan = MutableLiveData<String>()
    val startScan: LiveData<String> get() = _startScan

    /**
     * Assigned only in the Success branch of attemptUnlockEvent and read by every
     * registerUserForEvent call.
     */
    lateinit var event: AttemptResponse


    fun attemptUnlockEvent(date: String, code: String) = viewModelScope.launch {
        // These checks run before Loading is posted, so blank input posts a message and makes no
        // request. The date is checked first, so when both are blank only the date message
        // appears.
        if (date.isBlank()) {
            _state.value = Resource.Failure(Throwable(resources.getString(R.string.toast_event_date)))
            return@launch
        }
        if (code.isBlank()) {
            _state.value = Resource.Failure(Throwable(resources.getString(R.string.toast_event_code)))
            return@launch
        }
        _state.value = Resource.Loading()
        val request = AttemptRequest(
            date = date,
            code = code,
            buildingId = buildingData.buildingID
        )
        // Success leaves state as Loading and signals through startScan instead.
        when (val resource = repository.attempt(request)) {
            is Resource.Success -> {
                event = resource.data
                _startScan.value = event.eventName
            }
            is Resource.Failure -> _state.value = Resource.Failure(resource.throwable)
            is Resource.Loading -> _state.value = Resource.Loading()
        }
    }

    fun registerUserForEvent(userKey: String) = viewModelScope.launch {
        _state.value = Resource.Loading()
        // buildingData.buildingID fills scannerDeviceId, the same value sent as buildingId in the
        // attempt request.
        val request = SendUserKeyRequest(
            enteredUserKey = userKey,
            eventTimeId = event.eventtimeid,
            scannerDeviceId = buildingData.buildingID,
            eventId = event.eventid,
            tenantId = event.tenantid,
            date = event.date
        )
        val resource = repository.sendUserKey(request)
        _state.value = when (resource) {
            is Resource.Success -> Resource.Success(
                AfterScanModel(
                    userName = resource.data.fullName,
                    userCompany = resource.data.company,
                    userImage = resource.data.imageUrl,
                    event = event,
                    customField = resource.data.customFieldList
                )
            )
            is Resource.Failure -> when (resource.throwable) {
                is TelecommandDataException,
                is InternetConnectionException -> Resource.Failure(resource.throwable)
                else -> Resource.Failure(
                    SendUserKeyError(
                        message = resource.throwable?.message,
                        event = event
                    )
                )
            }
            is Resource.Loading -> Resource.Loading()
        }
    }

    /**
     * Data class Throwable that carries the event next to the overridden message, so a state
     * observer gets both from one Failure.
     */
    data class SendUserKeyError(override val message: String?, val event: AttemptResponse) : Throwable()
}
