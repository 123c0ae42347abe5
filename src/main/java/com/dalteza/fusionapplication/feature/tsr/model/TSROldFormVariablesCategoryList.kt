/*
 * Gson model holding the Issue and Request lists of TSRCategory; both are nullable, so a missing
 * key leaves that list null.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import com.dalteza.fusionapplication.feature.tsr.old.TSRCategory
import com.google.gson.annotations.SerializedName

data class TSROldFormVariablesCategoryList(
    @SerializedName("Issue")
    val listIssue: ArrayList<TSRCategory>?,
    @SerializedName("Request")
    val listRequest: ArrayList<TSRCategory>?
)
