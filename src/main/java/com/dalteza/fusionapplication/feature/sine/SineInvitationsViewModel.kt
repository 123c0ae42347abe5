/*
 * Loads the venue once and the visitor invitations, and publishes them as list rows for a screen.
 * fetchData first makes sure siteData is filled from the repository's sites. Only after that does
 * it request invites. It turns each invitee of each invite into its own row, with a title row
 * first. Row clicks travel back through onItemClick into detailClick, so the screen observes state
 * for the list and detailClick for navigation.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SineInvitationsViewModel @Inject constructor(
    private val cbreConfig: CbreConfig,
    private val repository: SineRepository
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    val state: LiveData<Resource<List<AdapterItem<*>>>> = _state

    private val _detailClick = MutableLiveData<SineInvitationVisitorModel>()
    val detailClick: LiveData<SineInvitationVisitorModel> = _detailClick

    var siteData: SineInvitationVenueData? = null

    fun fetchData() {
        _state.getUpdatedData {
            emit(Resource.Loading())

            // The sites call runs only while siteData is still unset, so later refreshes reuse the
            // cached venue.
            if (siteData == null) {
                when (val getLocation = repository.getSites()) {
                    is Resource.Success -> {
                        // Only the first returned site becomes the venue, with each of its visitor
                        // types wrapped as a QuantityPriceOption.
                        siteData = getLocation.data.first().let { site ->
                            SineInvitationVenueData(
                                site.id,
                                site.tenancy.orEmpty(),
                                site.building.orEmpty(),
                                site.address.orEmpty(),
                                site.visitorTypes.map { QuantityPriceOption(it) }
                            )
                        }
                    }
                    else -> emit(Resource.Failure((getLocation as Resource.Failure).throwable))
                }
            }

            // If the site load did not fill siteData, invites are never requested and the Failure
            // emitted above stays as the last state.
            if (siteData == null) return@getUpdatedData

            repository.getInvites().let { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // An empty invite list still yields Success, but with no rows at all, not
                        // even the title.
                        buildList {
                            if (resource.data.isNotEmpty()) {
                                add(SineInvitationsTitleItem())
                                addAll(resource.data.mapToModels())
                            }
                        }.let {
                            Resource.Success(it)
                        }
                    }
                    is Resource.Failure -> Resource.Failure(resource.throwable)
                    else -> null
                }?.let { emit(it) }
            }
        }
    }

    /**
     * Each invitee becomes one row keyed by its own id. Tenant, building name and address come
     * from cbreConfig, not from siteData. A missing status falls back to sent.
     */
    private fun List<SineInvite>.mapToModels(): List<SineInvitationsVisitorItem> =
        map { invite -> invite.invitees.map { invitee ->
            SineInvitationsVisitorItem(
                invitee.id,
                SineInvitationVisitorModel(
                    invite.siteId,
                    cbreConfig.buildingData.tenant,
                    cbreConfig.buildingData.buildingName,
                    cbreConfig.buildingData.buildingAddress,
                    invite.visitorType,
                    invite.startTime,
                    invite.endTime,
                    invite.subject,
                    invite.message,
                    invite.notes,
                    invitee.id,
                    invitee.firstName,
                    invitee.lastName,
                    invitee.phone.orEmpty(),
                    invitee.email,
                    invitee.company.orEmpty(),
                    invite.createDateTime.orEmpty(),
                    invite.status ?: SineInvitationVisitorStatus.sent
                ),
                cbreConfig.buildingData!!,
                onItemClick
            )
        } }.flatten()

    /**
     * postValue lets the click reach observers even if the callback fires off the main thread.
     */
    private val onItemClick: (SineInvitationVisitorModel) -> Unit = { item ->
        _detailClick.postValue(item)
    }

}
