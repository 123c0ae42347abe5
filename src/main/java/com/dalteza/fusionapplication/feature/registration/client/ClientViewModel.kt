/*
 * Fetches the client buildings available for registration and exposes them as LiveData of
 * Resource. When getClientBuildings runs, observers of clientBuildings first get a Loading state
 * and then whatever Resource the repository returns. The request is sent with the device
 * identifier from cbreConfig.
 */
package com.dalteza.fusionapplication.feature.registration.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.ClientBuildingsResponse
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository
import com.dalteza.fusionapplication.utility.getUpdatedData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class ClientViewModel @Inject constructor(
    private val repository: RegistrationRepository,
    private val cbreConfig: CbreConfig
) : ViewModel() {

    private val _clientBuildings = MutableLiveData<Resource<ClientBuildingsResponse>>()
    val clientBuildings: LiveData<Resource<ClientBuildingsResponse>>
        get() = _clientBuildings

    fun getClientBuildings(latitude: Double?, longitude: Double?, countryCode: String?) {
        _clientBuildings.getUpdatedData {
            // Loading is emitted before the repository call so observers can show progress while
            // the request runs.
            emit(Resource.Loading())
            val response = repository.getClientBuildings(cbreConfig.appUUID, latitude, longitude, countryCode)
            emit(response)
        }
    }
}
