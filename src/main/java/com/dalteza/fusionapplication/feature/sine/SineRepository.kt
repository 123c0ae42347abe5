/*
 * Calls SineApiService and turns each HTTP response into a Resource.Success or a Resource.Failure
 * holding a SineExceptions subtype. Every failure takes its title and detail from the response
 * body. When either is null, getGeneralExceptionResource fills in localized fallback strings from
 * ResourceProvider. Site results are also stamped with building data from CbreConfig before they
 * are returned.
 */
package com.dalteza.fusionapplication.feature.sine

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import javax.inject.Inject

class SineRepository @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val api: SineApiService,
    private val config: CbreConfig
) {

    /**
     * Succeeds only when the call is successful and returns at least one site; a successful
     * response with a missing or empty list is still a failure.
     */
    suspend fun getSites(): Resource<List<SineSite>> {
        val response = api.getSites()
        val responseBody = response.body()
        return when {
            response.isSuccessful -> {
                val sites = responseBody?.sites
                // isNullOrEmpty smart-casts sites to non-null in the else branch, so the forEach
                // below needs no null check.
                if (sites.isNullOrEmpty()) {
                    val exception = SineExceptions.SineGetSitesEmptyException(
                        title = responseBody?.title.orEmpty(),
                        detail = responseBody?.detail.orEmpty()
                    )
                    Resource.Failure(exception)
                } else {
                    // Overwrites tenancy, building and address on every returned site with the
                    // configured building data, whatever values the site already held.
                    sites.forEach { site ->
                        site.tenancy = config.buildingData.tenant
                        site.building = config.buildingData.buildingName
                        site.address = config.buildingData.buildingAddress
                    }
                    Resource.Success(sites)
                }
            }
            // A 404 maps to a not-found exception rather than the general one; every other
            // non-success code falls to the else branch.
            response.code() == 404 -> {
                val exception = SineExceptions.SineGetSitesNotFoundException(
                    title = responseBody?.title.orEmpty(),
                    detail = responseBody?.detail.orEmpty()
                )
                Resource.Failure(exception)
            }
            else -> {
                getGeneralExceptionResource(responseBody?.title, responseBody?.detail)
            }
        }
    }

    /**
     * Unlike getSites, a successful response with a null or empty invite list yields Success with
     * an empty list rather than a failure.
     */
    suspend fun getInvites(): Resource<List<SineInvite>> {
        val response = api.getInvites()
        val responseBody = response.body()
        return if (response.isSuccessful) {
            val invites = responseBody?.invites.orEmpty()
            Resource.Success(invites)
        } else if (response.code() == 404) {
            val exception = SineExceptions.SineGetSitesNotFoundException(
                title = responseBody?.title.orEmpty(),
                detail = responseBody?.detail.orEmpty()
            )
            Resource.Failure(exception)
        } else {
            getGeneralExceptionResource(responseBody?.title, responseBody?.detail)
        }
    }

    suspend fun sendInvites(data: SineInvite): Resource<SineCreateInviteResponse> {
        val response = api.sendInvite(data)
        // Success also requires successfulInvites in the body to be non-null; a successful
        // response without it is reported as a general failure using the body's title and detail.
        return if (response.isSuccessful && response.body()?.successfulInvites != null) {
            Resource.Success(response.body()!!)
        } else {
            getGeneralExceptionResource(response.body()?.title, response.body()?.detail)
        }
    }

    suspend fun deleteInvite(inviteId: String): Resource<Unit> {
        val response = api.deleteInvite(inviteId)
        val responseBody = response.body()
        // Any success code is enough here; the body is read only for failure text.
        return if (response.isSuccessful) {
            Resource.Success(Unit)
        } else {
            getGeneralExceptionResource(responseBody?.title, responseBody?.detail)
        }
    }

    /**
     * T is inferred from each caller's return type, so one helper serves every method; a null
     * title falls back to the something-went-wrong string and a null detail to the failed-request
     * string.
     */
    private fun <T> getGeneralExceptionResource(title: String?, detail: String?): Resource<T> =
        Resource.Failure(
            SineExceptions.SineGeneralException(
                title = title ?: resourceProvider.getString(
                    R.string.common_something_went_wrong
                ),
                detail = detail ?: resourceProvider.getString(R.string.common_failed_request)
            )
        )
}
