/*
 * Serialises a UrlRedirectRequest to JSON with Gson, sends it as one query parameter, and converts
 * the server envelope into a Resource through BaseRepository's getObjectFromServerResponse.
 */
package com.dalteza.fusionapplication.feature.urlredirect

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.google.gson.Gson
import javax.inject.Inject

class UrlRedirectRepository @Inject constructor(private val service: UrlRedirectService,
                                                private val gson: Gson) : BaseRepository() {

    suspend fun getUrlRedirect(request: UrlRedirectRequest): Resource<UrlRedirectResponse> {
        val payload = gson.toJson(request)
        val response = service.getUrlRedirect(payload)
        return getObjectFromServerResponse(response)
    }
}
