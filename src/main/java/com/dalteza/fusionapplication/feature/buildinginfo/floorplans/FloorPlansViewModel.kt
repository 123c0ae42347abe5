package com.dalteza.fusionapplication.feature.buildinginfo.floorplans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model.FloorPlan
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model.FloorPlanType

import com.dalteza.fusionapplication.utility.failureIfThrown
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class FloorPlansViewModel @Inject constructor(
    val repository: FloorPlansRepository
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<FloorPlan>>>()
    val state: LiveData<Resource<List<FloorPlan>>> get() = _state

    /**
     * Loading is posted before the repository call, so observers see it first; a request that
     * throws (a timeout, a dropped connection) posts Failure. The returned Job lets callers wait
     * for or cancel the load.
     */
    fun getFloorPlans(): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        // Only DEFAULT plans are kept, including no entries with a null type. Entries missing a
        // name or image URL are dropped, so the list may be empty.
        _state.value = failureIfThrown {
            repository.getFloorPlans().transform { floorPlanList ->
                floorPlanList.filter { it.type == FloorPlanType.DEFAULT }
                    .mapNotNull { it.mapToFloorPlan() }
            }
        }
    }
}
