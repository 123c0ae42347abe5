/*
 * Bundles invitation visitor data with a default label into one Parcelable value.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SineInvitationVisitorRow(
        val data: SineInvitationVisitorData,
        val defaultLabel: String
) : Parcelable
