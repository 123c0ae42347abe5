/*
 * Request body whose id Gson writes under the JSON key documentid.
 */
package com.dalteza.fusionapplication.feature.documents.model

import com.google.gson.annotations.SerializedName

data class EmailDocumentRequest(
        @SerializedName("documentid") val id: String
)
