/*
 * Records which invitation metadata checks failed. Every flag defaults to false, and hasErrors is
 * true when any one flag is set.
 */
package com.dalteza.fusionapplication.feature.sine

data class SineInvitationMetaDataErrors(
    val emptyStarts: Boolean = false,
    val emptyEnds: Boolean = false,
    val emptyVisitorType: Boolean = false,
    val endsBeforeStarts: Boolean = false,
    val endsBeforeNow: Boolean = false,
    val emptySubject: Boolean = false
) {
    val hasErrors get() =
        emptyStarts || emptyEnds || emptyVisitorType || endsBeforeStarts
                || endsBeforeNow || emptySubject
}
