/*
 * One entry of a "files" array, holding a numeric id and a file name.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import com.google.gson.annotations.SerializedName

data class FileResponseItem(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("name") val name: String,
)
