/*
 * Builds one label per day of the week from a vendor's opening hours and hands the list to the
 * attached Screen. A day missing from the map is labelled closed, a twenty-four-hour day gets its
 * own label, and any other day uses the building-aware availability time. If no Screen is attached
 * when initScreen runs, the list is discarded.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.ordering.model.VendorDetail
import com.dalteza.fusionapplication.feature.ordering.vendordetails.model.AvailabilityItem
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import java.util.Locale

internal class VendorDetailsPresenter(
    private val resources: ResourceProvider
) {

    interface Screen {
        fun presentVendorAvailabilities(vendorAvailabilities: List<AvailabilityItem>)
    }

    /**
     * The owner sets this and clears it to null, and the safe call drops results while it is null.
     */
    var view: Screen? = null

    fun initScreen(vendorDetail: VendorDetail, building: BuildingDataModel) {
        // Iterates all seven days in Monday-to-Sunday order, so the list always has seven items in
        // that order.
        val availabilities = DayOfWeek.entries.map { dayOfWeek ->

            // Opening hours are keyed by the lowercase English day name
            val openingHours = vendorDetail.openingHours[dayOfWeek.toString().lowercase()]
            val availabilityLabel = if (openingHours === null) {
                resources.getString(R.string.common_closed)
            } else {
                when {
                    openingHours.isTwentyFourHours ->
                        resources.getString(R.string.open_twenty_four_hours)

                    else ->
                        openingHours.getAvailabilityTime(building)
                }
            }

            // The key lookup uses English names such as "monday", but the displayed name follows
            // the device locale.
            val day = dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
            return@map AvailabilityItem(day, availabilityLabel)
        }

        view?.presentVendorAvailabilities(availabilities)
    }

}
