/*
 * Session booking states that drive the text and colours of session rows.
 */
package com.dalteza.fusionapplication.feature.events.details.model

enum class EventSessionStatus {
    SOLD_OUT,
    BOOKED,
    NORMAL,
    CANCELLED,
    CANCELLING,
    CLOSED,
}
