/*
 * Describes one invitation as Gson decodes it from JSON, mapping each field by its SerializedName
 * key. It is Parcelable, so it can be passed between Android components. Dates and times stay as
 * separate unparsed strings. visitType and status are nullable, so a value that is absent or
 * matches no constant decodes to null.
 */
package com.dalteza.fusionapplication.feature.vms.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Invite(
    @SerializedName("id") val id: Int,
    @SerializedName("visitors") val visitors: List<Visitor>,
    @SerializedName("visit_type") val visitType: VisitType?,
    @SerializedName("arrival_date") val arrivalDate: String,
    @SerializedName("arrival_time") val arrivalTime: String,
    @SerializedName("entry_valid_until_date") val entryValidUntilDate: String,
    @SerializedName("entry_valid_until_time") val entryValidUntilTime: String,
    @SerializedName("floors") val floors: List<Floor>,
    @SerializedName("status") val status: InvitationStatus?,
    @SerializedName("cancellable") val isCancellable: Boolean
) : Parcelable
