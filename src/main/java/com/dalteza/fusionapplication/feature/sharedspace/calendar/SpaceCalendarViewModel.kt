/*
 * Loads a shared space's availability for a month and turns it into two observable results: day
 * decorators for the calendar and the bookable slots of one selected day. Both month and date
 * selection fetch the same monthly response from the repository and store it in availabilityList,
 * so either path fills the cache for the other and repeated taps in the same month skip the
 * network. loadingState combines the two streams. getFormInputModel turns a chosen slot into a
 * booking form model.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.calendar.DayDecorator
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository
import com.dalteza.fusionapplication.feature.sharedspace.model.FormInputModel
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceAvailabilityRequest
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceAvailabilityResponse
import com.dalteza.fusionapplication.utility.toDate
import com.prolificinteractive.materialcalendarview.CalendarDay
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SpaceCalendarViewModel @Inject constructor(
    val repository: SpacesRepository,
    val resources: ResourceProvider,
    val building: BuildingDataModel
) : ViewModel() {

    /**
     * Must be assigned before any selection whose month is not yet cached, because both repository
     * requests read it; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var spaceId: String

    // Availability responses cached per month, keyed by createKey(year, month)
    internal val availabilityList: HashMap<String, SpaceAvailabilityResponse> = HashMap()

    private val _capacity = MutableLiveData<Resource<Map<String, DayDecorator>>>()
    val capacity: LiveData<Resource<Map<String, DayDecorator>>> = _capacity

    private val _availability =
        MutableLiveData<Resource<Pair<Int?, List<SpaceAvailabilityItem>>>>()
    val availability: LiveData<Resource<Pair<Int?, List<SpaceAvailabilityItem>>>> = _availability

    /**
     * Starts true so the screen shows loading before the first response. Each emission from either
     * source recomputes the flag through isLoading, so it stays true while either request is still
     * Loading.
     */
    @JvmField
    val loadingState = MediatorLiveData<Boolean>().apply {
        value = true
        addSource(_availability) { value = isLoading() }
        addSource(_capacity) { value = isLoading() }
    }

    internal fun isLoading() =
        _capacity.value is Resource.Loading || _availability.value is Resource.Loading

    /**
     * The cache check happens before the fetch, so a month already loaded by either handler is
     * served immediately.
     */
    fun onMonthSelected(year: Int, month: Int) {
        val isAvailable = isMonthAvailable(year, month)
        getCapacity(isAvailable, year, month)
    }

    fun onDateSelected(calendarDay: CalendarDay) {
        val isAvailable = isMonthAvailable(calendarDay.year, calendarDay.month)
        getAvailability(isAvailable, calendarDay.year, calendarDay.month, calendarDay.day)
    }

    fun getFormInputModel(calendarDay: CalendarDay?, selectedItem: SpaceAvailabilityItem):
            FormInputModel? {
        // Returns null when no day is selected. The third argument is a Timer built from the
        // minute difference that diffInMinute reports between the slot's end and start times.
        return calendarDay?.let { calDay ->
            val startTimer = Timer(selectedItem.startTime)
            FormInputModel(
                calDay.toDate(),
                startTimer,
                Timer(Timer(selectedItem.endTime).diffInMinute(startTimer)),
                -1,
                null, null
            )
        }
    }

    internal fun onAvailabilitySuccess(
        dayInMonth: Int,
        data: List<SpaceAvailabilityItem>?
    ): Pair<Int?, List<SpaceAvailabilityItem>> {
        // A null or empty list yields a null day, which lets observers tell that the selected day
        // has nothing to show.
        return if (!data.isNullOrEmpty()) Pair(dayInMonth, data) else Pair(null, emptyList())

    }

    private fun isMonthAvailable(year: Int, month: Int) =
        availabilityList.containsKey(createKey(year, month))

    private fun getCapacity(cacheAvailable: Boolean, year: Int, month: Int) =
        viewModelScope.launch {

            val key = createKey(year, month)

            // A cache hit emits the mapped decorators directly, without a Loading state in
            // between.
            if (cacheAvailable) {
                _capacity.value = handleCapacityResponse(availabilityList[key])
                return@launch
            }

            _capacity.value = Resource.Loading()

            val response = repository.getAvailability(SpaceAvailabilityRequest(spaceId, month, year))

            // The mapping lambda stores the raw response under the month key before converting it,
            // so later date taps in that month read it from the cache.
            _capacity.value = response.transform {
                availabilityList[key] = it
                it.mapToDailyEventViewModels()
            }
        }


    private fun getAvailability(cacheAvailable: Boolean, year: Int, month: Int, day: Int) =
        viewModelScope.launch {

            val key = createKey(year, month)

            if (cacheAvailable) {

                // A day missing from the cached response gives null here, which
                // onAvailabilitySuccess turns into a null day with an empty list.
                val list =
                    availabilityList[key]?.days?.get(day)?.mapToSpaceAvailabilityItemList(building)
                val onSuccess = onAvailabilitySuccess(day, list)
                _availability.value = Resource.Success(onSuccess)
                return@launch
            }

            _availability.value = Resource.Loading()

            val response =
                repository.getAvailability(SpaceAvailabilityRequest(spaceId, month, year))

            // This is the same monthly request that getCapacity makes, so it caches the whole
            // month even though only one day is displayed.
            _availability.value = response.transform {
                availabilityList[key] = it
                onAvailabilitySuccess(
                    day,
                    it.days[day]?.mapToSpaceAvailabilityItemList(building)
                )
            }
        }

    private fun createKey(year: Int, month: Int): String {
        // Joins the parts with no separator; for example, year 2024 and month 3 give "20243".
        return "$year" + month
    }

    private fun handleCapacityResponse(data: SpaceAvailabilityResponse?): Resource<Map<String, DayDecorator>> =
        if (data != null) {
            Resource.Success(data.mapToDailyEventViewModels())
        } else {
            // Null data becomes a Failure carrying the app's generic error string, so observers
            // get an error instead of a crash.
            Resource.Failure(Throwable(resources.getString(R.string.common_something_went_wrong)))
        }

}
