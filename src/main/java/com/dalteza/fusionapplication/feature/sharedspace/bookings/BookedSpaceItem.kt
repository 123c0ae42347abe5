/*
 * Holds one booked shared space as a value: identifiers, display text, seat count, approval
 * status, cancellation cutoff, door access, custom fields and links.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings

import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceApprovalStatus
import java.io.Serializable

/**
 * Equality and hashCode compare all seventeen properties; customFieldList is a mutable ArrayList,
 * so changing it alters both. Java serialization requires every property type to be serializable
 * too.
 */
data class BookedSpaceItem(
    val bookId: String,
    val spaceId: String,
    val title: String,
    val imageSlider: ImageSliderViewModel,
    val seats: Int,
    val location: String,
    val date: String,
    val createDate: String,
    val createTime: String,
    val isPastCancellationCutOff: Boolean,
    val cancellationCutoffMinutes: Int,
    val status: SpaceApprovalStatus,
    val displayTime: String,
    val durationMins: Int,
    val customFieldList:  ArrayList<CompletedCustomField>,
    val canOpenDoor: Boolean,
    val externalLinks: ExternalLinks
) : Serializable
