/*
 * Body of the resend request, serialized by Gson under the key email_address.
 */
package com.dalteza.fusionapplication.feature.emailvalidation

import com.google.gson.annotations.SerializedName

data class ResendEmailValidationRequest(
    @SerializedName("email_address") val emailAddress: String
)
