package com.dalteza.fusionapplication.feature.loadingbay.model

import com.google.gson.annotations.SerializedName

/***********************************************
 * Class: CancelRequest
 * Description: This is the class to encapsulate what is being sent in the Cancel API request
 ***********************************************/

data class CancelRequest(
    @SerializedName("request_id")
    val requestId: Int
)
