/*
 * Parcelable TSR category that Gson fills from the keys categoryName, Type, categoryID and
 * listOfSubCategory; the last key maps to listSubCategory, and every field may be null.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class TSRCategory(
    @SerializedName("categoryName")
    @JvmField
    val categoryName: String?,
    @SerializedName("Type")
    @JvmField
    val type: String?,
    @SerializedName("categoryID")
    @JvmField
    val categoryID: String?,
    @SerializedName("listOfSubCategory")
    @JvmField
    val listSubCategory: ArrayList<TSRSubCategory>?,
) : Parcelable
