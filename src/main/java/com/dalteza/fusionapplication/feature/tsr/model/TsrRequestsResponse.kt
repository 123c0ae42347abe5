/*
 * Gson fills tsrGroups from the tsr_groups array of the list response.
 */
package com.dalteza.fusionapplication.feature.tsr.model

import com.google.gson.annotations.SerializedName

data class TsrRequestsResponse(@SerializedName("tsr_groups") val tsrGroups: ArrayList<TsrRequestsItem>)
