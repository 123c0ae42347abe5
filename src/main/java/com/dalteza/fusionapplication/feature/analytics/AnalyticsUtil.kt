/*
 * Records analytics on two paths. One sends events and screen views to Firebase Analytics through
 * trackEventsForFb and trackScreensForFb. The other appends records to a JSON array in
 * "host_analytics.json" in the app's external files directory through trackAnalyticsForBe. The
 * public entry points turn their arguments into a Bundle for Firebase and an AnalyticsModel for
 * the file, then call one or both paths. Every path checks AnalyticsHelper.isSegmentEnabled() and
 * does nothing when it is true. The file is rewritten whole on each record, so saveAnalytics and
 * readFromFile share that file and the list format.
 */
package com.dalteza.fusionapplication.feature.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsModel
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.debug.DebugTools
import com.dalteza.fusionapplication.feature.scanservice.event.model.AttemptResponse
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import timber.log.Timber

object AnalyticsUtil {

    /**
     * A single formatter is shared by all calls, and trackAnalyticsForBe sets it to UTC before
     * each format, so every stored timestamp is UTC text in this pattern.
     */
    private val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * A null activity drops the screen view on both paths. The screen name doubles as the event
     * name of the file record, with itemId stored and no sub-item or params.
     */
    @JvmStatic
    fun trackScreens(activity: Activity?, screenName: String, eventCategory: String, itemId: String?) {
        if (AnalyticsHelper.isSegmentEnabled()) return
        if (activity != null) {
            trackScreensForFb(activity, screenName)
            trackAnalyticsForBe(activity, screenName, eventCategory, itemId)
        }
    }

    /**
     * eventSource fills the record's itemId slot. eventParams reach only Firebase; the file record
     * carries no params.
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvents(context: Context?, eventName: String, eventCategory: String, eventSource: String?, eventParams: Bundle?, subItemId: String? = null) {
        if (AnalyticsHelper.isSegmentEnabled()) return
        if (context != null) {
            trackEventsForFb(context, eventName, eventParams)
            trackAnalyticsForBe(context, eventName, eventCategory, eventSource, subItemId)
        }
    }

    /**
     * Unlike trackEvents, the same params go to both paths, keyed by each EventParameter's key
     * string.
     */
    @JvmStatic
    fun trackEvent(
        context: Context,
        event: EventName,
        category: EventCategory,
        itemId: String? = null,
        params: Map<EventParameter, String>? = null,
        subItemId: String? = null
    ) {
        if (AnalyticsHelper.isSegmentEnabled()) return
        // A null map yields an empty bundle. For example, {CATEGORY_ID -> "7"} becomes the bundle
        // entry CATEGORY_ID.key = "7".
        val eventParams = Bundle().apply {
            params?.forEach { (key, value) ->
                putString(key.key, value)
            }
        }

        trackEventsForFb(context, event.key, eventParams)
        // This stays null when params is null, so the file record then stores no params.
        val stringParams = params?.mapKeys { it.key.key }
        trackAnalyticsForBe(context, event.key, category.key, itemId, subItemId, stringParams)
    }

    @JvmStatic
    fun trackEventsWithMap(context: Context?, eventName: String, eventCategory: String, customLabel: String?, params: Map<String, String>) {
        if (AnalyticsHelper.isSegmentEnabled()) return
        if (context != null) {
            val paramasAsBundle = Bundle()
            params.forEach { paramasAsBundle.putString(it.key, it.value) }
            trackEventsForFb(context, eventName, paramasAsBundle)
            trackAnalyticsForBe(context, eventName, eventCategory, customLabel, null, params)
        }
    }

    /**
     * @param eventName (Enum)
     * @param eventCategory (Enum)
     */
    @JvmStatic
    @JvmOverloads
    fun trackAnalyticsForBe(
        context: Context?,
        eventName: String,
        eventCategory: String,
        itemId: String?,
        subItemId: String? = null,
        params: Map<String, String>? = null
    ) {
        // Builds one record stamped with the current UTC time and appends it through saveAnalytics
        // on the caller's thread. A null context ends the call silently.
        if (AnalyticsHelper.isSegmentEnabled()) return
        context ?: return
        // The time zone must be set before formatting because the formatter is a shared field.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val currentDateandTime: String = sdf.format(Date(System.currentTimeMillis()))
        val analyticsModel = AnalyticsModel(eventName, eventCategory, itemId, subItemId, currentDateandTime, params)
        saveAnalytics(context, analyticsModel)
        DebugTools.logHostAnalytics(eventName, analyticsModel)
    }

