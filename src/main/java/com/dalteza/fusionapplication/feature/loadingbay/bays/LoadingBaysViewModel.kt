/*
 * Loads loading bays for display and tracks which bay the user taps. fetchLoadingBays first posts
 * Loading to state, then posts the repository result, converted by transform into adapter items.
 * Each item's onClick writes its source response into selectedBay, which the screen can observe.
 * Both LiveData fields are exposed read-only through getters.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayRepository
import com.dalteza.fusionapplication.feature.loadingbay.bays.model.LoadingBayAdapterItem
import com.dalteza.fusionapplication.feature.loadingbay.model.LoadingBayResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class LoadingBaysViewModel @Inject constructor(
    val repository: LoadingBayRepository,
    val resources: ResourceProvider,
    val building: BuildingDataModel
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<LoadingBayAdapterItem>>>()
    private val _selectedBay = MutableLiveData<LoadingBayResponse>()

    val state: LiveData<Resource<List<LoadingBayAdapterItem>>>
        get() = _state

    val selectedBay: LiveData<LoadingBayResponse>
        get() = _selectedBay

    /**
     * Returns the Job so a caller can await or cancel the fetch. viewModelScope runs on the main
     * dispatcher, so setting value directly is allowed.
     */
    fun fetchLoadingBays(): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        _state.value = repository.getLoadingBays().transform { response ->
            response.map { bay ->
                bay.mapToUi()
            }
        }
    }

    /**
     * A bay shows as available only when both flags are true. For example, isAvailable true with
     * withinOpeningHours false gives false.
     */
    private fun LoadingBayResponse.mapToUi() = LoadingBayAdapterItem(
        id = id,
        name = name,
        buildingInfo = address,
        isAvailable = isAvailable && withinOpeningHours,
        imageUrl = image,
        openingHoursDescription = determineOpeningHoursText(resources, building),
        onClick = {
            _selectedBay.value = this
        }
    )
}
