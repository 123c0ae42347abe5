/*
 * Ties each status constant to its lowercase wire string and resolves strings back to constants.
 */
package com.dalteza.fusionapplication.feature.subscription.model

import kotlin.jvm.JvmStatic

enum class SubscriptionStatus(val status: String) {
    ALL("all"),
    ACTIVE("active"),
    CANCELLED("cancelled"),
    PENDING("pending"),
    APPROVED("approved");

    companion object {
        @JvmStatic
        fun fromString(status: String?): SubscriptionStatus? = entries.firstOrNull {
            it.status.equals(status, true)
        }
    }
}
