/*
 * Wraps the visitor-management endpoints in suspend calls that return Resource values instead of
 * raw Retrofit responses. Each method calls one VmsService endpoint and hands its response to the
 * inherited getObjectFromServerResponse. submitRequest first converts the screen's visitor rows
 * into request models, then packs them with the schedule strings and floor list into one invite
 * body.
 */
package com.dalteza.fusionapplication.feature.vms

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.vms.model.InvitationsResponse
import com.dalteza.fusionapplication.feature.vms.model.RequestSuccessResponse
import com.dalteza.fusionapplication.feature.vms.model.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.model.VmsCancelInviteRequest
import com.dalteza.fusionapplication.feature.vms.model.VmsInviteRequest
import com.dalteza.fusionapplication.feature.vms.model.VmsInviteVisitorDetails
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView
import javax.inject.Inject

class VmsRepository @Inject constructor(private val service: VmsService) : BaseRepository() {

	suspend fun getVisitorSettings(): Resource<VisitorSettings> =
		getObjectFromServerResponse(service.getSettings())

	suspend fun submitRequest(
		visitType: String,
		arrivalDate: String,
		arrivalTime: String,
		validUntilDate: String,
		validUntilTime: String,
		visitors: List<VisitorDetailsView.VisitorDetails>,
		floors: List<Int>
	): Resource<RequestSuccessResponse> {
		// Only the name, email address and company name are copied from each row. An empty
		// visitors list gives an empty list in the request.
		val visitorDetailsList = visitors.map {
			VmsInviteVisitorDetails(it.name, it.emailAddress, it.companyName)
		}
		// Dates and times are forwarded exactly as the caller formatted them. The end time goes
		// into validUntilTime.
		val inviteRequest = VmsInviteRequest(
			visitType = visitType,
			arrivalDate = arrivalDate,
			arrivalTime = arrivalTime,
			validUntilDate = validUntilDate,
			validUntilTime = validUntilTime,
			visitors = visitorDetailsList,
			floors = floors
		)
		return getObjectFromServerResponse(service.submitInvite(inviteRequest))
	}

	suspend fun getInvitations(): Resource<InvitationsResponse> {
		return getObjectFromServerResponse(service.getInvites())
	}

	suspend fun cancelInvite(id: Int): Resource<RequestSuccessResponse> {
		// The bare id is wrapped in a request object so that it travels as the POST body.
		return getObjectFromServerResponse(service.cancelInvite(VmsCancelInviteRequest(id)))
	}
}
