/*
 * Cancels a visitor invitation and shows the outcome to the screen through LiveData, first as
 * Loading, then as the result reduced to the returned id.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.vms.VmsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class VmsInvitationDetailsViewModel @Inject constructor(
	private val repository: VmsRepository
) : ViewModel() {

	private val _cancelled = MutableLiveData<Resource<String>>()

	/**
	 * setting value directly works because viewModelScope runs on the main dispatcher. If the
	 * ViewModel is cleared, the job is cancelled and no result is posted.
	 */
	fun cancelInvite(id: Int): Job = viewModelScope.launch {
		_cancelled.value = Resource.Loading()
		val response = repository.cancelInvite(id)
		_cancelled.value = response.transform { it.id }
	}

	fun getCancelled(): LiveData<Resource<String>> = _cancelled
}
