/*
 * Links a Braxos profile: one action builds a profile from the user details in CbreConfig and
 * sends it to the repository, the other sends a linking code. Each action first emits Loading,
 * then emits the repository's Resource result on its own LiveData.
 */
package com.dalteza.fusionapplication.feature.braxos.profilelinking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.braxos.BraxosRepository
import com.dalteza.fusionapplication.feature.braxos.data.BraxosProfile
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BraxosProfileLinkingViewModel @Inject constructor(
    private val cbreConfig: CbreConfig,
    private val repository: BraxosRepository
) : ViewModel() {

    /**
     * Exposed read-only; the methods cast it back to MutableLiveData to emit into it.
     */
    val updateStatus : LiveData<Resource<BraxosProfile>> = MutableLiveData()
    val submitStatus : LiveData<Resource<BraxosProfile>> = MutableLiveData()

    fun updateProfile() {
        (updateStatus as MutableLiveData<Resource<BraxosProfile>>).getUpdatedData {
            // Emitted before the repository call so observers can show progress while it runs.
            emit(Resource.Loading())
            val email = cbreConfig.userDetails.emailAddress
            val first = cbreConfig.userDetails.firstName
            val last = cbreConfig.userDetails.lastName
            // Built fresh on each call, so it carries whatever names and email the config holds at
            // that moment.
            val profile = BraxosProfile(
                firstName = first,
                lastName = last,
                email = email
            )
            emit(repository.updateProfile(profile))
        }
    }

    fun submitLinkingCode(code: String) {
        (submitStatus as MutableLiveData<Resource<BraxosProfile>>).getUpdatedData {
            emit(Resource.Loading())
            // The code goes to the repository as given, with no trimming or validation here.
            emit(repository.submitLinkingCode(code))
        }
    }
}
