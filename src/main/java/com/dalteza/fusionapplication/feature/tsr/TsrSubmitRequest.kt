/*
 * Holds a submission request that Gson turns into JSON, taking the keys from the SerializedName
 * annotations rather than the Kotlin property names.
 */
package com.dalteza.fusionapplication.feature.tsr

import com.google.gson.annotations.SerializedName

/**
 * Every field except handler must be passed, and handler defaults to sendTsr; all values are
 * Strings, so isTenantRecharge is also sent as a JSON string.
 */
data class TsrSubmitRequest(
    @SerializedName("integration")
    val integration: String,
    @SerializedName("handler")
    val handler: String = "sendTsr",
    @SerializedName("targetid")
    val targetId: String,
    @SerializedName("tenant_hash")
    val tenantHash: String,
    @SerializedName("remote_tenancyid")
    val remoteTenancyId: String,
    @SerializedName("categoryid")
    val categoryId: String,
    @SerializedName("subcategoryid")
    val subcategoryId: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("job_type")
    val jobType: String,
    @SerializedName("istenantrecharge")
    val isTenantRecharge: String,
    @SerializedName("photo")
    val photo: String,
)
