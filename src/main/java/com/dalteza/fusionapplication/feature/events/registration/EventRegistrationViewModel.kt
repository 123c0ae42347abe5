/*
 * Builds an eventV2 ad hoc cost request from a registration payload map and publishes the
 * repository's result through the cost LiveData. The payload's capture fields, event id, session
 * id and session time fill in the request. The result keeps the original payload next to the
 * mapped cost, which uses the building's displayTax setting.
 */
package com.dalteza.fusionapplication.feature.events.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.events.model.ValidateAdHocOrderCostResult
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository
import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostRequest
import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.dalteza.fusionapplication.utility.getUpdatedData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class EventRegistrationViewModel @Inject constructor(
    private val  adhocOrderRepository: AdhocOrderRepository,
    private val buildingDataModel: BuildingDataModel
) : ViewModel() {

    private val _cost = MutableLiveData<Resource<ValidateAdHocOrderCostResult>>()
    val cost: LiveData<Resource<ValidateAdHocOrderCostResult>> = _cost

    fun validateAdHocOrderCost(payLoadData: Map<String, Any>) {
        getUpdatedData(_cost) {
            // The cast is unchecked: if capture_fields is missing or not an ArrayList, it is null,
            // and the next line falls back to an empty list.
            val captureField = payLoadData["capture_fields"] as? ArrayList<CaptureFieldsModel>
            val costRequest = AdHocOrderCostRequest("eventV2", captureField ?: emptyList())
            // eventid and sessionid may be absent and become null, but session_time is cast to a
            // non-null String, so a missing or non-string value throws.
            costRequest.eventId = payLoadData["eventid"] as String?
            costRequest.sessionId = payLoadData["sessionid"] as String?
            costRequest.sessionTime = payLoadData["session_time"] as String
            emit(adhocOrderRepository.adHocOrderCost(costRequest).transform {
                ValidateAdHocOrderCostResult(it.mapDataToAdHocOrderCost(buildingDataModel.displayTax), payLoadData)
            })
        }
    }

}
