/*
 * Gson model of a form-variables response carrying the tenant list, ignore_service_charges kept as
 * a raw string, an email-only URL and label, and the nested category lists; every field is
 * nullable, so callers must handle each absent key.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import com.dalteza.fusionapplication.feature.tsr.old.TSRTenantModel
import com.google.gson.annotations.SerializedName

data class TSROldFormVariablesResponse(
    @SerializedName("tenant_list")
    val tenantList: ArrayList<TSRTenantModel>?,
    @SerializedName("ignore_service_charges")
    val ignoreServiceCharges: String?,
    @SerializedName("tsr_email_only_url")
    val tsrEmailOnlyUrl: String?,
    @SerializedName("tsr_email_only_label")
    val tsrEmailOnlyLabel: String?,
    @SerializedName("category_list")
    val categoryList: TSROldFormVariablesCategoryList?
)
