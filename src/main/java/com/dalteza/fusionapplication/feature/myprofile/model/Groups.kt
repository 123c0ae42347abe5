/*
 * Serializable wrapper for the JSON groups array, null until Gson fills it.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Groups : Serializable {
    @SerializedName("groups")
    var groups: List<Group>? = null
}
