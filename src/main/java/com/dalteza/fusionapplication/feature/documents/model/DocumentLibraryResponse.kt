/*
 * Gson maps the document library payload into a title plus two Library sections, one for the
 * building and one for the tenant.
 */
package com.dalteza.fusionapplication.feature.documents.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DocumentLibraryResponse(
        @SerializedName("title") val title: String,
        @SerializedName("building") val building: Library,
        @SerializedName("tenant") val tenant: Library
): Serializable
