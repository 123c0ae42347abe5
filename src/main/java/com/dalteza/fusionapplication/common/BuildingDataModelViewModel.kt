/*
 * Fetches building data, the client theme and user roles from BuildingRepository, each in its own
 * viewModelScope coroutine. Each result is published as a Resource on its own LiveData, after the
 * block passed to transform runs side effects on cbreConfig or PolicyProvider. The three calls are
 * independent. Calling one again launches another Job, and the last to finish sets the value.
 */
package com.dalteza.fusionapplication.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class BuildingDataModelViewModel @Inject constructor(
    private val buildingRepository: BuildingRepository,
    private val cbreConfig: CbreConfig
) : ViewModel() {


    private val _data = MutableLiveData<Resource<BuildingDataModel>>()
    val data: LiveData<Resource<BuildingDataModel>> get() = _data


    private val _themeData = MutableLiveData<Resource<ThemeModelResponseData>>()
    val themeData: LiveData<Resource<ThemeModelResponseData>> get() = _themeData

    private val _authModel = MutableLiveData<Resource<AuthModel>>()
    val authModel: LiveData<Resource<AuthModel>> get() = _authModel


    fun getBuildingDataModel(buildingId: String) = viewModelScope.launch {
        // Assigning value directly is allowed here because viewModelScope runs on the main
        // dispatcher.
        _data.value = buildingRepository.getBuildingData(buildingId).transform {

                // Legacy details are cleared only when an encrypted copy also exists, so a user
                // with only legacy details keeps them.
                if (cbreConfig.hasEncryptedUserDetailsStored() && cbreConfig.hasLegacyUserDetailsStored()) {
                    cbreConfig.clearLegacyUserDetails()
                }
            // The building's policy field is converted and pushed into the shared PolicyProvider
            // singleton.
            PolicyProvider.getInstance().updatePolicies(it.policy.convertToPolicies())
            return@transform it
        }
    }

    fun getClientTheme() = viewModelScope.launch {
        _themeData.value = buildingRepository.getClientTheme().transform {
            // The theme is persisted before it is published, so observers can read it from
            // cbreConfig.
            cbreConfig.saveTheme(it)
            return@transform it
        }
    }

    fun getUserRoles() = viewModelScope.launch {
        _authModel.value = buildingRepository.getUserRoles().transform {
            cbreConfig.saveAuth(it)
            return@transform it
        }
    }
}
