/*
 * Enumerates two card modes, EDIT and SELECT, with no extra data.
 */
package com.dalteza.fusionapplication.feature.payment.managecards.model

enum class CardEditMode {
    EDIT,
    SELECT
}
