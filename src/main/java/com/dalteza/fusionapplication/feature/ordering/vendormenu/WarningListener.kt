/*
 * Callback used when the user chooses to hide the category warning.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu

interface WarningListener {
    fun onDontShowAgainPressed()
}
