/*
 * Converts server responses into AuthModel: the list form copies user attributes only when status
 * is "success", and the email-validation form copies three fields from its typed data.
 */
package com.dalteza.fusionapplication.data.model

import com.dalteza.fusionapplication.data.ServerResponseModel

/**
 * Positional arguments fill isBlocked through isTestUser from is_blocked through is_test_user; the
 * three email fields keep their empty defaults.
 */
fun ServerResponseModel<List<Map<String, String>>?>.toModel() : AuthModel{
    return if (status == "success") {
        AuthModel(status,message?:"",
            getModelAttribute(data,"is_blocked"),
                getModelAttribute(data,"is_tenant_rep"),
                getModelAttribute(data,"is_concierge")
                ,getModelAttribute(data,"membershipid")
                ,getModelAttribute(data,"is_delivery_officer")
                ,getModelAttribute(data,"is_test_user")
                ,acxBuildingAccess = getModelAttribute(data,"acx_building_access"), role = getModelAttribute(data,"role"))

    } else {
        AuthModel(status,message)
    }
}


/**
 * Only isEmailValidated, receptionEmail and userEmail are filled, each falling back to "" when
 * data or the field is null.
 */
fun ServerResponseModel<EmailValidationData>.toEmailValidationModel() : AuthModel{
    return AuthModel(status,
        message,
        "",
        "",
        "",
        "",
        "",
        "",
        this.data?.isEmailValidated?:"",
        this.data?.receptionEmail?:"",
        this.data?.userEmail?:"",
        "",
        "")


}


/**
 * Given [{role=admin},{is_blocked=1}], the key is_blocked returns "1"; an absent key or a null
 * list returns "".
 */
private fun getModelAttribute(list: List<Map<String, String>>?,key: String) : String{
    val item = list?.firstOrNull{it.get(key) != null}
    return item?.get(key) ?: ""
}
