/*
 * Gson-parsed result of an email check, holding the validation flag as text plus user and
 * reception emails.
 */
package com.dalteza.fusionapplication.data.model

import com.google.gson.annotations.SerializedName

data class EmailValidationData (

    @SerializedName("isEmailValidated")
    val isEmailValidated: String,
    @SerializedName("userEmail")
    val userEmail: String,
    @SerializedName("buildingReceptionEmail")
    val receptionEmail: String
)
