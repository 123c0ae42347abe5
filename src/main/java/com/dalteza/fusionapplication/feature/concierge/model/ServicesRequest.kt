/*
 * Holds the fields of a concierge service request, which Gson writes or reads under the snake_case
 * keys given by SerializedName.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads gives Java callers a constructor for each run of leading arguments; cardId defaults
 * to 0 and the rest to null, which Gson leaves out by default.
 */
data class ServicesRequest @JvmOverloads constructor(
    @SerializedName("serviceid")
    val serviceId: String? = null,
    @SerializedName("capture_fields")
    val captureFields: ArrayList<CaptureFieldsModel>? = null,
    @SerializedName("payment_timing")
    val paymentTiming: String? = null,
    @SerializedName("card_id")
    val cardId: Int = 0,
    @SerializedName("plan_id")
    val subscriptionPlanId: Int? = null
) : Serializable
