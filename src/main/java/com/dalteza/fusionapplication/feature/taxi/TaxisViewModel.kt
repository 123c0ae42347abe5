/*
 * Loads taxi stands from TaxiRepository, turns each one into a list row, and publishes progress
 * through state, which the fragment observes. fetchTaxiStands first posts Loading, then posts the
 * repository result with its data mapped by mapToUi. mapToUi takes each marker's status from
 * mapToStationStatus.
 */
package com.dalteza.fusionapplication.feature.taxi

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.taxi.model.StationStatus
import com.dalteza.fusionapplication.feature.taxi.model.TaxiDataModel
import com.dalteza.fusionapplication.feature.taxi.model.TaxiStandAdapterItem
import com.dalteza.fusionapplication.utility.toShortDateAndTimeFormat
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class TaxisViewModel @Inject constructor(
    val repository: TaxiRepository,
    val resources: ResourceProvider,
    val building: BuildingDataModel
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<TaxiStandAdapterItem>>>()
    val state: LiveData<Resource<List<TaxiStandAdapterItem>>> = _state

    /**
     * viewModelScope runs on the main dispatcher, so value can be set directly. A second call
     * starts a separate coroutine and does not cancel the first.
     */
    fun fetchTaxiStands(): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = repository.getTaxiStands().transform { taxis ->
            taxis.map { mapToUi(it) }
        }
    }

    @VisibleForTesting
    internal fun mapToUi(taxi: TaxiDataModel): TaxiStandAdapterItem {
        // The timestamp is read as milliseconds for Date. Zero or a negative value leaves
        // updatedAt null. A positive value is formatted for the building and put into the
        // taxi_updated_at text.
        val lastUpdateTime: String? = if (taxi.timestamp > 0L) {
            val timestamp = Date(taxi.timestamp).toShortDateAndTimeFormat(building)
            resources.getString(R.string.taxi_updated_at, timestamp)
        } else null

        return TaxiStandAdapterItem(
            itemId = taxi.markerId,
            imageUrl = taxi.imageUrl,
            status = mapToStationStatus(taxi),
            building = taxi.name,
            location = taxi.address,
            updatedAt = lastUpdateTime,
            taxiCount = taxi.taxiCountDescription,
            peopleCount = taxi.peopleCountDescription,
        )
    }

    private fun mapToStationStatus(taxi: TaxiDataModel): StationStatus {
        val status = taxi.status

        return when {
            // Status is checked before color, so "Road_Closure" gives OFFLINE even when the color
            // is green. Status is compared without case, but color must match exactly, so "Yellow"
            // or an unknown color also gives OFFLINE.
            status.equals("out_of_service", ignoreCase = true) ||
                    status.equals("road_closure", ignoreCase = true) -> StationStatus.OFFLINE
            else -> when (taxi.color) {
                "yellow" -> StationStatus.BUSY
                "red" -> StationStatus.VERY_BUSY
                "green" -> StationStatus.IDLE
                else -> StationStatus.OFFLINE
            }
        }
    }
}
