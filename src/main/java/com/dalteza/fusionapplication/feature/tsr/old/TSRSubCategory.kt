/*
 * Parcelable sub-category filled by Gson; the name field is read from the JSON key
 * subCategoryName, and either field is null when its key is absent.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
class TSRSubCategory(
    @SerializedName("subCategoryID")
    @JvmField val subCategoryID: String?,
    @SerializedName("subCategoryName")
    @JvmField val name: String?
) : Parcelable
