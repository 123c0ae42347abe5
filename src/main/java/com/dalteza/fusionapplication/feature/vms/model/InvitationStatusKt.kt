/*
 * Turns an invitation status, or a missing one, into a colored display label, using string and
 * color resources from the given ResourceWrapper.
 */
@file:JvmName("InvitationStatusKt")

package com.dalteza.fusionapplication.feature.vms.model

import android.text.SpannableString
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.utility.extensions.color

fun InvitationStatus?.getLabel(resources: ResourceWrapper): SpannableString = when (this) {
    // A null status yields an empty label, and the list row hides the label in that case.
    null -> SpannableString("")

    InvitationStatus.PROCESSING -> color(
        resources.getColor(R.color.status_pending),
        resources.getString(R.string.vms_status_processing)
    )

    InvitationStatus.ACTIVE -> color(
        resources.getColor(R.color.status_complete),
        resources.getString(R.string.vms_status_active)
    )

    // Error shares the status_cancelled color with Cancelled, so only the text tells the two
    // apart.
    InvitationStatus.ERROR -> color(
        resources.getColor(R.color.status_cancelled),
        resources.getString(R.string.vms_status_error)
    )

    InvitationStatus.CANCELLED -> color(
        resources.getColor(R.color.status_cancelled),
        resources.getString(R.string.vms_status_cancelled)
    )
}
