/*
 * Gson-serialized request carrying battery life, hmac, destination floor id and autocall id under
 * JSON keys equal to the property names.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosCallRequest(@SerializedName("batteryLife") val batteryLife: Int,
                             @SerializedName("hmac") val hmac: Int,
                             @SerializedName("destinationFloorId") val destinationFloorId: String,
                             @SerializedName("autocallId") val autocallId: String)
