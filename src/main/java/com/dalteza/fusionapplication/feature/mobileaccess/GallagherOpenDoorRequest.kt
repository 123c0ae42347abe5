/*
 * Gson request body carrying a single JWT under the key "jwt".
 */
package com.dalteza.fusionapplication.feature.mobileaccess

import com.google.gson.annotations.SerializedName

data class GallagherOpenDoorRequest(@SerializedName("jwt") val jwt: String)
