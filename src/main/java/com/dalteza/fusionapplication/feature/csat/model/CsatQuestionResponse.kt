/*
 * Gson-mapped question payload: service details, question text, image, dismissal data and a list
 * of CsatOption entries, all nullable.
 */
package com.dalteza.fusionapplication.feature.csat.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * CsatOption is also Serializable, so this object and its options can go through Java
 * serialization; new field types must be serializable too.
 */
data class CsatQuestionResponse (
    @SerializedName("id")
    val id: Int?,
    @SerializedName("service_type")
    val serviceType: String?,
    @SerializedName("service_name")
    val serviceName: String?,
    @SerializedName("service_request_date_human")
    val serviceRequestDateHuman: String?,
    @SerializedName("service_request_date")
    val serviceRequestDate: String?,
    @SerializedName("question")
    val question: String?,
    @SerializedName("dismissed_count")
    val dismissedCount: Int?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("options")
    val options: List<CsatOption>?,
    @SerializedName("dismissed_at")
    val dismissedAt: String?
) : Serializable
