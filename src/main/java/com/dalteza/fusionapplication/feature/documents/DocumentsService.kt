/*
 * Retrofit declarations for the library and document-email calls. Both are suspend GETs that
 * return the raw Response, so callers can inspect failures themselves.
 */
package com.dalteza.fusionapplication.feature.documents

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DocumentsService {
    @GET("getLibrary")
    suspend fun getDocuments(): Response<ServerResponseModel<DocumentLibraryResponse>>

    /**
     * The whole request travels as one JSON string in the payload query parameter.
     */
    @GET("getEmailDocument")
    suspend fun getEmailDocument(@Query("payload") payload: String): Response<ServerResponseModel<Unit>>
}
