/*
 * Holds one notice as the server sends it, with Gson mapping each snake_case JSON key to a
 * property. Every field is nullable, so a missing key leaves that property null. The class is both
 * Parcelable, through @Parcelize, and Serializable.
 */
package com.dalteza.fusionapplication.feature.noticeboard.model

import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class NoticeDetails(
    @SerializedName("notice_type") val noticeType: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("posted_date") val postedDate: String?,
    @SerializedName("id") val noticeId: String?,
    @SerializedName("external_links") val externalLinks: ExternalLinks?,
    @SerializedName("request_more") val requestMoreInfo: NoticeRequestMoreInfo?
) : Parcelable, Serializable
