/*
 * Gson model of a notice board payload: a title, header text read from the "headertext" key, and a
 * nullable list of NoticeDetails, passable as Parcelable or Serializable.
 */
package com.dalteza.fusionapplication.feature.noticeboard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoticesModel(
    @SerializedName("title")
    val title: String?,
    @SerializedName("headertext")
    val headerText: String?,
    @SerializedName("notices")
    val listNotices: List<NoticeDetails>?

) : Parcelable, Serializable
