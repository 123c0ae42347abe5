/*
 * Bundles the five date and time formats a response can carry, each mapped from its snake_case
 * JSON key; a key missing from the JSON leaves its field null, so callers must handle null, and
 * any DateFormat present still resolves a null format to AM_PM.
 */
package com.dalteza.fusionapplication.data.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
class DateFormats(
    @SerializedName("date_format_long")
    val longDateFormat: DateFormat? = null,
    @SerializedName("date_format_short")
    val shortDateFormat: DateFormat? = null,
    @SerializedName("date_format_long_with_time")
    val longDateWithTimeFormat: DateFormat? = null,
    @SerializedName("date_format_short_with_time")
    val shortDateWithTimeFormat: DateFormat? = null,
    @SerializedName("time_format")
    val timeFormat: DateFormat? = null
) : Parcelable,
    Serializable
