/*
 * Maps walkthrough JSON through Gson, where SerializedName fixes each key, such as icon_url to
 * iconUrl, into a list of pages.
 */
package com.dalteza.fusionapplication.feature.walkthrough

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

class WalkthroughModel(
    @SerializedName("steps")
     val steps: ArrayList<WalkthroughPage>
    ) {

    /**
     * Parcelize generates the Parcelable code, so one page can be put in a Bundle.
     */
    @Parcelize
    class WalkthroughPage(
        @SerializedName("title")
        val title: String,
        @SerializedName("body")
        val body: String,
        @SerializedName("icon_url")
        val iconUrl: String,
        @SerializedName("image_url")
        val imageUrl: String
    ) : Parcelable
}
