/*
 * Gson model of a building-info amenities section: a title and a list of images, each with a URL
 * and link targets.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class Amenities(
    @SerializedName("title")
    @JvmField
    val title: String,

    @SerializedName("images")
    @JvmField
    val images: ArrayList<Image>
) {
    @Parcelize
    data class Image(
        @SerializedName("name")
        @JvmField
        val name: String,

        @SerializedName("url")
        @JvmField
        val url: String,

        @SerializedName("link_to")
        @JvmField
        val linkTo: String,

        @SerializedName("link_to_id")
        @JvmField
        val linkToId: Int,

        @SerializedName("link_to_menu_id")
        @JvmField
        val linkToMenuId: Int,
    ): Parcelable
}
