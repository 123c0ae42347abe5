@file:JvmName("InvitationStatusKt")

package com.dalteza.fusionapplication.feature.vms.model

import android.text.SpannableString
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.utility.extensions.SpannableExtensions

/**
 * Nullable receiver so an unknown or missing status yields an empty label instead of failing.
 */
fun InvitationStatus?.getLabel(resources: ResourceWrapper): SpannableString = when (this) {
    null -> SpannableString("")

    InvitationStatus.PROCESSING -> SpannableExtensions.color(
        resources.getString(R.string.vms_status_processing),
        resources.getColor(R.color.status_pending)
    )

    InvitationStatus.ACTIVE -> SpannableExtensions.color(
        resources.getString(R.string.vms_status_active),
        resources.getColor(R.color.status_complete)
    )

    // ERROR shares the cancelled colour with CANCELLED, so only the text tells them apart.
    InvitationStatus.ERROR -> SpannableExtensions.color(
        resources.getString(R.string.vms_status_error),
        resources.getColor(R.color.status_cancelled)
    )

    InvitationStatus.CANCELLED -> SpannableExtensions.color(
        resources.getString(R.string.vms_status_cancelled),
        resources.getColor(R.color.status_cancelled)
    )
}
