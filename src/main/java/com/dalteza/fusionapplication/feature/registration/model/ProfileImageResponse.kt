/*
 * Gson-mapped response that carries the profile image as one string under "image".
 */
package com.dalteza.fusionapplication.feature.registration.model

import com.google.gson.annotations.SerializedName

data class ProfileImageResponse(
    @SerializedName("image") val image: String

)
