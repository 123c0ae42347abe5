/*
 * Holds one banner's fields as Gson reads them from the JSON keys named in SerializedName. It
 * implements Parcelable through Parcelize, so it can be put in a Bundle or Intent. JvmField
 * exposes each property as a public field instead of a getter.
 */
package com.dalteza.fusionapplication.feature.home.model

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.response.LinkResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@Parcelize
data class BannerModel(
    @SerializedName("id") @JvmField val id: String,
    @SerializedName("image") @JvmField val imageURL: String?,
    @SerializedName("title") @JvmField val title: String?,
    @SerializedName("text") @JvmField val text: String?,
    @SerializedName("link") @JvmField val link: LinkResponse?,
    @SerializedName("video_url") @JvmField val videoUrl: String?,
    @SerializedName("use_weblink") @JvmField val useWeblink: Boolean,
    @SerializedName("use_internal_browser") @JvmField val useInternalBrowser: Boolean,
    @SerializedName("link_address") @JvmField val linkAddress: String?,
) : Parcelable
