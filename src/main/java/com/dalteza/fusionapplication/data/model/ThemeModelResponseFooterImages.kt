package com.dalteza.fusionapplication.data.model

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

/**
 * Footer images of the theme,
 * @SerializedName used for getting response to actual variable.
 */

data class ThemeModelResponseFooterImages(
    @SerializedName("home") @JvmField val footer_image_home: String?,
    @SerializedName("item1") @JvmField val footer_image_item1: String?,
    @SerializedName("item2") @JvmField val footer_image_item2: String?,
    @SerializedName("menu") @JvmField val footer_image_menu: String?
)
