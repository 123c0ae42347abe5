/*
 * Holds a contact's name, email and mobile, each nullable and read by Gson from the matching JSON
 * keys, passable as Parcelable or Serializable.
 */
package com.dalteza.fusionapplication.feature.noticeboard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoticeRequestMoreInfo(
   @SerializedName("name")
   val name : String?,
   @SerializedName("email")
   val email : String?,
   @SerializedName("mobile")
   val mobile : String?
): Parcelable, Serializable
