/*
 * Parses a server response string with the telecommand Gson instance. When the parsed model is a
 * force-update, blocked-user or deactivated-tenant response, it returns that response's error
 * message paired with its payload. Any other model, or JSON that fails to parse, yields null.
 */
@file:JvmName("TelecommandDataKt")

package com.dalteza.fusionapplication.data.model

import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.utility.Utility
import com.google.gson.JsonParseException

fun getTelecommandDataIfExists(source: String): Pair<String, TelecommandData>? =
    try {
        val responseModel: ServerResponseModel<*>? = Utility.getTelecommandDataGson().fromJson(source, ServerResponseModel::class.java)
        // The subtype that Gson returns picks the branch, so only these three model types produce
        // a result.
        when (responseModel) {
            is ForceUpdateModel -> {
                val forceUpdateModel: ForceUpdateModel = responseModel
                // errorMessage wins, and message is used only when errorMessage is null.
                val forceUpdateErrorMessage: String = forceUpdateModel.errorMessage ?: forceUpdateModel.message
                Pair(forceUpdateErrorMessage, forceUpdateModel.data)
            }
            is BlockedUserModel -> {
                val blockedUserModel: BlockedUserModel = responseModel
                val blockErrorMessage: String = blockedUserModel.errorMessage ?: blockedUserModel.message
                // A null or empty payload is replaced by the error message, so data "" becomes
                // blockErrorMessage.
                Pair(
                    blockErrorMessage,
                    BlockedUser(
                        data = (blockedUserModel.data?.takeIf { it.isNotEmpty() }) ?: blockErrorMessage
                    )
                )
            }
            is DeactivatedTenantModel -> {
                val deactivatedTenantModel: DeactivatedTenantModel = responseModel
                val deactivatedTenantErrorMessage: String = deactivatedTenantModel.errorMessage ?: deactivatedTenantModel.message
                Pair(
                    deactivatedTenantErrorMessage,
                    DeactivatedTenant(
                        deactivatedTenantModel.data?.takeIf { it.isNotEmpty() } ?: deactivatedTenantErrorMessage
                    )
                )
            }
            else -> null
        }
    } catch (e: JsonParseException) {
        // Only Gson parse failures are caught, so any other exception still propagates.
        null
    }
