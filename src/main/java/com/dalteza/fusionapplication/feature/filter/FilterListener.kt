/*
 * Callback that FilterBottomSheet invokes with the filtered items and the filter sections when
 * results arrive.
 */
package com.dalteza.fusionapplication.feature.filter

import com.dalteza.fusionapplication.feature.filter.model.FilterSection

interface FilterListener<T> {
    fun onFilterUpdate(
        filteredItems: List<T>,
        filterSections: List<FilterSection<T>>
    )
}
