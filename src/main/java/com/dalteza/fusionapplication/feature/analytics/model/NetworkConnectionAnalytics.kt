/*
 * Parcelable holder of an event category plus optional settings and retry event names, which
 * default to null.
 */
package com.dalteza.fusionapplication.feature.analytics.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@Parcelize
data class NetworkConnectionAnalytics(
    @JvmField val analyticsCategory: EventCategory,
    @JvmField val analyticsSettingsEvent: EventName? = null,
    @JvmField val analyticsRetryEvent: EventName? = null
) : Parcelable
