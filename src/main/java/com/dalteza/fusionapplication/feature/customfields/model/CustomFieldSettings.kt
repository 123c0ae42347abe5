package com.dalteza.fusionapplication.feature.customfields.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A custom field's settings. Numbers may come as strings or numbers; each applies only to the
 * field types that use it, so all but isRequired and isBold may be absent.
 */
@Parcelize
data class CustomFieldSettings(
    @SerializedName("required")
    val isRequired: Boolean,
    @SerializedName("min_version")
    val minVersion: String?,
    @SerializedName("max_selections")
    val maxSelectionsLimit: String?,
    @SerializedName("max_notice")
    val maxNotice: String?,
    @SerializedName("min_notice")
    val minNotice: String?,
    @SerializedName("char_limit")
    val charLimit: String?,
    @SerializedName("limit")
    val limit: String?,
    @SerializedName("has_text_field")
    val hasTextField: Boolean?,
    @SerializedName("text_field_label")
    val textFieldLabel: String?,
    @SerializedName("text_field_char_limit")
    val textFieldCharLimit: String?,
    @SerializedName("time_from")
    val timeFrom: String?,
    @SerializedName("time_to")
    val timeTo: String?,
    @SerializedName("rememberable")
    val isRememberable: Boolean?,
    @SerializedName("notice_period_minutes")
    val noticePeriodMinutes: String?,
    @SerializedName("bold")
    val isBold: Boolean,
) : Parcelable, Serializable
