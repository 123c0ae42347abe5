/*
 * Three payment choices, none with extra data or a serialized name.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

enum class PaymentMethod {
    NOW,
    LATER,
    BOOK_NOW
}
