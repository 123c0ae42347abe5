/*
 * Sends poll lifecycle events to analytics through AnalyticsUtil.trackEvents, with one function
 * per event. Each call uses the polls category, passes the poll id as text for the event source,
 * and puts the id and the possibly null name into a bundle. The closed event also records whether
 * an answer was submitted. The object keeps no state between calls.
 */
package com.dalteza.fusionapplication.feature.polls

import android.content.Context

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter

internal object PollsAnalytics {

    /**
     * The id goes out in two forms. For example, pollId 7 becomes the event source "7", while the
     * bundle keeps the Int 7 under the poll id key.
     */
    fun trackPollDisplayedEvent(
        context: Context,
        pollId: Int,
        pollName: String?
    ) {
        AnalyticsUtil.trackEvents(
            context = context,
            eventName = EventName.POLLS_DISPLAYED.key,
            eventCategory = EventCategory.POLLS.key,
            eventSource = pollId.toString(),
            eventParams = bundleOf(
                EventParameter.POLL_ID.key to pollId,
                EventParameter.POLL_NAME.key to pollName
            )
        )
    }

    /**
     * Same payload as the displayed event; only the event name differs.
     */
    fun trackPollAnswerNowEvent(
        context: Context,
        pollId: Int,
        pollName: String?
    ) {
        AnalyticsUtil.trackEvents(
            context = context,
            eventName = EventName.POLLS_ANSWER_NOW.key,
            eventCategory = EventCategory.POLLS.key,
            eventSource = pollId.toString(),
            eventParams = bundleOf(
                EventParameter.POLL_ID.key to pollId,
                EventParameter.POLL_NAME.key to pollName
            )
        )
    }

    /**
     * Same payload again, under the dismissed event name.
     */
    fun trackPollDismissedEvent(
        context: Context,
        pollId: Int,
        pollName: String?
    ) {
        AnalyticsUtil.trackEvents(
            context = context,
            eventName = EventName.POLLS_DISMISSED.key,
            eventCategory = EventCategory.POLLS.key,
            eventSource = pollId.toString(),
            eventParams = bundleOf(
                EventParameter.POLL_ID.key to pollId,
                EventParameter.POLL_NAME.key to pollName
            )
        )
    }

    /**
     * The only event with a third parameter. The answer flag goes in as a Boolean, so analytics
     * can tell a close after answering from one without.
     */
    fun trackPollClosedEvent(
        context: Context,
        id: Int,
        name: String?,
        answer: Boolean
    ) {
        AnalyticsUtil.trackEvents(
            context = context,
            eventName = EventName.POLLS_CLOSED.key,
            eventCategory = EventCategory.POLLS.key,
            eventSource = id.toString(),
            eventParams = bundleOf(
                EventParameter.POLL_ID.key to id,
                EventParameter.POLL_NAME.key to name,
                EventParameter.ANSWER_SUBMITTED.key to answer
            )
        )
    }

    /**
     * The event name is EventName.ANSWER_SUBMITTED, a different enum from the
     * EventParameter.ANSWER_SUBMITTED key sent by trackPollClosedEvent.
     */
    fun trackPollAnswerSubmittedEvent(
        context: Context,
        id: Int,
        name: String?,
    ) {
        AnalyticsUtil.trackEvents(
            context = context,
            eventName = EventName.ANSWER_SUBMITTED.key,
            eventCategory = EventCategory.POLLS.key,
            eventSource = id.toString(),
            eventParams = bundleOf(
                EventParameter.POLL_ID.key to id,
                EventParameter.POLL_NAME.key to name,
            )
        )
    }
}
