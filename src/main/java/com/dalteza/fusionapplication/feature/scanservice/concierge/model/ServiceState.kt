/*
 * Turns state text into one of three fixed states by matching labels without regard to case.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.model

enum class ServiceState(
    val label: String
) {
    NEW("New"),
    IN_PROGRESS("In Progress"),
    COMPLETE("Complete");

    companion object {
        @JvmStatic
        fun fromString(status: String): ServiceState {
            // The first label that matches wins; any other text, including an empty string, falls
            // back to IN_PROGRESS.
            return ServiceState.entries.find {
                it.label.equals(status, true)
            } ?: IN_PROGRESS
        }
    }
}
