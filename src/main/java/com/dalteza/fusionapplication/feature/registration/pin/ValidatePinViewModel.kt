/*
 * Checks a registration pin against the current building, either as a building pin or a tenant
 * pin. It publishes Loading and then the repository's result through state, which the activity
 * observes.
 */
package com.dalteza.fusionapplication.feature.registration.pin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository
import com.dalteza.fusionapplication.feature.registration.model.ValidatePinRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ValidatePinViewModel @Inject constructor(
    private val repository: RegistrationRepository,
    private val building: BuildingDataModel
) : ViewModel() {
    private val _state = MutableLiveData<Resource<Any>>()

    val state: LiveData<Resource<Any>>
        get() = _state

    /**
     * Loading is set before validation starts. The returned Job belongs to this outer coroutine,
     * while the check runs in the separate coroutine that validatePin launches.
     */
    fun registerPin(pin: String, tenantId: String?): Job =
        viewModelScope.launch {
            _state.value = Resource.Loading()
            validatePin(pin, tenantId)
        }

    private fun validatePin(pin: String, tenantId: String?): Job = viewModelScope.launch {
        _state.value =
            when (tenantId) {
                // Only a null tenantId picks the building check. Any non-null value, even an empty
                // one, is sent as a tenant pin together with the building ID.
                null -> {
                    val model = ValidatePinRequest(pin, building.buildingID)
                    repository.validateBuildingPin(model)
                }
                else -> {
                    val model = ValidatePinRequest(pin, building.buildingID, tenantId)
                    repository.validateTenantPin(model)
                }
            }
    }

}
