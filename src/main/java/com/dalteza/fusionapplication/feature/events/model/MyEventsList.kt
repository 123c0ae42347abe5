/*
 * Gson-mapped wrapper that turns the my_bookings JSON array into a list of MyEvent.
 */
package com.dalteza.fusionapplication.feature.events.model

import com.google.gson.annotations.SerializedName

data class MyEventsList(
    @SerializedName("my_bookings")
    val myBookingsList: List<MyEvent>
)
