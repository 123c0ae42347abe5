/*
 * Booking outcome holding an optional success message and an optional pair of booking form data
 * with an ad hoc cost item.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book

import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceBookingFormData
import kotlin.jvm.JvmField

data class BookStatus(
    @JvmField val successMessage: String?,
    @JvmField val adHocOrderCostData: Pair<SpaceBookingFormData, AdHocOrderCostItem>?
)
