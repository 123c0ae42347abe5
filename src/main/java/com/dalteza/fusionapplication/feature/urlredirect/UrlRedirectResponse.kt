/*
 * Redirect reply; webview_url maps to webviewUrl, which stays null when absent.
 */
package com.dalteza.fusionapplication.feature.urlredirect

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class UrlRedirectResponse(
        @SerializedName("webview_url")
        @JvmField
        val webviewUrl: String? = null
)
