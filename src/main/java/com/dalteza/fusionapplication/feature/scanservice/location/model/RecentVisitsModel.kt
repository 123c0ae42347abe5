/*
 * Holds the same date text and count as RecentVisits, but the date is non-null.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.model

import java.io.Serializable

class RecentVisitsModel(
    val dateTimeFormatted: String,
    val peopleCount: Int,
): Serializable
