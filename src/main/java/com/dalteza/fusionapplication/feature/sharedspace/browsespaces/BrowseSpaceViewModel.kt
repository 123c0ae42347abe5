/*
 * Loads shared spaces from the repository and exposes them as Resource state for the browse
 * screen. The three public loaders each build a GetSpacesRequest and hand it to getSpaces, which
 * posts Loading and then the converted result. The rows it creates write their clicks into the
 * booking and rates LiveData, so the screen watches this view model both for the list and for
 * which space was tapped.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespaces

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.model.GetSpacesRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceFeature

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class BrowseSpaceViewModel @Inject constructor(
    private val repository: SpacesRepository,
    private val building: BuildingDataModel,
) : ViewModel() {

    private val _state = MutableLiveData<Resource<BrowseSpaceState>>()
    val state: LiveData<Resource<BrowseSpaceState>> get() = _state

    private val _booking = MutableLiveData<BrowseSpaceItem>()
    val booking: LiveData<BrowseSpaceItem> get() = _booking

    private val _rates = MutableLiveData<BrowseSpaceItem>()
    val rates: LiveData<BrowseSpaceItem> get() = _rates

    fun getSpaceList(spaceCategory: String?) {
        // With no category the request itself is null, rather than a request with empty fields.
        getSpaces(spaceCategory?.let { GetSpacesRequest(category = it) })
    }

    fun getSpace(spaceId: String) {
        getSpaces(GetSpacesRequest(id = spaceId))
    }

    fun getFilteredSpaces(filterSelections: FilterSelections) {
        getSpaces(
            GetSpacesRequest(
                features = filterSelections.features,
                startDate = filterSelections.date,
                startTime = filterSelections.startTime,
                duration = filterSelections.durationMinutes,
                category = filterSelections.category?.takeIf { it >= 0 }?.toString(),
                capacity = filterSelections.capacity,
            ),
        )
    }

    /**
     * Each call starts its own coroutine in viewModelScope and does not cancel any earlier load.
     */
    private fun getSpaces(request: GetSpacesRequest?) = viewModelScope.launch {
        // Loading is posted before the suspending repository call, so observers can show progress
        // while it runs.
        _state.value = Resource.Loading()
        _state.value = repository.getSpaces(request).transform {
            // Prices are formatted with the building's currency symbol while the repository data
            // is turned into list items.
            val items = it.mapToBrowseSpaceItem(building.currencySymbol)
            BrowseSpaceState(
                items = BrowseSpaceAdapterItem.createFromBrowseSpaceItems(
                    source = items,
                    onBookNowClick = { item ->
                        _booking.value = item
                    },
                    onViewRatesClick = { item ->
                        _rates.value = item
                    },
                ),
                features = it.features,
            )
        }
    }

    /**
     * Holds the ready-made rows together with the list of features the repository returned.
     */
    data class BrowseSpaceState(
        val items: List<BrowseSpaceAdapterItem>,
        val features: List<SharedSpaceFeature>,
    )
}
