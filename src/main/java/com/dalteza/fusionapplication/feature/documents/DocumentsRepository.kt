/*
 * Fetches the document library and asks the server to email a document, both through
 * DocumentsService, wrapping each outcome in a Resource. The email request first turns its
 * argument into JSON with the injected Gson.
 */
package com.dalteza.fusionapplication.feature.documents

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryResponse
import com.dalteza.fusionapplication.feature.documents.model.EmailDocumentRequest
import com.google.gson.Gson
import javax.inject.Inject

class DocumentsRepository @Inject constructor(
    private val service: DocumentsService,
    private val gson: Gson
) : BaseRepository() {
    suspend fun getDocuments(): Resource<DocumentLibraryResponse> {
        return getObjectFromServerResponse(service.getDocuments())
    }

    suspend fun emailDocument(documentId: String): Resource<String> {
        val payload = gson.toJson(EmailDocumentRequest(documentId))
        val response = service.getEmailDocument(payload)
        // Success or failure is decided only by checkApiFailure's result. The body message becomes
        // an empty string when the body or its message is null.
        val error = checkApiFailure(response)
        val message = response.body()?.message.orEmpty()

        return if (error == null) Resource.Success(message) else Resource.Failure(error)
    }
}
