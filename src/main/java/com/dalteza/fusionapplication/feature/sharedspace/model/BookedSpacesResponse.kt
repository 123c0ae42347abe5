/*
 * Wraps the bookings array of a response and converts it into BookedSpaceItem entries, one to one
 * and in the same order. Each conversion copies identity, display and cancellation fields and
 * builds an image slider from the image URLs. It also computes a duration in minutes from the raw
 * start and end times and asks the integrations whether a door can be opened.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.feature.sharedspace.bookings.BookedSpaceItem
import com.dalteza.fusionapplication.utility.extensions.canOpenGallagherDoor
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookedSpacesResponse(
    @SerializedName("bookings")
    val bookings: List<BookedSpace>
) : Serializable {
    /**
     * An empty bookings list gives an empty result. The lambda parameter named bookings is a
     * single BookedSpace that shadows the outer list.
     */
    fun mapToBookedSpaceItemList(): List<BookedSpaceItem> =
        bookings.map { bookings ->
            val startTime = Timer(bookings.startTime)
            // Both raw times are wrapped in Timer so that diffInMinute can be called on the end
            // time with the start time as argument; its result becomes durationMins.
            val endTime = Timer(bookings.endTime)
            BookedSpaceItem(
                bookId = bookings.id,
                spaceId = bookings.spaceId,
                title = bookings.title,
                imageSlider = ImageSliderViewModel(
                    bookings.imageUrls,
                    subListOnly = true
                ),
                seats = bookings.seatsCapacity,
                location = bookings.location,
                date = bookings.displayDate,
                createDate = bookings.createDate,
                createTime = bookings.createTime,
                isPastCancellationCutOff = bookings.isPastCancellationCutOff,
                cancellationCutoffMinutes = bookings.cancellationCutoffMinutes,
                status = bookings.status ?: SpaceApprovalStatus.UNKNOWN,
                displayTime = bookings.displayTime,
                durationMins = endTime.diffInMinute(startTime),
                customFieldList = bookings.captureFields,
                canOpenDoor = bookings.integrations.canOpenGallagherDoor(),
                externalLinks = bookings.externalLinks
            )
        }
}
