/*
 * Loads TSR request groups for an integration title and turns each one into a TSRRequestListItem
 * row. Callers start a load with requestTSRRequestList and observe requestListLiveData, which
 * receives Loading and then Success or Failure. A row click posts the group's data and id to
 * itemClick. Both LiveData fields are typed as read-only but created as MutableLiveData, and the
 * class casts them back internally to write to them.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TSRRequestListViewModel @Inject constructor(
    private val repository: TSROldRepository,
    private val resourceProvider: ResourceProvider,
    private val cbreConfig: CbreConfig
) : ViewModel() {
    @JvmField
    val requestListLiveData: LiveData<Resource<List<TSRRequestListItem>>> = MutableLiveData()
    /**
     * Each value pairs the clicked group's entries with its id, which is the group's tsrTitle or
     * an empty string.
     */
    val itemClick: LiveData<Pair<ArrayList<TSRListDataModel>, String>> = MutableLiveData()
    fun requestTSRRequestList(integrationTitle: String) {
        (requestListLiveData as? MutableLiveData)?.let { liveData ->
            getUpdatedData(liveData) {
                // Loading is emitted before the repository call, so observers see progress while
                // the request runs.
                emit(Resource.Loading())

                // A Loading result from the repository matches the empty branch, so nothing more
                // is emitted after the initial Loading.
                when (val requestList = repository.requestTSRRequestList(integrationTitle)) {
                    is Resource.Success -> {
                        val data = requestList.data
                        val list = arrayListOf<TSRRequestListItem>()
                        // A null tsrTitle becomes an empty string for both the id and the
                        // formatted title. A null listTSRData becomes an empty list, so that row
                        // shows a 0 badge and no arrow.
                        data.forEachIndexed { index, model ->
                            list.add(TSRRequestListItem(
                                itemId = (model.tsrTitle ?: ""),
                                title = resourceProvider
                                    .getString(
                                        R.string.tsr_requests,
                                        (model.tsrTitle ?: "")
                                    ),
                                itemData = model.listTSRData ?: arrayListOf(),
                                // no divider below the last row
                                showDivider = index < data.size - 1,
                                themeModel = cbreConfig.theme,
                                onClicked = { itemData, itemId ->
                                    (itemClick as MutableLiveData).postValue(Pair(itemData, itemId))
                                },

                                ))
                        }
                        // When the repository returns no groups, Success carries an empty list.
                        emit(Resource.Success(list))
                    }
                    is Resource.Failure -> {
                        emit(Resource.Failure(requestList.throwable))
                    }
                    is Resource.Loading -> {}
                }
            }
        }

    }
}
