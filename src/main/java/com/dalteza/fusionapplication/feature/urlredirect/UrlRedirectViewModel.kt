/*
 * Exposes the result of one redirect lookup as LiveData. Each call to getUrlRedirect first posts
 * Loading, then replaces it with whatever Resource the repository returns for the given location.
 */
package com.dalteza.fusionapplication.feature.urlredirect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class UrlRedirectViewModel @Inject constructor(
    private val repository: UrlRedirectRepository,
) : ViewModel() {

    private val _state = MutableLiveData<Resource<UrlRedirectResponse>>()
    val state: LiveData<Resource<UrlRedirectResponse>>
        get() = _state

    fun getUrlRedirect(location: String?): Job = viewModelScope.launch {
        _state.value = Resource.Loading()
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed here. A
        // null location is passed into the request unchanged.
        _state.value = repository.getUrlRedirect(UrlRedirectRequest(urlRedirectLocation = location))
    }
}
