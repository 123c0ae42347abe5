/*
 * Holds an invitation's start and end as text plus millisecond dates, with subject, message,
 * visitor type and notes, as a parcelable value. It reports whether key fields are filled and
 * turns the fields into an error set.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SineInvitationMetaData(
    var starts: String = "",
    var startDate: Long = 0,
    var ends: String = "",
    var endDate: Long = 0,
    var subject: String = "",
    var message: String = "",
    var visitorType: String = "",
    var notes: String = ""
) : Parcelable {

    /**
     * The message and notes fields do not count towards being dirty.
     */
    fun isDirty() = starts.isNotEmpty() ||
            ends.isNotEmpty() ||
            visitorType.isNotEmpty() ||
            subject.isNotEmpty()

    /**
     * Empty checks use the text fields, while the time checks use the millisecond dates. An end
     * four minutes ahead gives about 240000, below 300000, so endsBeforeNow is set.
     */
    fun validate(): SineInvitationMetaDataErrors {
        return SineInvitationMetaDataErrors(
            emptyStarts = starts.isEmpty(),
            emptyEnds = ends.isEmpty(),
            emptyVisitorType = visitorType.isEmpty(),
            endsBeforeStarts = endDate < startDate,
            endsBeforeNow = endDate - System.currentTimeMillis() < END_FROM_NOW_THRESHOLD,
            emptySubject = subject.isEmpty()
        )
    }

    companion object {
        private const val END_FROM_NOW_THRESHOLD: Long = 1000 * 60 * 5 // 5 minutes
    }
}
