/*
 * Gson-mapped site record; tenancy, building and address are declared in the body, so they are
 * mutable and left out of equals, hashCode and copy.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

data class SineSite(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("visitorTypes")
    val visitorTypes: List<String>
) {
    var tenancy: String? = ""
    var building: String? = ""
    var address: String? = ""
}
