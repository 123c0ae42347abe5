/*
 * Gson maps the JSON keys categoryID, categoryName, Type and listOfSubCategory onto differently
 * named properties, so renaming a property leaves parsing unchanged.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs SubCategory to be parcelable as well.
 */
@Parcelize
data class Category(

    @SerializedName("categoryID")
    val id: String,

    @SerializedName("categoryName")
    val name: String,

    @SerializedName("Type")
    val type: String,

    @SerializedName("listOfSubCategory")
    val subCategories: List<SubCategory>

) : Parcelable
