/*
 * Exposes two LiveData streams for an older TSR wizard: the loaded form variables and the send
 * status of a submitted form. Each call casts its stream back to MutableLiveData and hands
 * getUpdatedData a block that emits Loading, then the repository's result for the given
 * integration title or input.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.jvm.JvmField

@HiltViewModel
class TSRWizardViewModel @Inject constructor(
    private val repository: TSROldRepository
) : ViewModel() {

    @JvmField
    val formVariables: LiveData<Resource<TSRFormModel>> =
        MutableLiveData<Resource<TSRFormModel>>()

    fun getTSRFormVariables(integrationTitle: String) {
        (formVariables as? MutableLiveData<Resource<TSRFormModel>>)?.getUpdatedData {
            // Loading is emitted before the repository call, so observers see it while that call
            // is still in progress.
            emit(Resource.Loading())
            emit(repository.getTSRFormVariables(integrationTitle))
        }
    }

    @JvmField
    val formSendStatus: LiveData<Resource<Unit>> =
        MutableLiveData<Resource<Unit>>()

    fun sendTSRFormInput(input: TSRFormInput) {
        (formSendStatus as? MutableLiveData<Resource<Unit>>)?.getUpdatedData {
            emit(Resource.Loading())
            emit(repository.sendTSRFormInput(input))
        }
    }
}
