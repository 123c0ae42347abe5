/*
 * Drives mobile registration. registerUser builds a request map from form fields and from
 * cbreConfig.buildingData, then calls the repository in viewModelScope. It saves any returned auth
 * token and then publishes the result on registration. syncPolicies saves policies through
 * PolicyProvider and puts a success on policies but a failure on registration, so observers of
 * registration see both registration and policy-sync errors.
 */
package com.dalteza.fusionapplication.feature.registration.mobile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.model.Policies
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class MobileViewModel @Inject constructor
    (val repository: RegistrationRepository, val cbreConfig: CbreConfig): ViewModel() {
     private val _registration = MutableLiveData<Resource<String?>>()
    val registration: LiveData<Resource<String?>>
        get() = _registration
     private val _policies = MutableLiveData<String?>()
    val policies: LiveData<String?>
        get() = _policies

    fun registerUser(firstName: String, lastName: String, email: String, mobileNumber: String,  countryCodePosition: Int, tenantPosition: Int) {
        // Loading is set on the calling thread before the coroutine starts, so observers see it at
        // once.
        _registration.value =  Resource.Loading()
        // countryCodePosition must be a valid index into listCountryCode, and the entry at that
        // index supplies mobile_prefix.
        val requestBody = mutableMapOf( "first_name" to firstName, "last_name" to lastName, "email_address" to email, "device_token" to cbreConfig.appUUID,
            "mobile_number" to mobileNumber, "mobile_prefix" to  cbreConfig.buildingData.listCountryCode[countryCodePosition].countryCode, "buildingid" to cbreConfig.buildingData.buildingID,
            "device_type" to "android",)
        // A negative tenantPosition, such as -1, means no tenant was chosen, so tenantid is left
        // out of the request.
        if (tenantPosition >= 0) {
            requestBody.put("tenantid", cbreConfig.buildingData.tenantList[tenantPosition].companyID)
        }

        viewModelScope.launch {
            val response = repository.registerUser(requestBody)
            if (response is Resource.Success) {
                if (response.data != null){
                    // The token is stored before the result is published below, so an observer
                    // reacting to Success can already read the saved user details.
                    var userModel = UserModel(authToken = response.data as String)
                    cbreConfig.saveUserDetails(userModel)
                }

            }
            _registration.value = response
        }
    }

    fun syncPolicies(policies: Policies) = viewModelScope.launch {
        val response = PolicyProvider.instance.saveAndSyncToServer(policies)
        when (response) {
            is Resource.Failure -> {
                _registration.value = Resource.Failure(response.throwable)
            }

            is Resource.Success -> {
                _policies.value = response.data
            }

            else -> {}
        }
    }
}
