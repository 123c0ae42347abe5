/*
 * Carries one scan's attendee, their custom-field answers and the opened event session as a single
 * Parcelable.
 */
package com.dalteza.fusionapplication.feature.scanservice.event.model

import android.os.Parcelable
import com.dalteza.fusionapplication.feature.customfields.model.CompletedCustomField
import kotlinx.parcelize.Parcelize

/**
 * What the result screen shows after a ticket scan: the attendee, their answers and the event it
 * was scanned for.
 */
@Parcelize
data class AfterScanModel(
    val userName: String?,
    val userCompany: String?,
    val userImage: String?,
    val event: AttemptResponse,
    val customField: List<CompletedCustomField>?,
) : Parcelable {
    /**
     * These are plain aliases under the same names as SendUserKeyData's fields. Having no backing
     * field, they are not parcelled; only the constructor properties are.
     */
    val fullName get() = userName
    val company get() = userCompany
    val imageUrl get() = userImage
    val customFieldList get() = customField
}
