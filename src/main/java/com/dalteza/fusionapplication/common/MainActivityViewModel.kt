/*
 * Hilt-injected view model that fetches the app menu through AppMenuRepository and publishes the
 * resulting Resource through read-only LiveData, which observers watch for each new value.
 */
package com.dalteza.fusionapplication.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.menu.AppMenuRepository
import com.dalteza.fusionapplication.feature.menu.AppMenuResponse

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val repository: AppMenuRepository,
    val resources: ResourceProvider
) : ViewModel() {
    /**
     * Kept private so only this view model writes results; observers get the LiveData view below.
     */
    private val _appMenuResponseLiveData = MutableLiveData<Resource<AppMenuResponse>>()
    val appMenuResponseLiveData : LiveData<Resource<AppMenuResponse>>
        get() = _appMenuResponseLiveData

    /**
     * Runs in viewModelScope, which uses the main dispatcher, so setting value directly is
     * allowed. The job is cancelled when the view model is cleared, and each call starts a new
     * fetch.
     */
    fun getAppMenu(): Job = viewModelScope.launch {
        _appMenuResponseLiveData.value = repository.getAppMenu()
    }
}
