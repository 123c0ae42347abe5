/*
 * Gson fills menuList from the JSON key appmenu, leaving it null when that key is absent;
 * Parcelize makes the whole payload Parcelable.
 */
package com.dalteza.fusionapplication.feature.menu

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@Parcelize
data class AppMenuResponse(@JvmField @SerializedName("appmenu") val menuList: ArrayList<MenuModel>?) :
    Parcelable
