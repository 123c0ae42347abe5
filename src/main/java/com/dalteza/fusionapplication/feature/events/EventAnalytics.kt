/*
 * Reports event-feature screen views and user actions to the analytics helpers, one method per
 * screen or action. Each method picks a fixed screen or event constant under a category and builds
 * a parameter map from the given model fields. The list, bookings and booking methods also call
 * the separate Fb-named trackers with ScreenName or EventName keys. The object holds no state, so
 * its methods can be called in any order. Nullable inputs are handled per method: some replace
 * null with an empty string, others pass null through.
 */
package com.dalteza.fusionapplication.feature.events

import android.app.Activity
import android.content.Context

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.feature.analytics.trackEvent
import com.dalteza.fusionapplication.feature.analytics.trackEventsForFb
import com.dalteza.fusionapplication.feature.analytics.trackScreen
import com.dalteza.fusionapplication.feature.analytics.trackScreensForFb
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.events.model.EventCancellationResponse
import com.dalteza.fusionapplication.feature.events.model.EventDetails
import com.dalteza.fusionapplication.feature.events.model.EventSession
import com.dalteza.fusionapplication.feature.events.model.MyEvent
import com.dalteza.fusionapplication.utility.extensions.getCategoryParams

object EventAnalytics {

    /**
     * The Fb screen call goes first with the raw activity. The category parameters are built only
     * when activity is non-null; otherwise null is passed as the parameter map.
     */
    fun trackEventListViewed(activity: Activity?, category : String?) {
        trackScreensForFb(activity,ScreenName.EVENTS.key)
        val screen = AnalyticsScreen.EVENT_LIST_VIEW
        val eventCategory = AnalyticsCategory.EVENT
        trackScreen(screen, eventCategory,activity?.getCategoryParams(eventCategory,category))
    }

     fun trackEventBookingsViewed(activity: Activity?) {
        trackScreensForFb(activity,ScreenName.EVENTS_MY_BOOKINGS.key)
        trackScreen(AnalyticsScreen.EVENT_HISTORY_VIEW, AnalyticsCategory.EVENT)
    }

    fun trackEventCustomFieldViewed(){
        trackScreen(AnalyticsScreen.EVENT_CUSTOM_FIELD_VIEW, AnalyticsCategory.EVENT)
    }

    /**
     * Logged under the ERRORS category, with CONTENT_TYPE set to the event category key to mark
     * where the modal came from.
     */
    fun trackEditDetailsViewed(){
        trackScreen(AnalyticsScreen.EDIT_DETAILS_MODAL, AnalyticsCategory.ERRORS,
            mapOf(AnalyticsParameter.CONTENT_TYPE to AnalyticsCategory.EVENT.key))
    }

     fun trackEventConfirmationViewed(){
        trackScreen(AnalyticsScreen.EVENT_CONFIRMATION_VIEW, AnalyticsCategory.EVENT)
    }

    fun trackEventCancelViewed(eventId: String?, eventTitle: String?) {
        trackScreen(AnalyticsScreen.EVENT_CANCEL_MODAL, AnalyticsCategory.EVENT,
            mapOf(AnalyticsParameter.CONTENT_ID to (eventId ?: ""),
                AnalyticsParameter.CONTENT_TITLE to (eventTitle ?: "")))
    }

    /**
     * Only the id falls back to an empty string here; eventName reaches the map as given, null
     * included.
     */
    fun trackEventRefundViewed(eventId: String?, eventName: String?){
        trackScreen(AnalyticsScreen.EVENT_CANCELATION_REFUND_MODAL, AnalyticsCategory.EVENT,
            mapOf(AnalyticsParameter.CONTENT_ID to (eventId ?: ""),
                AnalyticsParameter.CONTENT_TITLE to eventName))
    }

    /**
     * The response's id and title fall back to empty strings when null.
     */
    fun trackEventCancelled(cancellation: EventCancellationResponse) {
        trackEvent(
            AnalyticsEvent.EVENT_CANCELLED, AnalyticsCategory.EVENT,
            mapOf(
                AnalyticsParameter.CONTENT_ID to (cancellation.eventID ?: ""),
                AnalyticsParameter.CONTENT_TITLE to (cancellation.eventTitle ?: "")
            )
        )
    }

    fun trackEventConfirmViewed(){
        trackScreen(AnalyticsScreen.EVENT_CONFIRM_ORDER_VIEW, AnalyticsCategory.EVENT)
    }

