/*
 * Declares a single no-argument callback, onFilterPressed, for implementing types.
 */
package com.dalteza.fusionapplication.feature.filter.model

interface Filterable {
    fun onFilterPressed()
}
