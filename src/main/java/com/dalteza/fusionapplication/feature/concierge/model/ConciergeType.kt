/*
 * Names the three concierge kinds: loan, general and subscription.
 */
package com.dalteza.fusionapplication.feature.concierge.model

enum class ConciergeType {
    LOAN, GENERAL, SUBSCRIPTION
}
