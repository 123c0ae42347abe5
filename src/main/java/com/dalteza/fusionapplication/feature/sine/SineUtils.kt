/*
 * Passes Boolean flags between fragments and formats date text. Each store function publishes one
 * value under a fixed request key and bundle key, so only a listener registered for that request
 * key receives it. getDateTimeText converts the ISO string with the building model and joins the
 * two resulting parts.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.utility.extensions.convertDateAndTimeFromIso

fun storeSineShouldRefreshInvitations(fragment: Fragment, value: Boolean) {
    fragment.setFragmentResult(
        "SineInvitationsFragment",
        bundleOf("RefreshInvitations" to value)
    )
}

fun storeSineShouldDisplayCreateInvitation(fragment: Fragment, value: Boolean) {
    fragment.setFragmentResult(
        "SineRequestFragment",
        bundleOf("CreateInvitation" to value)
    )
}

/**
 * A null conversion yields "". For example, parts "Mon 3" and "10:00" with separator " at " give
 * "Mon 3 at 10:00".
 */
fun String.getDateTimeText(
    buildingDataModel: BuildingDataModel,
    separator: String
): String {
    return convertDateAndTimeFromIso(
        buildingDataModel
    )?.let { "${it.first}$separator${it.second}" } ?: ""
}
