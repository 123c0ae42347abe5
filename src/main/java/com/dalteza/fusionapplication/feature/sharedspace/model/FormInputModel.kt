/*
 * Bundles a date, an availability start time and duration, an attendee count and an optional
 * filtered start time and duration into one immutable Serializable object, with each value set
 * once in the init block and exposed as a plain Java field.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.data.Timer
import java.io.Serializable
import java.util.Date
import kotlin.jvm.JvmField

class FormInputModel(
    selectedDate: Date,
    availabilityStartTime: Timer,
    availabilityDuration: Timer,
    numAttendees: Int,
    filteredStartTime: Timer?,
    filteredDuration: Timer?
) : Serializable {
    @JvmField
    val selectedDate: Date
    @JvmField
    val availabilityStartTime: Timer
    @JvmField
    val availabilityDuration: Timer
    @JvmField
    val numAttendees: Int
    /**
     * Unlike the availability values, the filtered start time and duration may be null, so readers
     * must check them before use.
     */
    @JvmField
    val filteredStartTime: Timer?
    @JvmField
    val filteredDuration: Timer?

    init {
        this.selectedDate = selectedDate
        this.availabilityStartTime = availabilityStartTime
        this.availabilityDuration = availabilityDuration
        this.numAttendees = numAttendees
        this.filteredStartTime = filteredStartTime
        this.filteredDuration = filteredDuration
    }
}
