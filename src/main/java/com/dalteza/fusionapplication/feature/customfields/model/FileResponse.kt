/*
 * Wraps the "files" array of a response as a list of id-and-name items.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class FileResponse(
    @field:SerializedName("files") val files: ArrayList<FileResponseItem>,
)
