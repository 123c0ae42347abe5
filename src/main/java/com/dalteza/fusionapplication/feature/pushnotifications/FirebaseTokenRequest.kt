package com.dalteza.fusionapplication.feature.pushnotifications

import com.google.gson.annotations.SerializedName

/**
 * Request model object to send firebase token to the back-end
 *
 * {"firebase_token":"<token>"}
 */
data class FirebaseTokenRequest(@SerializedName("firebase_token") val token: String?)
