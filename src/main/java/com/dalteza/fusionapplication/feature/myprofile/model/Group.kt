/*
 * Serializable group of Child entries, where the name and children may be null, with a mutable
 * allow_multiple_selections flag.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Group(
    @SerializedName("name") val name: String?,
    @SerializedName("allow_multiple_selections") var allowMultipleSelections: Boolean,
    @SerializedName("children") var children: List<Child>?,
) : Serializable
