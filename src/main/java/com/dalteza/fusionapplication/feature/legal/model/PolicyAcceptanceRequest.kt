/*
 * Gson serializes the decisions under the JSON key "policy".
 */
package com.dalteza.fusionapplication.feature.legal.model

import com.google.gson.annotations.SerializedName

data class PolicyAcceptanceRequest (@SerializedName("policy") val policies: List<PolicyRequest>)
