/*
 * Describes one menu tile as Gson decodes it from the appmenu list; SerializedName maps the
 * snake_case keys, and Parcelize lets it travel in Bundles.
 */
package com.dalteza.fusionapplication.feature.menu

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@Parcelize
data class MenuModel(
    @JvmField val id: String?,
    @JvmField val action: String,
    @JvmField val order: Int,
    @JvmField @SerializedName("available_tenant") val availableTenant: String? = null,
    @JvmField val title: String,
    @JvmField @SerializedName("version_from") val versionFrom: String?,
    @JvmField @SerializedName("version_to") val versionTo: String?,
    @JvmField @SerializedName("icon_url") val iconUrl: String?,
    @JvmField @SerializedName("colour1") val tileColor1: String?,
    @JvmField @SerializedName("colour2") val tileColor2: String?,
    @JvmField @SerializedName("grid_column_width") var tileColumnWidth: Int,
    @JvmField @SerializedName("is_blank_tile") val isBlankTile: Int,
    @JvmField @SerializedName("is_hidden") val isHidden: Int,
    @JvmField @SerializedName("menu_tile_id") val menuTileId: String,
    @JvmField val params: MenuParamsModel?
) : Parcelable
