/*
 * Uploads files through the repository on the view model's coroutine scope and publishes the
 * outcome as LiveData, first Loading and then the response mapped to the uploaded files' ids.
 */
package com.dalteza.fusionapplication.feature.customfields

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.failureIfThrown
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class UploadViewModel @Inject constructor(
    val repository: UploadRepository
): ViewModel() {

    private val _state = MutableLiveData<Resource<List<Long>>>()

    val state: LiveData<Resource<List<Long>>> get() = _state

    fun uploadFiles(data : List<File>) = viewModelScope.launch {
        // This is set before the request, so observers see Loading while the upload runs.
        _state.value = Resource.Loading()
        // A request that throws (no network, a timeout) is published as Failure.
        val response = failureIfThrown { repository.uploadFiles(data) }
        // Each returned file becomes its id, so two uploaded files yield two ids.
        _state.value = response.transform { it.files.map { file -> file.id } }
    }

}
