/*
 * Gson-mapped item whose id and name default to empty strings and whose mutable isUserSubscribed
 * defaults to false.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Child : Serializable {
    @SerializedName("id")
    val id: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("isUserSubscribed")
    var isUserSubscribed: Boolean = false
}
