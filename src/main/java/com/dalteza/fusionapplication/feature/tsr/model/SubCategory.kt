package com.dalteza.fusionapplication.feature.tsr.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One entry of a category's "listOfSubCategory". */
@Parcelize
data class SubCategory(

    @SerializedName("subCategoryID")
    val id: String,

    @SerializedName("subCategoryName")
    val name: String

) : Parcelable
