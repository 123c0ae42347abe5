/*
 * Loads the TSR groups for one integration from the repository and turns them into list rows
 * published on state, with Loading emitted before the call. Each row's click handler finds the
 * clicked group in the same response and publishes its jobs on requests. So requests only gets a
 * value after a successful fetch and a row click.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.tsr.TsrRepository
import com.dalteza.fusionapplication.feature.tsr.model.Job
import com.dalteza.fusionapplication.feature.tsr.model.TsrRequestsResponse
import com.dalteza.fusionapplication.feature.tsr.requestgroups.model.TsrRequestGroupAdapterItem
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TsrRequestGroupsViewModel @Inject constructor(
    val repository: TsrRepository,
    val buildingDataModel: BuildingDataModel,
    val dateFormats: DateFormats,
    val resources: ResourceProvider,
) : ViewModel() {
    private val _state = MutableLiveData<Resource<List<TsrRequestGroupAdapterItem>>>()
    val state: LiveData<Resource<List<TsrRequestGroupAdapterItem>>> get() = _state

    private val _requests = MutableLiveData<List<Job>>()
    val requests: LiveData<List<Job>> get() = _requests

    fun fetchTsrs(integration: String) {
        _state.getUpdatedData {
            emit(Resource.Loading())
            // A Loading result from the repository emits nothing more, so state stays at the
            // Loading emitted just above.
            when (val result = repository.fetchTsrs(integration)) {
                is Resource.Failure -> emit(Resource.Failure(result.throwable))
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    // An empty tsrGroups list is reported as a Failure carrying a message-less
                    // Throwable, not as an empty Success.
                    if (result.data.tsrGroups.isNotEmpty()) {
                        emit(Resource.Success(result.data.toGroups()))
                    } else {
                        emit(Resource.Failure(Throwable()))
                    }
                }
            }
        }
    }

    /**
     * Maps each group to one row: itemId and the title argument come from group.group, and count
     * from jobs.size. For example, a group "A" with 3 jobs gives itemId "A" and count 3.
     */
    private fun TsrRequestsResponse.toGroups(): List<TsrRequestGroupAdapterItem> {
        // The click lambda captures this response, so it searches these groups even after a later
        // fetch. With duplicate group ids, first returns the earliest match.
        return tsrGroups.map { group ->
            TsrRequestGroupAdapterItem(
                itemId = group.group,
                title = resources.getString(R.string.tsr_requests, group.group),
                count = group.jobs.size,
                // Publishes the jobs of the group whose id was clicked
                onClick = { selected ->
                    _requests.value = tsrGroups.first { it.group == selected }.jobs
                },
            )
        }
    }
}
