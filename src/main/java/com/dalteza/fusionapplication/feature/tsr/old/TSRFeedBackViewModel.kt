/*
 * Backs the feedback screen with two LiveData streams: one loads NPS reasons for an integration
 * title, the other submits a score with comments. Each call emits Loading and then the repository
 * result through getUpdatedData.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.jvm.JvmField

@HiltViewModel
class TSRFeedBackViewModel @Inject constructor(
    private val repository: TSROldRepository,
    private val cbreConfig: CbreConfig,
) : ViewModel() {
    /**
     * Exposed as read-only LiveData but created as MutableLiveData, so getNPSReasonModel casts it
     * back to emit; if the cast failed, the call would do nothing.
     */
    @JvmField
    val npsReason: LiveData<Resource<NPSReasonModel>> = MutableLiveData()

    @Suppress("UNCHECKED_CAST")
    fun getNPSReasonModel(integrationTitle: String) {
        (npsReason as? MutableLiveData<Resource<NPSReasonModel>>)?.let { data ->
            getUpdatedData(data) {
                // Emitting Loading first lets observers show progress before the repository result
                // arrives.
                emit(Resource.Loading())
                emit(repository.getTSRNpsReason(integrationTitle))
            }
        }
    }

    /**
     * Uses the same read-only exposure and cast-back pattern as npsReason.
     */
    @JvmField
    val feedBackStatus: LiveData<Resource<Unit>> = MutableLiveData()

    @Suppress("UNCHECKED_CAST")
    fun sendFeedBack(
        integrationTitle: String,
        tsrId: Int?,
        comments: String,
        score: Int,
    ) {
        (feedBackStatus as? MutableLiveData<Resource<Unit>>)?.let { data ->
            getUpdatedData(data) {
                emit(Resource.Loading())
                // The integration title is mapped to its integration name, and targetId takes the
                // building ID from cbreConfig when the call runs.
                emit(
                    repository.sendTSRFeedBack(
                        TSRFeedBack(
                            integration = TSROldRepository.getTSRIntegrationName(integrationTitle),
                            targetId = cbreConfig.buildingData.buildingID,
                            tsrId = tsrId,
                            comments = comments,
                            score = score
                        )
                    )
                )
            }
        }
    }
}
