/*
 * Retrofit endpoints for listing sites and invites and for creating and deleting an invite; the
 * paths resolve against the client's base URL.
 */
package com.dalteza.fusionapplication.feature.sine

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SineApiService {

    /**
     * Returning Response lets callers read the HTTP status, since non-2xx codes do not throw.
     */
    @GET("vms/")
    suspend fun getSites(): Response<SineSiteResponse>

    @GET("vms/invites")
    suspend fun getInvites(): Response<SineInvitesResponse>

    @POST("vms/invite")
    suspend fun sendInvite(@Body data: SineInvite): Response<SineCreateInviteResponse>

    @DELETE("vms/invite/{id}")
    suspend fun deleteInvite(@Path("id") id: String): Response<SineDeleteInviteResponse>
}
