/*
 * Loads the TSR form for an integration from TsrRepository and exposes progress and result as
 * read-only LiveData of Resource states.
 */
package com.dalteza.fusionapplication.feature.tsr.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.tsr.TsrRepository
import com.dalteza.fusionapplication.feature.tsr.model.TsrFormResponse
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TsrLandingViewModel @Inject constructor(
    val repository: TsrRepository,
    val buildingDataModel: BuildingDataModel
) : ViewModel() {

    private val _state = MutableLiveData<Resource<TsrFormResponse>>()
    val state: LiveData<Resource<TsrFormResponse>> get() = _state

    fun fetchTsrForm(integration: String) {
        getUpdatedData(_state) {
            // Loading is emitted before the repository call so observers can show progress, and
            // the repository's Resource follows as the second value.
            emit(Resource.Loading())
            emit(repository.getFormVariables(integration))
        }
    }
}
