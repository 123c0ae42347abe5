/*
 * Parcelable record joining a visitor's contact details with the visit's site, time window,
 * message and SineInvitationVisitorStatus.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unlike SineInvitationVisitorData, phone and company here are non-null.
 */
@Parcelize
data class SineInvitationVisitorModel(
    val siteId: String,
    val tenancy: String,
    val building: String,
    val address: String,
    val visitorType: String,
    val startTime: String,
    val endTime: String,
    val subject: String,
    val message: String,
    val notes: String,
    val id: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val email: String,
    val company: String,
    val createDateTime: String,
    val status: SineInvitationVisitorStatus
): Parcelable
