/*
 * Models the three kinds of option a section can hold: a predicate chosen alone, a predicate
 * combined with others, and a list reordering. All fields are read-only, so changing isSelected
 * means building a new instance.
 */
package com.dalteza.fusionapplication.feature.filter.model

import java.io.Serializable

sealed class FilterOption<T>(
    open val title: String,
    open val isSelected: Boolean
) : Serializable {
    class SingleSelectFilterOption<T>(
        override val title: String,
        override val isSelected: Boolean,
        val filter: ((T) -> Boolean),
    ) : FilterOption<T>(title, isSelected), Serializable

    class MultiSelectFilterOption<T>(
        override val title: String,
        override val isSelected: Boolean,
        val filter: ((T) -> Boolean)
    ) : FilterOption<T>(title, isSelected), Serializable

    class SortOption<T>(
        override val title: String,
        override val isSelected: Boolean,
        val sort: ((List<T>) -> List<T>),
    ) : FilterOption<T>(title, isSelected), Serializable
}
