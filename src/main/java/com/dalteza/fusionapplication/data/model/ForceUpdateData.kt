/*
 * Carries a force-update payload: the app URL, which must be non-null, and an optional header,
 * message, icon and button text, read from camelCase JSON keys.
 */
package com.dalteza.fusionapplication.data.model

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
class ForceUpdateData(
    @SerializedName("androidAppUrl")
    @JvmField
    val url: String,
    @SerializedName("updateHeader")
    @JvmField
    val updateHeader:String?,
    @SerializedName("updateMessage")
    @JvmField
    val updateMessage:String?,
    @SerializedName("updateIcon")
    @JvmField
    val updateIcon:String?,
    @SerializedName("updateButtonText")
    @JvmField
    val updateButtonText:String?
    ) : TelecommandData()
