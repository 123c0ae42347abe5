/*
 * Gson-mapped response in which both car and the error_api object are nullable.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import com.google.gson.annotations.SerializedName

data class BraxosCallResponse(@SerializedName("car") val car: String?,
                              @SerializedName("error_api") val error: BraxosErrorApi?)
