/*
 * Retrofit declaration of the file upload endpoint: a single multipart POST to "uploadFile", where
 * each list element is sent as a separate part.
 */
package com.dalteza.fusionapplication.feature.customfields

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.feature.customfields.model.FileResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadService {

    @Multipart
    @POST("uploadFile")
    suspend fun uploadFile(
        @Part files: List<MultipartBody.Part>
    ): Response<ServerResponseModel<FileResponse>>

}
