/*
 * Backs the visitor-request form with a single LiveData of Resource-wrapped state that the screen
 * observes. onViewCreated must run first: it stores the lateinit settings, fills floors and
 * publishes a ViewState with today's visiting hours, the two visit-type options and the bookable
 * arrival days. Later calls for floors, dates and visit type copy the current ViewState with a few
 * fields changed, and do nothing while the state is not a Success holding a ViewState. submit sets
 * Loading, sends the form through the repository and maps the reply into a Submitted confirmation.
 */
package com.dalteza.fusionapplication.feature.vms.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.vms.VmsRepository
import com.dalteza.fusionapplication.feature.vms.model.VisitType
import com.dalteza.fusionapplication.feature.vms.model.VisitorSettings
import com.dalteza.fusionapplication.feature.vms.request.model.VmsRequestState
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView
import com.dalteza.fusionapplication.utility.getTimeDisplayMode
import com.dalteza.fusionapplication.utility.extensions.getDayOfWeek
import com.dalteza.fusionapplication.utility.extensions.midnight
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

@HiltViewModel
class VmsRequestViewModel @Inject constructor(
    val resources: ResourceProvider,
    private val dateFormats: DateFormats,
    private val repository: VmsRepository
) : ViewModel() {

    /**
     * Edits read the current value and write back a copy, so any edit made while this holds
     * Loading or an error is dropped.
     */
    private val _state = MutableLiveData<Resource<VmsRequestState>>()
    val state: LiveData<Resource<VmsRequestState>> get() = _state

    /**
     * Assigned only in onViewCreated; every other method that reads it throws
     * UninitializedPropertyAccessException if called earlier.
     */
    lateinit var settings: VisitorSettings
    /**
     * Starts as now and is replaced by onArrivalDateSelected; onDepartureDateSelected compares its
     * day of year with the departure date.
     */
    private var arrivalDate = Calendar.getInstance()
    var isSingleVisit = true
        private set

    fun onViewCreated(settings: VisitorSettings) {
        this.settings = settings

        val now = Calendar.getInstance()
        // Today's weekday hours, formatted in the device's time display mode, fill the
        // visiting-hours title.
        val todayHours = settings.getAccessibleHourForDay(now)
        val todayTitle = resources.getString(
            R.string.vms_visiting_hours_today,
            Timer(todayHours.startHour).setDisplayMode(dateFormats.getTimeDisplayMode()).toString(),
            Timer(todayHours.endHour).setDisplayMode(dateFormats.getTimeDisplayMode()).toString(),
        )

        settings.floors.forEach {
            floors.add(MultiSelectBottomSheet.Selectable(it.id, it.floorName, false))
        }

        _state.value = Resource.Success(
            VmsRequestState.ViewState(
                openingHours = todayTitle,
                visitTypes = getVisitTypes(),
                availableArrivalDays = calculateArrivalDays()
            )
        )
    }

    /**
     * Fixed order, single then multiple, with exactly one option marked as chosen to match
     * isSingleVisit.
     */
    private fun getVisitTypes(): List<QuantityPriceOption> {
        return listOf(
            QuantityPriceOption(
                resources.getString(R.string.vms_single_visit),
                isSingleVisit
            ),
            QuantityPriceOption(
                resources.getString(R.string.vms_multiple_visit),
               !isSingleVisit
            )
        )
    }

    /**
     * Clock time becomes minutes since midnight, so 17:30 gives 1050; once that is past today's
     * end hour, today is skipped and the list starts at offset 1.
     */
    private fun calculateArrivalDays(): List<Calendar> {
        val now = Calendar.getInstance()
        val currentTime = Timer(
            now.get(Calendar.HOUR_OF_DAY) * 60
                    + now.get(Calendar.MINUTE)
        )

        val endHour = settings.getAccessibleHourForDay(now).endHour
        val start = if (currentTime > Timer(endHour)) 1 else 0
        return calculateAvailableDaysFrom(start)
    }

    /**
     * Offsets run from startIndex to acceptBookingsInDays inclusive and are added to the current
     * time of day. Days whose hours are closed are skipped. With a start of 1 and a limit of 3,
     * tomorrow through three days ahead are checked; a start above the limit gives an empty list.
     */
    private fun calculateAvailableDaysFrom(startIndex: Int): List<Calendar> = mutableListOf<Calendar>().apply {
        (startIndex..settings.acceptBookingsInDays).forEach { index ->
            val date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, index) }
            if (!settings.getAccessibleHourForDay(date).isClosed) {
                add(date)
            }
        }
    }

    /**
     * Keeps the sheet's full list so the picks survive reopening and are what submit reads.
     */
    fun updateFloors(items: List<MultiSelectBottomSheet.Selectable>) {
        floors.clear()
        floors.addAll(items)

        val selected = items.filter { it.isSelected }

        // Up to three picks are shown by name, joined with commas, and none gives an empty string.
        // With four or more, the field shows a count and the names move to floorInfoText, which is
        // otherwise null.
        val label = if (selected.size > 3) {
            resources.getString(R.string.vms_multiple_selected, selected.size)
        } else selected.joinToString { it.label }

        val details = if (selected.size > 3) {
            selected.joinToString { it.label }
        } else null

        getCurrentState()?.let {
            _state.value = Resource.Success(
                it.copy(
                    floorFieldText = label,
                    floorInfoText = details
                )
            )
        }
    }

    private fun getCurrentState(): VmsRequestState.ViewState? =
        (_state.value as? Resource.Success)?.data as? VmsRequestState.ViewState

    fun onArrivalDateSelected(calendar: Calendar) {
        arrivalDate = calendar
        // Both the arrival and departure windows reset to the chosen day's hours.
        val hours = settings.getAccessibleHourForDay(calendar)
        // Whole days between the chosen date and today's midnight value, truncated, so 36 hours
        // gives 1. Departure days then start at the arrival offset, and abs turns a past date into
        // a positive offset.
        val startingIndex = TimeUnit.MILLISECONDS.toDays(abs(calendar.timeInMillis - Calendar.getInstance().midnight().timeInMillis))
        getCurrentState()?.let {
            _state.value = Resource.Success(
                it.copy(
                    availableDepartureDays = calculateAvailableDaysFrom(startingIndex.toInt()),
                    arrivalTimeFrom = hours.startHour,
                    arrivalTimeTo = hours.endHour,
                    departureTimeFrom = hours.startHour,
                    departureTimeTo = hours.endHour
                )
            )
        }
    }

    fun onDepartureDateSelected(calendar: Calendar, arrivalTime: String?) {
        // first throws NoSuchElementException if no entry matches that weekday (numbered as in getAccessibleHourForDay).
        val hours = settings.accessibleHours.first { it.dayNumber == calendar.getDayOfWeek() }

        // On the arrival's day of year, with a known arrival time, departure can start no earlier
        // than arrival; otherwise it starts at that day's opening hour.
        val time = if (arrivalDate.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) && arrivalTime != null) {
            arrivalTime
        } else {
            hours.startHour
        }

        getCurrentState()?.let {
            _state.value = Resource.Success(
                it.copy(
                    departureTimeFrom = time,
                    departureTimeTo = hours.endHour,
                )
            )
        }
    }

    fun updateSingleVisit(isSingleVisit: Boolean) {
        // The options are rebuilt only on a real change, so repeated taps on the same option emit
        // nothing.
        if (this.isSingleVisit != isSingleVisit) {
            this.isSingleVisit = isSingleVisit
            getCurrentState()?.let {
                _state.value = Resource.Success(
                    it.copy(visitTypes = getVisitTypes())
                )
            }
        }
    }

    /**
     * onViewCreated, updateFloors and submit all share this list; each entry carries a string id
     * and a selection flag.
     */
    val floors = ArrayList<MultiSelectBottomSheet.Selectable>()

    fun submit(
        toolbarTitle: String?,
        arrivalDate: String,
        arrivalTime: String,
        validUntilDate: String,
        validUntilTime: String,
        visitors: List<VisitorDetailsView.VisitorDetails>
    ): Job = viewModelScope.launch {
        // Loading replaces the ViewState, so floor, date and visit-type edits are ignored until a
        // ViewState is published again.
        _state.value = Resource.Loading()

        val requestType = if (isSingleVisit) VisitType.SINGLE else VisitType.MULTIPLE

        // Only selected floors are sent; an id that does not parse as an Int, such as "A1", is
        // skipped, while "12" is kept.
        val selectedFloors = floors.filter { it.isSelected }
        val floorIds = mutableListOf<Int>().apply {
            selectedFloors.forEach {
                it.id.toIntOrNull()?.also(this::add)
            }
        }

        // The repository's Resource becomes the new state, with transform building the
        // confirmation and using the response id as the reference number.
        _state.value = repository.submitRequest(
            visitType = requestType.label,
            arrivalDate = arrivalDate,
            arrivalTime = arrivalTime,
            validUntilDate = validUntilDate,
            validUntilTime = validUntilTime,
            visitors = visitors,
            floors = floorIds,
        ).transform { response ->
            VmsRequestState.Submitted(
                ConfirmationScreenModel(
                    R.drawable.ic_visitor_card,
                    toolbarTitle,
                    resources.getString(R.string.vms_invitation_success_title),
                    resources.getString(R.string.vms_reference_number_short, response.id),
                    R.color.status_pending,
                    resources.getString(R.string.vms_invitation_success_prompt),
                    resources.getString(R.string.vms_invitation_success_cta),
                    null
                )
            )
        }
    }
}
