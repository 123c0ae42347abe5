/*
 * Pairs an option name with its settings, read from the JSON "settings" key; the nested type must
 * stay Parcelable and Serializable too.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomFieldOption(
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("settings")
    val optionSetting: CustomFieldOptionSetting
) : Parcelable, Serializable
