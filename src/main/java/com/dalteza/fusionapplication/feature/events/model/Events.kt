/*
 * Wraps the event details listed under the JSON key "event_list".
 */
package com.dalteza.fusionapplication.feature.events.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Events(@SerializedName("event_list")val eventList: List<EventDetails>): Serializable
