/*
 * Pairs a header title with its options; the view model replaces a section whole whenever a
 * selection changes.
 */
package com.dalteza.fusionapplication.feature.filter.model

import java.io.Serializable

class FilterSection<T>(
    val headerTitle: String,
    val options: List<FilterOption<T>>
) : Serializable
