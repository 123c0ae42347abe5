package com.dalteza.fusionapplication.feature.buildinginfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.buildinginfo.data.BuildingInfoResponse
import com.dalteza.fusionapplication.utility.failureIfThrown
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class BuildingInfoViewModel @Inject constructor(
    val repository: BuildingInfoRepository
) : ViewModel() {

    private val _state = MutableLiveData<Resource<BuildingInfoResponse>>()
    val state: LiveData<Resource<BuildingInfoResponse>>
        get() = _state

    /**
     * Each call emits Loading, then the result; a request that throws (a timeout, a dropped
     * connection) emits Failure. viewModelScope runs on the main thread, so assigning value
     * directly is allowed. Earlier calls are not cancelled here.
     */
    fun getBuildingInfo(): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = failureIfThrown { repository.getBuildingInfo() }
    }
}
