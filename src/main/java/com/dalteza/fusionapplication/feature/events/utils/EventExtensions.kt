/*
 * Converts events API models into list-item models for the upcoming-events and My Events adapters,
 * using a ResourceProvider for strings and colours and a building for time handling. For upcoming
 * events, the list of sessions that are not sold out drives the cost label, the tag colour and the
 * time text, so all three change together once every session is sold out. Times go through
 * convertFromIsoTime with the building, and a time-zone label is dropped when isBuildingTimeZone
 * matches. My Events items are copied field by field, with the booking time converted and the
 * short time zone nulled when it matches the building's zone.
 */
package com.dalteza.fusionapplication.feature.events.utils

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.events.bookings.model.MyEventAdapterItem
import com.dalteza.fusionapplication.feature.events.events.model.EventAdapterItem
import com.dalteza.fusionapplication.feature.events.model.EventDetails
import com.dalteza.fusionapplication.feature.events.model.EventSession
import com.dalteza.fusionapplication.feature.events.model.MyEvent
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.extensions.*

/**
 * Maps a single upcoming EventDetails API item into a displayable EventAdapterItem.
 * Sessions with sold_out flag are filtered out — only available sessions are counted.
 */
fun EventDetails.mapToAdapterItem(
    resources: ResourceProvider,
    building: BuildingDataModel,
    onReadMoreClicked: (title: String) -> Unit,
): EventAdapterItem {
    // Only this filtered list decides the cost, colour and time text; the full sessionList is
    // still passed through unchanged to the adapter item.
    val availableSessions = this.sessionList.filter { !it.soldOut }
    val displayCost = when {
        // All sessions are sold out.
        availableSessions.isEmpty() -> resources.getString(R.string.sold_out)
        else -> cost
    }

    // Order matters: the sold-out case comes first, so a free event with no sessions left gets the
    // cancelled colour, not the complete one.
    val tagColor = when {
        availableSessions.isEmpty() -> resources.getColor(R.color.status_cancelled)
        // An exact zero cost marks the event as free; any other value falls through to the pending
        // colour.
        costFloat == 0f -> resources.getColor(R.color.status_complete)
        else -> resources.getColor(R.color.status_pending)
    }

    // "Multiple times" when more than 1 available session; single session time otherwise.
    val firstSession = availableSessions.firstOrNull() ?: sessionList.firstOrNull()
    // With every session sold out, firstSession falls back to the first overall session, so a time
    // still shows; with no sessions at all, timeAndTimeZone returns an empty string. For example,
    // three sessions with two sold out leave one available, so its own time is shown.
    val displayTime = when {
        availableSessions.size > 1 -> resources.getString(R.string.event_multiple_times)
        else -> firstSession.timeAndTimeZone(building)
    }

    // A null or blank converted time leaves bookedAt null rather than producing a "book by" label
    // with no date.
    val bookedAt = lastTransactionDateTime.convertFromIsoTime(building)
        ?.takeIf { it.isNotBlank() }
        ?.let { resources.getString(R.string.event_book_by, it) }

    return EventAdapterItem(
        itemId = eventID,
        title = title,
        description = description,
        image = image,
        costInfo = displayCost,
        costColour = tagColor,
        location = EventViewHelper.updatedLocation(label, location, displayImageTag),
        lastTransactionDateTime = bookedAt,
        eventOrderingInfoText = displayTime,
        sessionList = sessionList,
        onReadMoreClicked = onReadMoreClicked,
    )
}

/**
 * The session's full timeZone is compared with the building, but the appended label is
 * shortTimeZone; for example, "10:00 AM" and "EST" in a different zone give "10:00 AM EST".
 */
private fun EventSession?.timeAndTimeZone(building: BuildingDataModel): String {
    if (this == null) return ""
    val text = this.nextSession ?: ""
    // Suppress tz label when session time zone equals building time zone.
    val tz = this.shortTimeZone?.takeIf {
        it.isNotBlank() && !isBuildingTimeZone(timeZone, building)
    }
    return if (tz != null) "$text $tz" else text
}

/**
 * Parsing of the userBooked string is left to JavaUtil.stringToBool.
 */
fun EventSession.isBookedByUser(): Boolean = JavaUtil.stringToBool(userBooked)

/**
 * Maps a single My Events API item into a displayable MyEventAdapterItem.
 */
fun MyEvent.mapToAdapterItem(
    building: BuildingDataModel,
    onCancelClick: (eventName: String?, eventId: String, eventSessionId: String, bookingEventDate: String?) -> Unit,
    onViewDetailsClick: () -> Unit,
): MyEventAdapterItem = MyEventAdapterItem(
    bookingId = bookingId,
    label = label,
    eventId = eventId,
    sessionId = sessionId,
    title = title,
    location = location,
    displayImageTag = displayImageTag,
    image = image,
    cost = cost,
    allowCancellation = allowCancellation,
    sessionStartTime = sessionStartTime,
    userBookedDateTime = userBookedIsoDateTime.convertFromIsoTime(building),
    sessionStartEndTime = startEndTime,
    sessionDate = nextSessionDate,
    isCancelled      = isCancelled,
    duration         = duration,
    paymentStatus   = paymentStatus,
    paymentStatusText = paymentStatusText,
    timeZone = if (isBuildingTimeZone(timeZone, building)) null else shortTimeZone,
    onCancelClick = onCancelClick,
    onViewDetailsClick = onViewDetailsClick,
)
