/*
 * Describes one TSR entry read from JSON. Gson maps the snake_case keys onto the fields, and
 * @Parcelize makes the entry Parcelable so it can travel inside TSRListModel lists.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

import kotlinx.parcelize.Parcelize

/**
 * Every field is a nullable var. A key missing from the JSON leaves its field null, and callers
 * may change values after parsing. Some names differ from their keys, such as jobDetails from
 * job_detail and customerRef from customer_reference.
 */
@Parcelize
class TSRListDataModel(
    @SerializedName("tsr_status") @JvmField var tsrStatus: String?,
    @SerializedName("tsr_id") @JvmField var tsrID: Int?,
    @SerializedName("tsr_status_last_updated") @JvmField var tsrLastUpdated: String?,
    @SerializedName("tenant") @JvmField var tenant: String?,
    @SerializedName("suite") @JvmField var suite: String?,
    @SerializedName("requested_by") @JvmField var requestedBy: String?,
    @SerializedName("phone") @JvmField var phone: String?,
    @SerializedName("email") @JvmField var email: String?,
    @SerializedName("fault") @JvmField var fault: String?,
    @SerializedName("more_info") @JvmField var moreInfo: String?,
    @SerializedName("type") @JvmField var type: String?,
    @SerializedName("job_detail") @JvmField var jobDetails: String?,
    @SerializedName("customer_reference") @JvmField var customerRef: String?,
    @SerializedName("category") @JvmField var category: String?,
    @SerializedName("tenantcharge") @JvmField var tenantCharge: String?,
    @SerializedName("photo") @JvmField var photo: String?,
    @SerializedName("requires_nps") @JvmField var requires_nps: String?
) : Parcelable
