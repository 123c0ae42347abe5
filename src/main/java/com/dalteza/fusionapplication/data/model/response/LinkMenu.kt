/*
 * A menu link with an id, a title and optional params, parcelable for passing between screens,
 * with JvmField giving Java direct field access.
 */
package com.dalteza.fusionapplication.data.model.response

import android.os.Parcelable
import com.dalteza.fusionapplication.feature.menu.MenuParamsModel
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@Parcelize
data class LinkMenu(
    @JvmField val id: Int,
    @JvmField val title : String,
    @JvmField val params: MenuParamsModel?
) : Parcelable
