/*
 * Request body for PIN validation; the building ID goes under "buildingid", and the tenant ID
 * defaults to null.
 */
package com.dalteza.fusionapplication.feature.registration.model

import com.google.gson.annotations.SerializedName

data class ValidatePinRequest(
	@SerializedName("pin") val pin: String,
	@SerializedName("buildingid") val buildingId: String,
	@SerializedName("tenantid") val tenantId: String? = null,
)
