/*
 * Request body for an ad hoc order cost, written by Gson under the snake_case names and also Java
 * Serializable. orderType and captureFields are required; the event and space fields default to
 * null, and @JvmOverloads gives Java callers constructors that leave out trailing ones.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdHocOrderCostRequest @JvmOverloads constructor(
    @SerializedName("order_type")
    @JvmField
    val orderType : String,
    @SerializedName("capture_fields")
    @JvmField
    val captureFields : List<CaptureFieldsModel>,

    //Event values
    @SerializedName("serviceid")
    @JvmField
    var serviceId : String? = null,
    @SerializedName("eventid")
    @JvmField
    var eventId : String? = null,
    @SerializedName("sessionid")
    @JvmField
    var sessionId : String? = null,
    @SerializedName("session_time")
    @JvmField
    var sessionTime : String? = null,

    //Spaces Values
    @SerializedName("space_id")
    @JvmField
    var spaceId : String ?= null,
    @SerializedName("date")
    @JvmField
    var spacesDate : String ?= null,
    @SerializedName("time_start")
    @JvmField
    var spacesStartTime : String ?= null,
    @SerializedName("duration")
    @JvmField
    var spacesDuration : Int ?= null

): Serializable
{
    // Order type strings; nothing in this class checks that the filled event or space fields match
    // the chosen type.
    companion object{
        const val EVENT_REQUEST = "eventV2"
        const val SPACES_REQUEST = "space"
        const val CONCIERGE_REQUEST = "conciergeV2"
    }

}
