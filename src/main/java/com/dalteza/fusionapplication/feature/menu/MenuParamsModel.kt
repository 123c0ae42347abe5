/*
 * Holds one menu entry's settings as read by Gson from JSON, with the snake_case keys mapped by
 * SerializedName, and can be passed between Android components as a Parcelable. Most flags arrive
 * as strings; hideSecondtab is a plain boolean, while internalLink is read through
 * StringToBooleanDeserialiser.
 */
package com.dalteza.fusionapplication.feature.menu

import android.os.Parcelable
import com.dalteza.fusionapplication.data.StringToBooleanDeserialiser
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, including the private _quicklinkPosition, so
 * parcelling keeps the raw value.
 */
@Parcelize
data class MenuParamsModel(
    @JvmField val name: String?,
    @JvmField val url: String?,
    @JvmField val icon: String?,
    @JvmField val category: String?,
    @JvmField val location: String?,
    @SerializedName("no_header")
    @JvmField val noHeader: String?,
    @SerializedName("android_schema")
    @JvmField val androidSchema: String?,
    @SerializedName("android_url")
    @JvmField val androidUrl: String?,
    @JvmField val integration: String?,
    @SerializedName("navigation_title")
    @JvmField val navigationTitle: String?,
    @SerializedName("coming_soon")
    @JvmField val comingSoon: String?,
    @SerializedName("hide_secondtab")
    @JvmField val hideSecondtab: Boolean?,
    @JvmField val quicklinkEnabled: String?,
    @SerializedName("quicklinkPosition")
    private val _quicklinkPosition: String?,
    @SerializedName("internalLink")
    @JsonAdapter(StringToBooleanDeserialiser::class)
    @JvmField val internalLink: Boolean?
) : Parcelable {
    /**
     * Falls back to an empty string when the JSON value is absent or null, so callers need no null
     * check.
     */
    val quicklinkPosition: String
        get() = _quicklinkPosition ?: ""
}
