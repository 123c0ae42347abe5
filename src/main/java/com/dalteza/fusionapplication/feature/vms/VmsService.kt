/*
 * Declares the Retrofit endpoints for visitor invitations, with paths relative to the client's
 * base URL. Each call is a suspend function returning the full Response around a
 * ServerResponseModel, so VmsRepository handles status and body. Reads are parameterless GETs, and
 * creating or cancelling an invite posts a request object as the body.
 */
package com.dalteza.fusionapplication.feature.vms

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.vms.model.InvitationsResponse
import com.dalteza.fusionapplication.feature.vms.model.RequestSuccessResponse
import com.dalteza.fusionapplication.feature.vms.model.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.model.VmsCancelInviteRequest
import com.dalteza.fusionapplication.feature.vms.model.VmsInviteRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VmsService {

	@GET("acxGetVisitorSettings")
	suspend fun getSettings(): Response<ServerResponseModel<VisitorSettings>>

	@POST("acxCreateVisitor")
	suspend fun submitInvite(@Body payload: VmsInviteRequest): Response<ServerResponseModel<RequestSuccessResponse>>

	@GET("acxGetInvites")
	suspend fun getInvites(): Response<ServerResponseModel<InvitationsResponse>>

	@POST("acxCancelInvite")
	suspend fun cancelInvite(@Body payload: VmsCancelInviteRequest): Response<ServerResponseModel<RequestSuccessResponse>>
}
