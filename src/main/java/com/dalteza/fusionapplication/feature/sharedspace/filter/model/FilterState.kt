/*
 * Holds filter values together with the option lists they are chosen from, as one immutable value
 * compared by its properties.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter.model

import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.Timer

/**
 * As a data class, copy() can replace single fields, and equals() compares all twelve properties,
 * including every list.
 */
data class FilterState(
    val dateAndTime: String?,
    val timeFrom: String?,
    val durationTimers: List<Timer>,
    val durationOptions: List<QuantityPriceOption>,
    val selectedTimerPosition: Int?,
    val capacity: Int?,
    val selectableFeatures: List<MultiSelectBottomSheet.Selectable>,
    val featuresHint: String?,
    val featuresInfo: String?,
    val selectedFeatures: List<Int>,
    val categoryOptions: List<QuantityPriceOption>,
    val selectedCategory: Int?
)
