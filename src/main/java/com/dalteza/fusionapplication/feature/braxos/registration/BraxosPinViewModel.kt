/*
 * Verifies a building PIN through the repository and publishes the outcome on status. verifyPin
 * emits a Loading state and then whatever Resource the repository returns for the stored
 * preferences, building ID and PIN.
 */
package com.dalteza.fusionapplication.feature.braxos.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.braxos.BraxosRepository
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BraxosPinViewModel @Inject constructor(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val repository: BraxosRepository
) : ViewModel() {

    /**
     * Exposed as read-only LiveData, but verifyPin casts it back to MutableLiveData to write to
     * it, so it must stay constructed as a MutableLiveData or that cast throws.
     */
    val status: LiveData<Resource<Long>> = MutableLiveData()

    fun verifyPin(buildingId: String, pin: String) {
        (status as MutableLiveData<Resource<Long>>).getUpdatedData {
            // Loading goes out before the repository call so observers can show progress while
            // verification runs.
            emit(Resource.Loading())
            emit(repository.verifyPin(sharedPrefWrapper, buildingId, pin))
        }
    }
}
