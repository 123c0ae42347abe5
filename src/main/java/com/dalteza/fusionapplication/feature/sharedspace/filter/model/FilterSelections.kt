/*
 * Carries one set of chosen filter values as a Parcelable, so it can travel inside a Bundle.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterSelections(
    @JvmField val date: String,
    @JvmField val startTime: String,
    @JvmField val durationMinutes: Int,
    @JvmField val capacity: Int?,
    @JvmField val features: List<Int>,
    @JvmField val category: Int?
) : Parcelable
