/*
 * Every public call ends in send, which builds a flat map keyed by the string keys of the category
 * and parameters. send passes that map, labelled "Screen: " or "Event: ", to DebugTools. The typed
 * convenience methods only choose the event, category and parameters before calling trackEvent,
 * and segmentEnabled is shared state that initialize resets and isSegmentEnabled reports.
 */
package com.dalteza.fusionapplication.feature.analytics

import android.content.Context
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.debug.DebugTools
import com.dalteza.fusionapplication.feature.scanservice.event.model.AttemptResponse

/**
 * The Segment pipeline: typed screens and events ([AnalyticsScreen], [AnalyticsEvent]) with their
 * [AnalyticsParameter] values. While it is enabled, [AnalyticsUtil]'s Firebase and local-file
 * recording stands down. This build has no Segment write key, so it stays disabled and each call is
 * only handed to [DebugTools] as the payload Segment would get.
 */
object AnalyticsHelper {

    /**
     * Only initialize writes this field, and always to false, so isSegmentEnabled() reports false.
     */
    private var segmentEnabled = false

    /** Called once from the Application; without a write key Segment is not started. */
    @JvmStatic
    fun initialize(context: Context) {
        segmentEnabled = false
    }

    @JvmStatic
    fun isSegmentEnabled(): Boolean = segmentEnabled

    @JvmStatic
    @JvmOverloads
    fun trackScreen(screenName: AnalyticsScreen, category: AnalyticsCategory, params: Map<AnalyticsParameter, Any?>? = null) {
        // The label carries the enum's key, so a screen whose key is "home" is logged as "Screen:
        // home".
        send("Screen: ${screenName.key}", category, params, null)
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        event: AnalyticsEvent,
        category: AnalyticsCategory,
        params: Map<AnalyticsParameter, Any?>? = null,
        items: List<Map<AnalyticsParameter, Any?>>? = null
    ) {
        send("Event: ${event.key}", category, params, items)
    }

    @JvmStatic
    fun trackDocumentDownload(event: AnalyticsEvent, documentId: String) {
        // The ID goes out as ITEM_ID under the DOCUMENTS category, and no other parameter is
        // added.
        trackEvent(event, AnalyticsCategory.DOCUMENTS, mapOf(AnalyticsParameter.ITEM_ID to documentId))
    }

    @JvmStatic
    fun trackQREventScanSuccess(event: AttemptResponse) {
        trackEvent(AnalyticsEvent.EVENT_SCANNER_SUCCESS, AnalyticsCategory.EVENT, scanParams(event))
    }

    @JvmStatic
    fun trackQREventScanFailure(event: AttemptResponse, error: String?) {
        // A null error adds an ERROR entry that send then drops, so a failure without a message
        // differs from a success payload only in the event.
        trackEvent(AnalyticsEvent.EVENT_SCANNER_FAILED, AnalyticsCategory.EVENT, scanParams(event) + (AnalyticsParameter.ERROR to error))
    }

    /** Requests and issues are separate events; only a request says whether it is recharged. */
    @JvmStatic
    fun trackTsrSubmitted(category: String?, subCategory: String?, hasPictures: Boolean, isRequest: Boolean, withServiceCharge: Boolean) {
        val params = mutableMapOf<AnalyticsParameter, Any?>(
            AnalyticsParameter.CATEGORY_ID to category,
            AnalyticsParameter.SUB_CATEGORY_ID to subCategory,
            AnalyticsParameter.IS_PHOTO_INCLUDED to hasPictures
        )
        // Issues therefore carry three parameters and requests four; a request with
        // withServiceCharge false still sends IS_TENANT_RECHARGE = false.
        if (isRequest) params[AnalyticsParameter.IS_TENANT_RECHARGE] = withServiceCharge
        trackEvent(if (isRequest) AnalyticsEvent.TSR_REQUEST_SUBMITTED else AnalyticsEvent.TSR_ISSUE_SUBMITTED, AnalyticsCategory.TSR, params)
    }

    private fun scanParams(event: AttemptResponse) =
        mapOf(AnalyticsParameter.CONTENT_ID to event.eventid, AnalyticsParameter.EVENT_NAME to event.eventName)

    /** Null values are left out; items go as a list of maps under "products". */
    private fun send(message: String, category: AnalyticsCategory, params: Map<AnalyticsParameter, Any?>?, items: List<Map<AnalyticsParameter, Any?>>?) {
        // The category is written first, so a params entry with the CATEGORY key would replace it.
        val payload = mutableMapOf<String, Any>(AnalyticsParameter.CATEGORY.key to category.key)
        params?.forEach { (key, value) -> if (value != null) payload[key.key] = value }
        // Each item keeps only its non-null values and turns its keys into strings, so [{ITEM_ID
        // to "7", CONTENT_ID to null}] becomes [{ITEM_ID.key to "7"}] under PRODUCTS.key.
        items?.let { list -> payload[AnalyticsParameter.PRODUCTS.key] = list.map { item -> item.filterValues { it != null }.mapKeys { it.key.key } } }
        DebugTools.logSegmentAnalytics(message, payload)
    }
}
