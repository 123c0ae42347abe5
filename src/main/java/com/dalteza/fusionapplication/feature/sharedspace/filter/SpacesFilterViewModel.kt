/*
 * Builds the state of a shared-space filter screen and turns it into filter selections. buildState
 * combines earlier selections, the feature list and the configured space categories into a
 * FilterState published through state. The update and select methods each copy that state with one
 * field changed. buildSelections reads the state and two form values to publish FilterSelections
 * through filter, and clearSelections publishes null there. buildState must run first: the other
 * mutators copy the current state and leave it null until then.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterState
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceFeature
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class SpacesFilterViewModel @Inject constructor(
	private val config: CbreConfig,
	private val resources: ResourceProvider
) : ViewModel() {
	private val _state = MutableLiveData<FilterState>()
	val state: LiveData<FilterState>
		get() = _state

	private val _filter = MutableLiveData<FilterSelections?>()
	val filter: LiveData<FilterSelections?>
		get() = _filter

	fun buildState(
		selections: FilterSelections?,
		features: List<SharedSpaceFeature>?,
		screenCategory: Int?,
	) {
		val timers = arrayListOf<Timer>()
		val timerOptions = arrayListOf<QuantityPriceOption>()
		// Duration choices run from one step up to just under a day, e.g. a 15-minute step gives
		// 15, 30, … 1425 minutes (95 timers) and a 30-minute step gives 47.
		val step = if (Config.client == Client.HKL) 30 else 15
		var min = step
		while (min < 24 * 60) {
			val timer = Timer(min)
			timer.setDisplayMode(Timer.DisplayMode.HOUR_MINUTE)
			timers.add(timer)
			timerOptions.add(QuantityPriceOption(timer.toString()))
			min += step
		}
		val multiSelect = features?.map {
			MultiSelectBottomSheet.Selectable(
				id = it.id,
				label = it.name,
				isSelected = selections?.features?.contains(it.id.toInt()) ?: false
			)
		}

		// An earlier selection wins over the category the screen was opened with.
		val filterCategory = selections?.category ?: screenCategory
		val categories = config.buildingData.spaceCategories.mapTo(arrayListOf()) {
			val isSelected = filterCategory?.let { category -> category == it.id } ?: false
			QuantityPriceOption(it.id, it.label, isSelected)
		}
		// -100 stands for the "all categories" option
		categories.add(
			QuantityPriceOption(
				-100,
				resources.getString(R.string.common_all),
				isDefault = filterCategory == -100
			)
		)

		val dateTime = if (selections?.date != null) {
			"${selections.date} ${selections.startTime}"
		} else null
		// timeFrom starts empty and is set later by updateTimeFrom.
		_state.value = FilterState(
			dateAndTime = dateTime,
			timeFrom = null,
			durationTimers = timers,
			durationOptions = timerOptions,
			selectedTimerPosition = timers.indexOfFirst { selections?.durationMinutes == it.toMinutes() },
			capacity = selections?.capacity,
			selectableFeatures = multiSelect ?: emptyList(),
			featuresHint = null,
			featuresInfo = null,
			selectedFeatures = selections?.features ?: emptyList(),
			selectedCategory = categories.find { it.id == selections?.category }?.id,
			categoryOptions = categories
		)

		// Runs updateFeatures so the hint and info texts are filled for features that start out
		// selected.
		multiSelect?.let {
			if (it.any { selectable -> selectable.isSelected })
				updateFeatures(it)
		}
	}

	fun updateFeatures(features: List<MultiSelectBottomSheet.Selectable>) {
		val selectedFeatures = features.filter { it.isSelected }
		_state.value = _state.value?.copy(
			selectableFeatures = features,
			selectedFeatures = selectedFeatures.mapNotNull { it.id.toIntOrNull() },
			featuresHint = if (selectedFeatures.size > 3)
				resources.getString(R.string.vms_multiple_selected, selectedFeatures.size)
			else
				selectedFeatures.joinToString { it.label },
			featuresInfo = if (selectedFeatures.size > 3)
				selectedFeatures.joinToString { it.label }
			else null
		)
	}

	/**
	 * @param calendar selected date
	 */
	fun updateTimeFrom(calendar: Calendar) {
		val now = Calendar.getInstance()
		// When the chosen day is today, timeFrom is the current time in minutes since midnight,
		// e.g. 14:05 gives 845; otherwise it is cleared.
		_state.value = _state.value?.copy(timeFrom = if (now[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]) {
			val time = now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE]
			Timer(time).setDisplayMode(Timer.DisplayMode.VERBOSE).toString()
		} else null)
	}

	fun selectTimer(timerPosition: Int) {
		_state.value = _state.value?.copy(selectedTimerPosition = timerPosition)
	}

	fun selectCategory(category: Int) {
		_state.value = _state.value?.copy(selectedCategory = category)
	}

	fun buildSelections(value: FormFieldValue.StringValue, value2: FormFieldValue) {
		val time = _state.value ?: return
		// Expects "date startTime" separated by a space, the same form buildState makes from saved
		// selections.
		val datum = value.data.split(" ")

		// Any value that is not a NumberValue leaves capacity null.
		val minCapacity = (value2 as? FormFieldValue.NumberValue)?.data
		_filter.value = FilterSelections(
			date = datum[0],
			startTime = datum[1],
			durationMinutes = time.durationTimers[time.selectedTimerPosition!!].toMinutes(),
			capacity = minCapacity,
			features = time.selectedFeatures,
			category = time.selectedCategory
		)
	}

	fun clearSelections() {
		// A null filter tells observers that the selections were cleared.
		_filter.value = null
	}

	fun onDateSelected(dateTime: String) {
		_state.value = _state.value?.copy(dateAndTime = dateTime)
	}

	companion object
}
