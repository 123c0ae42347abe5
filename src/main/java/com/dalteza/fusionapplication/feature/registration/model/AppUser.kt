/*
 * Gson-mapped wrapper that holds the user profile found under the "user_profile" key.
 */
package com.dalteza.fusionapplication.feature.registration.model

import com.google.gson.annotations.SerializedName

data class AppUser(
    @SerializedName("user_profile") val userProfile: UserProfile
)
