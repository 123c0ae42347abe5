/*
 * Holds one library document as sent by the server. Gson maps the snake_case JSON keys onto these
 * fields, and Parcelable plus Serializable let instances be put into an Android Bundle or Intent.
 */
package com.dalteza.fusionapplication.feature.documents.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Document(
    @SerializedName("document_id")
    val documentId: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("document_name")
    val documentName: String,
    @SerializedName("document_description")
    val documentDescription: String,
    @SerializedName("document_download_url")
    val documentDownloadUrl: String,
) : Serializable, Parcelable
