/*
 * Loads the user's concierge requests from the repository and exposes them as LiveData of list
 * rows for a screen to observe. getRequests publishes Loading, suspends on
 * repository.getMyRequests, and then publishes the result with each ConciergeRequest mapped to an
 * adapter item. Each item carries click lambdas that write into viewDetails or viewQr. The list
 * adapter reports row clicks back through this ViewModel, and the screen observes those two
 * streams to open details or the QR dialog.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository
import com.dalteza.fusionapplication.feature.concierge.model.ConciergeRequest
import com.dalteza.fusionapplication.feature.concierge.myrequests.model.ConciergeRequestAdapterItem

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ConciergeRequestsViewModel @Inject constructor(
        val repository: ConciergeRepository,
        val resources: ResourceProvider,
        val dateFormats: DateFormats
) : ViewModel() {

    /**
     * These mutable holders are written only inside this class; observers get the read-only
     * LiveData views declared below.
     */
    private val _state = MutableLiveData<Resource<List<ConciergeRequestAdapterItem>>>()
    private val _viewQr = MutableLiveData<String>()
    private val _viewDetails = MutableLiveData<ConciergeRequest>()

    val state: LiveData<Resource<List<ConciergeRequestAdapterItem>>>
        get() = _state

    val viewQr: LiveData<String>
        get() = _viewQr

    val viewDetails: LiveData<ConciergeRequest>
        get() = _viewDetails

    /**
     * Returns the launched Job so a caller can cancel or join it. Because it runs in
     * viewModelScope, on the main dispatcher, setting .value is allowed and the work stops when
     * the ViewModel is cleared.
     */
    fun getRequests(): Job = viewModelScope.launch {
        // Loading is published before the suspending call so the UI can show progress while the
        // repository works.
        _state.value = Resource.Loading()
        val result = repository.getMyRequests()
        _state.value = result.transform { response ->
            response.requests.map { mapToAdapterItem(it) }
        }
    }

    /**
     * Builds one row from a request. The status colour, date text and id text come from
     * ConciergeRequest helpers that use the injected resources and date formats.
     */
    private fun mapToAdapterItem(model: ConciergeRequest): ConciergeRequestAdapterItem {
        return ConciergeRequestAdapterItem(
                itemId = model.id.toString(),
                imageUrl = model.service.imageUrl,
                name = model.service.name,
                status = model.currentStateLabel,
                statusColour = model.getStatusColour(resources),
                requestDate = model.getFormattedDate(resources, dateFormats),
                requestId = model.getFormattedId(resources),
                showQR = model.shouldShowQR(),
                onViewDetails = { _viewDetails.value = model },
                onViewQR = { _viewQr.value = model.qrcode })
    }


}
