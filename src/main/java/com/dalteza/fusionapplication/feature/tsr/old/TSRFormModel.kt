/*
 * Bundles what a TSR form needs into one Parcelable that Android components can hand to each
 * other: service-charge and email-only settings, a required tenant list, and optional issue and
 * request category lists.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.os.Parcelable

import kotlin.jvm.JvmField

import kotlinx.parcelize.Parcelize

@Parcelize
class TSRFormModel(
    @JvmField val ignoreServiceCharge: String?,
    @JvmField val tsrEmailOnlyUrl: String?,
    @JvmField val tsrEmailOnlyLabel: String?,
    @JvmField val listTenant: ArrayList<TSRTenantModel>,
    @JvmField val listIssue: ArrayList<TSRCategory>?,
    @JvmField val listRequest: ArrayList<TSRCategory>?
) : Parcelable