    /**
     * Id and title are passed as given, so null values reach trackEvent without an empty-string
     * fallback.
     */
    fun trackEventCartEdited(eventId: String?, title: String?){
        trackEvent(
            AnalyticsEvent.CART_EDITED, AnalyticsCategory.EVENT,
            mapOf(AnalyticsParameter.CONTENT_ID to eventId,
                AnalyticsParameter.CONTENT_TITLE to title,
                AnalyticsParameter.CONTENT_TYPE to AnalyticsCategory.EVENT.key))
    }

    /**
     * Sends the same id, title and cost twice: first as a Bundle keyed by EventParameter for the
     * Fb tracker, then as a map keyed by AnalyticsParameter. A null event or null fields become
     * null values in both.
     */
    fun trackEventBooking(context: Context?, currentEvent: EventDetails?) {
        val bundle = bundleOf(
            EventParameter.EVENT_ID.key to currentEvent?.eventID,
            EventParameter.EVENT_NAME.key to currentEvent?.title,
            EventParameter.PAID.key to currentEvent?.cost
        )
        trackEventsForFb(context,EventName.EVENT_RESERVED.key,bundle)
        trackEvent(
            AnalyticsEvent.EVENT_RESERVED, AnalyticsCategory.EVENT,
            mapOf(
                AnalyticsParameter.CONTENT_ID to (currentEvent?.eventID),
                AnalyticsParameter.CONTENT_TITLE to (currentEvent?.title),
                AnalyticsParameter.PAID to (currentEvent?.cost)
            )
        )
    }

    /**
     * CONTENT_ID here carries the booking id rather than an event id.
     */
    fun trackBookedEventViewed(booking: MyEvent) {
        trackScreen(
            AnalyticsScreen.EVENT_HISTORY_DETAIL_VIEW,
            AnalyticsCategory.EVENT, mapOf(
                AnalyticsParameter.CONTENT_ID to (booking.bookingId ?: ""),
                AnalyticsParameter.CONTENT_TITLE to (booking.title ?: "")
            )
        )
    }

    fun trackEventDetailsViewed(event: EventDetails, allowBooking: Boolean?, multiSession: Boolean?){
        // Bookable only if displayReserve is exactly "1", cost is non-empty and allowBooking is
        // true. For example, "1", "10", true gives "true", while the same event with allowBooking
        // null gives "false".
        val isBookable = (event.displayReserve == "1" && event.cost.isNotEmpty() && allowBooking == true).toString()
        // EXTERNAL_LINKS is "true" only when at least one link exists; a null externalLinks or a
        // null links list gives "false". MULTI_SESSION becomes the string "null" when multiSession
        // is null.
        trackScreen(
            AnalyticsScreen.EVENT_DETAIL_VIEW,
            AnalyticsCategory.EVENT, mapOf(
                AnalyticsParameter.CONTENT_ID to (event.eventID ?: ""),
                AnalyticsParameter.CONTENT_TITLE to (event.title ?: ""),
                AnalyticsParameter.EXTERNAL_LINKS to (event.externalLinks?.let {
                    (it.links?.size ?: 0) > 0
                } ?: false).toString(),
                AnalyticsParameter.BOOKABLE to isBookable,
                AnalyticsParameter.MULTI_SESSION to multiSession.toString()
            )
        )
    }

    /**
     * CONTENT_ID carries the booking id; both it and the title may be null.
     */
    fun trackEventAddedToCalendar(bookingId: String?, title: String?){
        trackEvent(
            AnalyticsEvent.EVENT_ADDED_TO_CALENDAR, AnalyticsCategory.EVENT,
            mapOf(AnalyticsParameter.CONTENT_TYPE to AnalyticsCategory.EVENT.key,
                AnalyticsParameter.CONTENT_ID to bookingId,
                AnalyticsParameter.CONTENT_TITLE to title))
    }

    /**
     * CONTENT_ID is the session id and SESSION_DATE its next session date; a null session gives
     * empty strings for both.
     */
    fun trackEventSessionChanged(session: EventSession?, eventTitle: String?){
        trackEvent(
            AnalyticsEvent.EVENT_SESSION_CHANGED, AnalyticsCategory.EVENT,
            mapOf(
                AnalyticsParameter.CONTENT_ID to (session?.sessionId ?: ""),
                AnalyticsParameter.CONTENT_TITLE to (eventTitle ?: ""),
                AnalyticsParameter.SESSION_DATE to (session?.nextSessionDate ?: "")))
    }
}
