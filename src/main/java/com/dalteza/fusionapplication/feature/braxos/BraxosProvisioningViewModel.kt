/*
 * Exposes the repository's provisioning and user-verification flows to the UI as LiveData, and
 * forwards user actions to the repository. Two LiveData objects read the same verification flow:
 * one passes each Resource through, and the other reduces it to a pending flag. The injected
 * SharedPrefWrapper is passed on to the repository when provisioning starts.
 */
package com.dalteza.fusionapplication.feature.braxos

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map

@HiltViewModel
class BraxosProvisioningViewModel @Inject constructor(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val repository: BraxosRepository
) : ViewModel() {

    /**
     * asLiveData collects the flow only while observers are active, and stops after the library's
     * default timeout once the last observer leaves.
     */
    val provisionLiveData: LiveData<Resource<Long>> =
        repository.provisionFlow.asLiveData()

    val userVerificationLiveData: LiveData<Resource<Long>> =
        repository.userVerificationFlow.asLiveData()

    // Only a Loading state whose partial data is missing or non-zero counts as pending
    val userVerificationStatusLiveData = repository.userVerificationFlow.map { resource ->
        when (resource) {
            is Resource.Loading -> resource.partialData == null || resource.partialData != 0L
            is Resource.Success -> false
            is Resource.Failure -> false
        }
    }.asLiveData()

    fun resetProvisionFlow() {
        repository.resetProvisionFlow()
    }

    fun resetUserVerificationFlow() {
        repository.resetUserVerificationFlow()
    }

    /**
     * The result of this call arrives through the verification LiveData objects, not as a return
     * value.
     */
    fun verifyUser(buildingId: String) {
        repository.verifyUser(buildingId = buildingId)
    }

    /**
     * This view model keeps no state of its own; progress and outcome are published through
     * provisionLiveData.
     */
    fun provision() {
        repository.provision(sharedPrefWrapper = sharedPrefWrapper)
    }
}
