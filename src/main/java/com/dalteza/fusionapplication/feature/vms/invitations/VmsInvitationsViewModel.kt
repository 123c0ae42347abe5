/*
 * Loads a visitor's invitations and visitor settings through the repository and merges them into
 * one observable state of type VmsInfo. Both fetches cache their results in private fields, so
 * every emission, including Loading, carries the latest known invitations and settings.
 * Invitations become adapter items whose click callback publishes the matching Invite on a
 * separate LiveData.
 */
package com.dalteza.fusionapplication.feature.vms.invitations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.vms.VmsRepository
import com.dalteza.fusionapplication.feature.vms.invitations.model.InvitationAdapterItem
import com.dalteza.fusionapplication.feature.vms.model.Invite
import com.dalteza.fusionapplication.feature.vms.model.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.model.getText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class VmsInvitationsViewModel @Inject constructor(
    private val repository: VmsRepository,
    private val resources: ResourceProvider
) : ViewModel() {

    /**
     * Shared by both fetches, so whichever completes last sets the visible state.
     */
    private val _state = MutableLiveData<Resource<VmsInfo>>()
    val state: LiveData<Resource<VmsInfo>> get() = _state
    private val _invitation = MutableLiveData<Invite>()
    val invitation: LiveData<Invite> get() = _invitation
    /**
     * Null means invitations have not been loaded yet; fetchSettings relies on this distinction.
     */
    private var _invitations: List<AdapterItem<*>>? = null
    private var _settings: VisitorSettings? = null

    fun fetchInvitations() = viewModelScope.launch {
        _state.value = Resource.Loading(VmsInfo(_invitations, _settings))
        // The transform lambda updates the cached _invitations as a side effect and returns the
        // combined VmsInfo.
        _state.value = repository.getInvitations().transform {
            val invites = it?.invites
            _invitations = if (it != null && invites != null) {
                invites.map { invite ->
                    val visitorsCount = invite.visitors.size
                    InvitationAdapterItem(
                        id = invite.id.toString(),
                        status = invite.status,
                        startDate = "${invite.arrivalDate}, ${invite.arrivalTime}",
                        endDate = "${invite.entryValidUntilDate}, ${invite.entryValidUntilTime}",
                        visitType = invite.visitType.getText(resources),
                        numVisitors = resources.getQuantityString(
                            R.plurals.vms_num_visitors,
                            visitorsCount,
                            visitorsCount
                        )
                    ) { id ->
                        _invitation.value = invites.first { invite -> invite.id.toString() == id }
                    }
                }
            } else {
                // A null response or null invite list still caches an empty list, so a later
                // settings fetch can report Success.
                emptyList()
            }
            VmsInfo(_invitations, _settings)
        }
    }

    fun fetchSettings() = viewModelScope.launch {
        _state.value = Resource.Loading(VmsInfo(_invitations, _settings))
        _state.value = when (val response = repository.getVisitorSettings()) {
            is Resource.Success -> {
                _settings = response.data
                // Settings alone give only Loading, so the UI waits until invitations also exist.
                // For example, if settings arrive first, the state stays Loading until
                // fetchInvitations finishes.
                if (_invitations != null) {
                    Resource.Success(VmsInfo(_invitations, _settings))
                } else {
                    Resource.Loading(VmsInfo(_invitations, _settings))
                }
            }
            is Resource.Loading -> Resource.Loading()
            is Resource.Failure -> Resource.Failure(response.throwable)
        }
    }

    /**
     * Either field is null until its fetch has succeeded.
     */
    data class VmsInfo(
        val invitations: List<AdapterItem<*>>?,
        val settings: VisitorSettings?
    )
}
