/*
 * One library section from Gson, with a name, a title, a total and documents grouped into lists by
 * string key.
 */
package com.dalteza.fusionapplication.feature.documents.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Library(
        @SerializedName("name") val name: String,
        @SerializedName("title") val title: String,
        @SerializedName("documents") val documents: Map<String, List<Document>>?,
        @SerializedName("total") val total: Int
): Serializable
