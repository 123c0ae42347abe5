/*
 * Thin Kotlin entry points that forward their arguments unchanged to the Utility and AndroidUtil
 * helpers, either as top-level functions or as extensions on the value passed first. They hold no
 * state and add no logic.
 */
package com.dalteza.fusionapplication.utility

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.google.android.material.tabs.TabLayout

// Kotlin forms of the Utility and AndroidUtil helpers.

fun getCbreConfig(context: Context): CbreConfig = Utility.getCbreConfig(context)

/**
 * The nullable receiver is passed through as is, so a null context reaches Utility.showAlert. The
 * title defaults to null.
 */
fun Context?.showAlert(message: String, title: String? = null) = Utility.showAlert(this, message, title)

fun getPixelFromDp(dp: Float, context: Context): Float = Utility.getPixelFromDp(dp, context)

/**
 * Without a JVM name, this extension and the top-level getPixelFromDp would both compile to
 * getPixelFromDp(float, Context) in this file's class, and the build would fail.
 */
@JvmName("floatGetPixelFromDp")
fun Float.getPixelFromDp(context: Context): Float = Utility.getPixelFromDp(this, context)

fun TabLayout.Tab.getTabViewWidth(): Int = AndroidUtil.getTabViewWidth(this)

/**
 * The block is wrapped in a lambda and runs only if Utility.ifNetworkConnected calls it back.
 */
fun Context?.ifNetworkConnected(block: () -> Unit) = Utility.ifNetworkConnected(this) { block() }

/**
 * The receiver view is passed as the first argument, ahead of the link and its analytics values.
 */
fun View.handleExternalLinkClick(
    link: ExternalLinksFieldsModel,
    portalParam: AnalyticsParameter,
    screenName: String?,
    parentId: String?,
    eventCategory: EventCategory?,
    analyticsCategory: AnalyticsCategory?,
    indexString: String?,
    bundle: Bundle?
) = AndroidUtil.handleExternalLinkClick(
    this, link, portalParam, screenName, parentId, eventCategory, analyticsCategory, indexString, bundle
)
