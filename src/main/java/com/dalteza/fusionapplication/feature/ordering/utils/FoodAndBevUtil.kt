/*
 * Builds the price text and next-opening-day text for food-and-beverage ordering screens.
 * determineCostString turns a price and product attributes into a styled SpannableString.
 * getDateDisplayText steps forward day by day, using getOpenTimesForDayOfWeek to find the next day
 * with opening hours and getDayOfWeek to name that day. None of the functions keeps state, and
 * only getDateDisplayText reads the clock.
 */
package com.dalteza.fusionapplication.feature.ordering.utils

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.feature.ordering.model.ProductAttribute
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.extensions.strike

import java.util.Calendar

object FoodAndBevUtil {
    fun determineCostString(
        price: Float,
        soldOutText: String?,
        soldOut: Boolean,
        attributes: List<ProductAttribute>,
        currencySymbol: String,
        context: Context
    ): SpannableString {
        // Attributes are matched by exact name and only the first match is used. If either one is
        // missing, the result falls through to the plain price branch.
        val originalPrice =
            attributes.firstOrNull { x -> x.name == "original_price" }
        val discountPercent =
            attributes.firstOrNull { x -> x.name == "integrated_discount" }

        val resources = context.resources

        // Sold out takes precedence over any discount, so a sold-out product never shows a price;
        // a null soldOutText falls back to the localized default.
        return when {
            soldOut -> {
                spannable {
                    val color = ContextCompat.getColor(context, R.color.red_warning)
                    val string = soldOutText ?: resources.getString(R.string.sold_out)
                    color(
                        color,
                        string
                    )
                }
            }

            originalPrice?.value != null && discountPercent?.value != null -> {
                // A non-numeric original_price value makes toFloat throw NumberFormatException.
                val originalPriceFloat = originalPrice.value!!.toFloat()
                // Example: price 8.0 with original_price "10" and integrated_discount "20" gives
                // the formatted 8.0 and a space, a struck-through grey 10.0, and green percent-off
                // text built from "20%". If original_price is not above price, the strike and
                // green parts are empty, so only the price and its trailing space show.
                val onSale = originalPriceFloat > price

                val originalPriceText = if (onSale) originalPriceFloat.formatPrice(currencySymbol) else ""
                val discountPercentText = if (onSale) discountPercent.value + "%" else null

                spannable {
                    ((normal("${price.formatPrice(currencySymbol)} ")) +
                            color(
                                ContextCompat.getColor(context, R.color.disabled_grey),
                                strike(originalPriceText)
                            )) +
                            color(
                                ContextCompat.getColor(context, R.color.success_green),
                                if (onSale) resources.getString(R.string.ordering_percent_off, discountPercentText) else ""
                            )
                }
            }

            else -> {
                spannable {
                    normal(
                        price.formatPrice(currencySymbol)
                    )
                }
            }
        }
    }

    /**
     * Search the next 6 days after the current day for the next open date
     */
    fun getDateDisplayText(
        context: Context,
        openingTime: Map<String, OpenCloseTime>,
    ): String {
        // The same Calendar is advanced in place, so each pass looks one day further than the
        // last. Today is never checked, only the six days after it.
        val calendar = Calendar.getInstance()

        repeat(6) {
            calendar.apply { add(Calendar.DATE, 1) }
            val time = getOpenTimesForDayOfWeek(openingTime, calendar)
            if (time != null) {
                // Returns the localized day name, a space, and the availability text for the
                // building taken from context. An empty string means there is no opening entry in
                // the next six days.
                return getDayOfWeek(context.resources, calendar) + " " + time.getAvailabilityTime(
                    context.getBuilding()
                )
            }
        }
        return ""
    }


    fun getOpenTimesForDayOfWeek(
        openingHours: Map<String, OpenCloseTime>,
        calendar: Calendar
    ): OpenCloseTime? {
        // Keys are lowercase English day names. A day counts as open whenever the map has an entry
        // for it, and a missing key gives null.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> openingHours["sunday"]
            Calendar.MONDAY -> openingHours["monday"]
            Calendar.TUESDAY -> openingHours["tuesday"]
            Calendar.WEDNESDAY -> openingHours["wednesday"]
            Calendar.THURSDAY -> openingHours["thursday"]
            Calendar.FRIDAY -> openingHours["friday"]
            Calendar.SATURDAY -> openingHours["saturday"]
            else -> null
        }
    }

    private fun getDayOfWeek(
        resources: Resources,
        calendar: Calendar
    ): String {
        // Day names come from string resources, so they follow the device locale.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> resources.getString(R.string.sunday)
            Calendar.MONDAY -> resources.getString(R.string.monday)
            Calendar.TUESDAY -> resources.getString(R.string.tuesday)
            Calendar.WEDNESDAY -> resources.getString(R.string.wednesday)
            Calendar.THURSDAY -> resources.getString(R.string.thursday)
            Calendar.FRIDAY -> resources.getString(R.string.friday)
            Calendar.SATURDAY -> resources.getString(R.string.saturday)
            else -> ""
        }
    }

}
