/*
 * Holds two Gson-parsed lists of Category, read from the JSON keys Request and Issue, and can be
 * put in a Bundle as a Parcelable.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryList(

    @SerializedName("Request")
    val requestCategories: List<Category>,

    @SerializedName("Issue")
    val issueCategories: List<Category>

): Parcelable
