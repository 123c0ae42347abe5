/*
 * Serializable customer details that Gson maps from snake_case JSON keys.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson reads and writes customer_name, email_address and customer_company, not the property names.
 */
data class ServiceData(@SerializedName("customer_name") val customerName:String,
                       @SerializedName("email_address") val emailAddress:String,
                       @SerializedName("customer_company") val customerCompany:String):Serializable
