/*
 * Shows the repository's email validation results to the UI as read-only LiveData. Each public
 * call starts a coroutine in viewModelScope, which is cancelled when the ViewModel is cleared. The
 * coroutine posts Loading first and then the repository's Success or Failure, so observers get two
 * updates per call.
 */
package com.dalteza.fusionapplication.feature.emailvalidation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class EmailValidationViewModel @Inject constructor(
    private val repository: EmailValidationRepository
): ViewModel() {
    private val _emailValidation = MutableLiveData<Resource<AuthModel>>()
    val emailValidation: LiveData<Resource<AuthModel>> get() = _emailValidation

    private val _requestResendEmailValidation = MutableLiveData<Resource<Pair<String, String>>>()
    val requestResendEmailValidation: LiveData<Resource<Pair<String, String>>> get() = _requestResendEmailValidation


    fun getEmailValidationStatus(): Job = viewModelScope.launch {
        // Loading is set before the suspending call so observers can show progress. Assigning
        // value directly works because viewModelScope runs on the main dispatcher.
        _emailValidation.value = Resource.Loading()
        _emailValidation.value = repository.getEmailValidationStatus()
    }

    fun requestResendEmailValidation(emailAddress: String): Job = viewModelScope.launch {
        _requestResendEmailValidation.value = Resource.Loading()
        _requestResendEmailValidation.value = repository.requestResendEmailValidation(emailAddress)
    }
}