    @Synchronized
    private fun saveAnalytics(context: Context, analyticsModel: AnalyticsModel) {
        try {
            val analyticsFile = File(context.getExternalFilesDir(null), "host_analytics.json")
            val analyticsList: ArrayList<AnalyticsModel> = readFromFile(analyticsFile) ?: ArrayList()

            analyticsList.add(analyticsModel)

            val gsonBuilder = Gson()

            val setType = object : TypeToken<ArrayList<AnalyticsModel>>() {}.type
            val listConvertedToJson = gsonBuilder.toJson(analyticsList, setType)

            Timber.d("#### converted:$listConvertedToJson")
            Timber.d("#### Total analytics: + ${analyticsList.size}")
            // FileOutputStream truncates the file before writing. An IOException on read or write
            // is logged, and that record is not stored.
            val stream = FileOutputStream(analyticsFile)
            stream.write(listConvertedToJson.toByteArray())
            stream.close()
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * Returns the stored list as a Gson tree, or null when readFromFile gives null.
     */
    private fun getJsonFromFile(mPath: File): JsonElement? {
        val analyticsList: ArrayList<AnalyticsModel>? = readFromFile(mPath)
        analyticsList?.let { list ->
            val setType = object : TypeToken<ArrayList<AnalyticsModel>>() {}.type
            return Gson().toJsonTree(list, setType)
        }
        return null
    }

    /**
     * Gson returns null for an empty file, so an empty file is treated like a missing one.
     */
    private fun readFromFile(mPath: File): ArrayList<AnalyticsModel>? {
        val gson = Gson()
        return try {
            val objectType = object : TypeToken<ArrayList<AnalyticsModel>>() {}.type
            // A missing or unparseable file is turned into null; other read errors propagate.
            BufferedReader(FileReader(mPath)).use { reader ->
                gson.fromJson(reader, objectType) as ArrayList<AnalyticsModel>?
            }
        } catch (e: FileNotFoundException) {
            Timber.d("#### readFromFile EXCEPTION: " + e.message)
            null
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
    }

    @JvmStatic
    fun sendAnalyticsToBe(context: Context) {
        if (AnalyticsHelper.isSegmentEnabled()) return
        val analyticsFilePath: File = File(context.getExternalFilesDir(null), "host_analytics.json")
        if (analyticsFilePath.exists()) {
            val auth = Utility.getCbreConfig(context).userDetails?.authToken
            auth?.let {
                getJsonFromFile(analyticsFilePath)
            }
        }
    }

    @JvmStatic
    fun trackScreensForFb(activity: Activity?, screenName: String) {
        if (AnalyticsHelper.isSegmentEnabled()) return
        if (activity == null) return
        val auth = Utility.getCbreConfig(ContextWrapper.appContext).auth
        try {
            // The user counts as a test user only when isTestUser equals "1", ignoring case. A
            // null auth or a null flag compares against "", so the screen is reported.
            if (JavaUtil.isValidStr(screenName) && "1".equals(auth?.isTestUser ?: "", true).not()) {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                mFirebaseAnalytics.setCurrentScreen(activity, screenName, null)
                DebugTools.logFirebaseAnalytics("Screen: $screenName")
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun trackEventsForFb(context: Context?, eventName: String, bundle: Bundle?) {
        if (AnalyticsHelper.isSegmentEnabled()) return
        if (context == null) return
        var eventParams = bundle
        if (eventParams == null) eventParams = Bundle()
        val auth = Utility.getCbreConfig(context).auth
        try {
            if (JavaUtil.isValidStr(eventName) && "1".equals(auth?.isTestUser ?: "", true).not()) {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val buildingDetails = Utility.getCbreConfig(context).buildingData
                buildingDetails?.let {
                    // The building ID is attached only when building data exists and its ID passes
                    // JavaUtil.isValidStr.
                    if (JavaUtil.isValidStr(buildingDetails.buildingID)) eventParams.putString(
                        EventParameter.BUILDING_ID.key,
                        buildingDetails.buildingID
                    )
                }
                mFirebaseAnalytics.logEvent(eventName, eventParams)
                DebugTools.logFirebaseAnalytics("Event: $eventName", eventParams)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun trackDocumentDownload(context: Context?, documentId: String) {
        trackAnalyticsForBe(context, EventName.DOCUMENT_DOWNLOADED.key, EventCategory.DOCUMENTS.key, documentId)
    }

    @JvmStatic
    fun trackQREventScanSuccess(context: Context?, event: AttemptResponse) {
        val eventParams = Bundle()
        eventParams.putString(EventParameter.EVENT_ID.key, event.eventid)
        eventParams.putString(EventParameter.EVENT_NAME.key, event.eventName)
        trackEvents(context, EventName.EVENT_SCANNER_SUCCESS.key, EventCategory.EVENT.key, event.eventid, eventParams)
    }

    @JvmStatic
    fun trackQREventScanFailure(context: Context?, event: AttemptResponse, errorMsg: String?) {
        val eventParams = Bundle()
        eventParams.putString(EventParameter.EVENT_ID.key, event.eventid)
        eventParams.putString(EventParameter.EVENT_NAME.key, event.eventName)
        eventParams.putString(EventParameter.ERROR.key, errorMsg)
        trackEvents(context, EventName.EVENT_SCANNER_FAILED.key, EventCategory.EVENT.key, event.eventid, eventParams)
    }

    @JvmStatic
    fun trackTsrSubmitted(
        context: Context,
        categoryID: String,
        subCategoryID: String,
        hasPictures: Boolean,
        isRequest: Boolean,
        withServiceCharge: Boolean
    ) {
        val params = bundleOf(
            EventParameter.CATEGORY_ID.key to categoryID,
            EventParameter.SUB_CATEGORY_ID.key to subCategoryID,
            EventParameter.IS_PHOTO_INCLUDED.key to hasPictures
        )
        // Only requests carry the tenant-recharge flag. For example, isRequest = false with
        // pictures sends TSR_ISSUE_SUBMITTED with IS_PHOTO_INCLUDED = true.
        if (isRequest) {
            params.putBoolean(EventParameter.IS_TENANT_RECHARGE.key, withServiceCharge)
            trackEventsForFb(context, EventName.TSR_REQUEST_SUBMITTED.key, params)
        } else {
            trackEventsForFb(context, EventName.TSR_ISSUE_SUBMITTED.key, params)
        }
        trackAnalyticsForBe(context, EventName.TSR_SERVICE_REQUEST_SUBMITTED.key, EventCategory.TSR.key, null)
    }

}
