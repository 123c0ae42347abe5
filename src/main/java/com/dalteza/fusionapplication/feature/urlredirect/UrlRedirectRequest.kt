/*
 * Lookup request; Gson writes its single field under the JSON key location.
 */
package com.dalteza.fusionapplication.feature.urlredirect

import com.google.gson.annotations.SerializedName

data class UrlRedirectRequest(
        @SerializedName("location")
        val urlRedirectLocation: String?
)
