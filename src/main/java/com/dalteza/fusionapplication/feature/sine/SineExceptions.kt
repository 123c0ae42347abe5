/*
 * Error types for this feature, kept in a sealed hierarchy so a when over them can be exhaustive.
 * Each carries a title and detail, and detail is also passed to Throwable as its message.
 */
package com.dalteza.fusionapplication.feature.sine

sealed class SineExceptions(
    open val title: String,
    open val detail: String
) : Throwable(detail) {

    class SineGeneralException(
        override val title: String,
        override val detail: String
    ) : SineExceptions(title, detail)

    class SineGetSitesEmptyException(
        override val title: String,
        override val detail: String
    ) : SineExceptions(title, detail)

    class SineGetSitesNotFoundException(
        override val title: String,
        override val detail: String
    ) : SineExceptions(title, detail)

    /**
     * Carries the invitation data along with the list of failed entries, and has no title or
     * detail text of its own.
     */
    class SineRequestPartiallyFailedException(
        val metaData: SineInvitationMetaData,
        val allVisitorData: List<SineInvitationVisitorData>,
        val failed: List<String>
    ) : SineExceptions("", "")
}
