/*
 * Request body carrying one JWT, serialized by Gson under the key jwt.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.model

import com.google.gson.annotations.SerializedName

data class GallagherOpenDoorRequest(
    @SerializedName("jwt") val jwt: String
)
