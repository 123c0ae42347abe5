/*
 * Loads the event list for a screen and exposes it as observable state. getEvents sets Loading
 * first and then replaces it with the repository result, whose events are mapped to list items.
 * Each item gets a callback that publishes an event id on event, so the screen watches state for
 * the list and event for those ids.
 */
package com.dalteza.fusionapplication.feature.events.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.events.EventsRepository
import com.dalteza.fusionapplication.feature.events.events.model.EventAdapterItem
import com.dalteza.fusionapplication.feature.events.model.GetEventsRequest
import com.dalteza.fusionapplication.feature.events.utils.mapToAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class EventsViewModel @Inject constructor(
    val repository: EventsRepository,
    val resources: ResourceProvider,
    val building: BuildingDataModel
) : ViewModel() {
    private val _state = MutableLiveData<Resource<List<EventAdapterItem>>>()
    val state: LiveData<Resource<List<EventAdapterItem>>>
        get() = _state

    /**
     * Carries the id sent by an item's callback; it stays empty until a callback runs.
     */
    private val _event = MutableLiveData<String>()
    val event: LiveData<String>
        get() = _event

    /**
     * Runs in viewModelScope, so LiveData values are set on the main thread; the returned Job lets
     * the caller cancel or wait. A null or blank category, such as "  ", sends a null request
     * instead of a category filter.
     */
    fun getEvents(category: String?): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        val request =
            if (category != null && category.isNotBlank()) GetEventsRequest(category = category) else null
        // transform converts the result's event list into adapter items that use the shared
        // resources and building.
        _state.value = repository.getEvents(request).transform {
            it.eventList.map { event ->
                event.mapToAdapterItem(resources, building) { id ->
                    _event.value = id
                }
            }
        }

    }
}
