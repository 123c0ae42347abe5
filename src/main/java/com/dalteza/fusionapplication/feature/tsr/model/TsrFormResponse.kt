/*
 * Gson-parsed server data for the TSR form: tenants, categories, service-charge flags, an
 * email-only link and button labels.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Gson sets fields by reflection, so a missing tenant_list or category_list key leaves null
 * despite the non-null types.
 */
@Parcelize
data class TsrFormResponse(
    @SerializedName("tenant_list") val tenants: List<Tenant>,
    @SerializedName("category_list") val categories: CategoryList,
    @SerializedName("ignore_service_charges") val ignoreIssueServiceCharges: String?,
    @SerializedName("ignore_service_charges_request") val ignoreRequestServiceCharges: String?,
    @SerializedName("tsr_email_only_url") val emailOnlyUrl: String?,
    @SerializedName("tsr_email_only_label") val emailOnlyLabel: String?,
    @SerializedName("issue_button_label") val issuesLabel: String?,
    @SerializedName("request_button_label") val requestsLabel: String?,
) : Parcelable
