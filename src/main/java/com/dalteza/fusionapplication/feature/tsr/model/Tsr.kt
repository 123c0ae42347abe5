/*
 * Carries one TSR record that Gson decodes from snake_case JSON keys, and is Parcelable so it can
 * move between Android components in Bundles or Intents.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Two JSON keys feed separate fields: "tenant_charge" fills the String tenantChargeLabel and
 * "tenantcharge" fills the Int tenantCharge. Gson fills fields reflectively, so a missing key
 * leaves a String null despite its non-null type.
 */
@Parcelize
data class Tsr(

    @SerializedName("customer_reference")
    val customerReference: String,

    @SerializedName("job_detail")
    val jobDetail: String,

    @SerializedName("tenant_charge")
    val tenantChargeLabel: String,

    @SerializedName("tsr_id")
    val tsrId: String,

    @SerializedName("tsr_group")
    val tsrGroup: String,

    @SerializedName("tsr_status")
    val tsrStatus: String,

    @SerializedName("tsr_status_last_updated")
    val tsrStatusLastUpdated: String,

    // Client information
    @SerializedName("tenant")
    val tenant: String,

    @SerializedName("suite")
    val suite: String,

    @SerializedName("requested_by")
    val requestedBy: String,

    @SerializedName("phone")
    val phone: String,

    @SerializedName("email")
    val email: String,

    // TSR information
    @SerializedName("fault")
    val fault: String,

    @SerializedName("more_info")
    val moreInfo: String,

    @SerializedName("category")
    val category: String,

    @SerializedName("photo")
    val photo: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("requires_nps")
    val requiresNps: String,

    @SerializedName("tenantcharge")
    val tenantCharge: Int,

): Parcelable
