/*
 * Gson model of a building-info contacts section: a title and the key-contact list read from the
 * "keycontacts" key.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class Contacts(
    @SerializedName("title")
    @JvmField
    val title: String,

    @SerializedName("keycontacts")
    @JvmField
    val keycontacts: ArrayList<Contact>
) {
    @Parcelize
    data class Contact(
        @SerializedName("name")
        @JvmField
        val name: String,

        @SerializedName("email")
        @JvmField
        val email: String,

        @SerializedName("mobile")
        @JvmField
        val mobile: String,

        @SerializedName("position")
        @JvmField
        val position: String,

        @SerializedName("photo")
        @JvmField
        val photo: String
    ): Parcelable
}
