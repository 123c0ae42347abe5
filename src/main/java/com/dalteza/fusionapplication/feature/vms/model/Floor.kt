/*
 * A parcelable pair holding a floor's display name and its id.
 */
package com.dalteza.fusionapplication.feature.vms.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Floor (
    val floorName: String,
    val id: String
): Parcelable
