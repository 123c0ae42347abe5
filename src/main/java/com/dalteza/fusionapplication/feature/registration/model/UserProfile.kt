/*
 * Gson-mapped profile whose only field is the app auth key from "app_auth_key".
 */
package com.dalteza.fusionapplication.feature.registration.model

import com.google.gson.annotations.SerializedName

data class UserProfile(
    @SerializedName("app_auth_key") val appAuthKey: String

)
