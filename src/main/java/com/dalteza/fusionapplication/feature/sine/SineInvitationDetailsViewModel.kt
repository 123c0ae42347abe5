/*
 * Hilt-injected view model that deletes an invitation through SineRepository and exposes the
 * progress as LiveData. deleteInvitation emits Loading and then the repository's result into
 * state, which is read-only from outside and cast back to mutable inside.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.getUpdatedData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class SineInvitationDetailsViewModel @Inject constructor(
    private val repository: SineRepository
) : ViewModel() {

    val state: LiveData<Resource<Unit>> = MutableLiveData<Resource<Unit>>()

    fun deleteInvitation(id: String) {
        (state as MutableLiveData<Resource<Unit>>).getUpdatedData {
            emit(Resource.Loading())
            emit(repository.deleteInvite(id))
        }
    }

}
