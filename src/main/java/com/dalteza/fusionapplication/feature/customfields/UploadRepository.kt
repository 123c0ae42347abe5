/*
 * Turns local files into one multipart upload request and wraps the server reply in a Resource
 * through the base repository. Every file becomes a "files[]" part labelled image/jpeg, whatever
 * its real content, and keeps its own file name.
 */
package com.dalteza.fusionapplication.feature.customfields

import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.customfields.model.FileResponse
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadRepository @Inject constructor(
    private val api: UploadService
) : BaseRepository() {

    suspend fun uploadFiles(data: List<File>): Resource<FileResponse> = getObjectFromServerResponse(
        api.uploadFile(
            data.map { prepareFilePart(it) }
        )
    )

    private fun prepareFilePart(file: File): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            "files[]",
            file.name,
            file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        )
    }

}
