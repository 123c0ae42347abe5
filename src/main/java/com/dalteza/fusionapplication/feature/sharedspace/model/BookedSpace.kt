/*
 * Holds one booking of a shared space as Gson decodes it from JSON, with each property bound to
 * its snake_case key by @SerializedName. Raw date and times sit beside server-formatted display
 * strings. The integrations list is decoded by IntegrationDeserializer instead of Gson's default
 * rules. BookedSpacesResponse holds a list of these and turns each into a BookedSpaceItem.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * status is the only nullable property, and the list mapper replaces a missing status with
 * UNKNOWN. Java serialization of this Serializable class also needs the nested custom field,
 * integration and link types to be serializable.
 */
data class BookedSpace(
    @SerializedName("id")
    val id: String,
    @SerializedName("space_id")
    val spaceId: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("time_start")
    val startTime: String,
    @SerializedName("time_end")
    val endTime: String,
    @SerializedName("display_string_date")
    val displayDate: String,
    @SerializedName("display_string_time")
    val displayTime: String,
    @SerializedName("display_string_create_date")
    val createDate: String,
    @SerializedName("display_string_create_time")
    val createTime: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("images")
    val imageUrls: List<String>,
    @SerializedName("seat_capacity")
    val seatsCapacity: Int,
    @SerializedName("location")
    val location: String,
    @SerializedName("is_past_cancellation_cutoff")
    val isPastCancellationCutOff: Boolean,
    @SerializedName("cancellation_cutoff_minutes")
    val cancellationCutoffMinutes: Int,
    @SerializedName("status")
    val status: SpaceApprovalStatus?,
    @SerializedName("capture_fields") val captureFields: ArrayList<CompletedCustomField>,
    @JsonAdapter(IntegrationDeserializer::class)
    @SerializedName("integrations")
    @JvmField
    val integrations: List<SpacesIntegration>,
    @SerializedName("external_links")
    val externalLinks: ExternalLinks
) : Serializable
