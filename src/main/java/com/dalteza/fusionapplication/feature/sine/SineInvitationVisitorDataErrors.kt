/*
 * Per-field validation flags, where true marks an invalid field.
 */
package com.dalteza.fusionapplication.feature.sine

data class SineInvitationVisitorDataErrors(
    val firstName: Boolean = false,
    val lastName: Boolean = false,
    val email: Boolean = false
) {
    /**
     * True if any flag is set.
     */
    val hasErrors: Boolean
        get() = firstName || lastName || email
}
