/*
 * Turns the loading bay held in loadingBay into screen states for a booking form, publishes them
 * through state, and sends the booking. getState runs first: it emits either an unavailable state
 * or an available one carrying buildings, floors and bookable days, and fills the floors codes
 * that submit looks up by index. calculateAvailableTimes works out the time slots for a picked day
 * and copies them into the current available state. submit replaces the state with Loading, calls
 * the repository, then emits either a Submitted confirmation or a Failure.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import com.dalteza.fusionapplication.data.model.TelecommandDataException
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayRepository
import com.dalteza.fusionapplication.feature.loadingbay.model.BayRequest
import com.dalteza.fusionapplication.feature.loadingbay.model.LoadingBayResponse
import com.dalteza.fusionapplication.feature.loadingbay.request.model.LoadingBayRequestState
import com.dalteza.fusionapplication.utility.convertBetweenDateFormats
import com.dalteza.fusionapplication.utility.getTimeDisplayMode
import com.dalteza.fusionapplication.utility.getTimeFormat
import com.dalteza.fusionapplication.utility.extensions.indexOfOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class LoadingBayRequestViewModel @Inject constructor(
    val repository: LoadingBayRepository,
    val dateFormats: DateFormats,
    val resources: ResourceProvider,
    val building: BuildingDataModel
) : ViewModel() {

    /**
     * Must be assigned before getState, calculateAvailableTimes or submit is called, because each
     * reads it directly.
     */
    lateinit var loadingBay: LoadingBayResponse

    private val _state = MutableLiveData<Resource<LoadingBayRequestState>>()

    val state: LiveData<Resource<LoadingBayRequestState>>
        get() = _state

    /**
     * Floor codes kept at the same positions as the floor options shown to the user, so a selected
     * floorIndex in submit maps straight to the code that is sent.
     */
    private val floors = ArrayList<String>()

    fun getState(bayRequest: BayRequest?) {
        // Clearance text appears only for a positive value; whole numbers drop the decimals and
        // others keep two places, so 3.0 shows as "3" and 2.456 as "2.46", while 0 gives null.
        val heightClearance: String? = if (loadingBay.heightClearance > 0) {
            val integerCheck = loadingBay.heightClearance % 1.0 == 0.0
            val formatter = if (integerCheck) {
                DecimalFormat("0")
            } else {
                DecimalFormat("0.00")
            }
            val formattedHeightClearance = formatter.format(loadingBay.heightClearance)
            resources.getString(R.string.loading_bay_height_clearance, formattedHeightClearance)
        } else null

        // Opening hours are only described when the bay is available and at least one opening-time
        // entry is not closed; otherwise the shared closed label is shown.
        val openingTimes: String =
            if (loadingBay.isAvailable && loadingBay.openingTimes.any { !it.isClosed }) {
                loadingBay.determineOpeningHoursText(resources, building)
            } else {
                resources.getString(R.string.common_closed)
            }

        if (!loadingBay.isAvailable) {
            val allDetails = resources.getString(R.string.loading_bay_unavailable, loadingBay.name)
            _state.value = Resource.Success(
                LoadingBayRequestState.ViewState.UnavailableLoadingBay(
                    heightLimitText = heightClearance,
                    openingHoursText = openingTimes,
                    infoLabelState = InfoLabelView.State.ERROR,
                    infoLabelText = allDetails
                )
            )
            return
        }

        val availableDays: ArrayList<Calendar> = calculateAvailableDays()

        // A bay can be available yet have no bookable day inside its advance window, which leads
        // to the same unavailable state as above.
        if (availableDays.isEmpty()) {
            val allDetails = resources.getString(R.string.loading_bay_unavailable, loadingBay.name)
            _state.value = Resource.Success(
                LoadingBayRequestState.ViewState.UnavailableLoadingBay(
                    heightLimitText = heightClearance,
                    openingHoursText = openingTimes,
                    infoLabelState = InfoLabelView.State.ERROR,
                    infoLabelText = allDetails
                )
            )
            return
        }

        // The options are built in a fixed order: B, LG, G, M, then 01 to 50, giving 54 entries,
        // each paired with its code in floors at the same index.
        val floorsList = ArrayList<QuantityPriceOption>()
        this.floors.clear()
        this.floors.add("B")
        floorsList.add(QuantityPriceOption(resources.getString(R.string.loading_bay_basement)))
        this.floors.add("LG")
        floorsList.add(QuantityPriceOption(resources.getString(R.string.loading_bay_lower_ground)))
        this.floors.add("G")
        floorsList.add(QuantityPriceOption(resources.getString(R.string.loading_bay_ground)))
        this.floors.add("M")
        floorsList.add(QuantityPriceOption(resources.getString(R.string.loading_bay_mezzanine)))

        for (i in 1..50) {
            this.floors.add(i.toString().padStart(2, '0'))
            floorsList.add(QuantityPriceOption(i.toString().padStart(2, '0')))
        }

        // Building and floor positions are looked up from an earlier request so the form can be
        // refilled; times stay empty until a day is chosen and calculateAvailableTimes runs.
        val options = loadingBay.buildings.map { QuantityPriceOption(it.name) }
        val buildingIndex = loadingBay.buildings.indexOfOrNull(bayRequest?.building)
        val floorIndex = floors.indexOfOrNull(bayRequest?.floor)
        _state.value = Resource.Success(
            LoadingBayRequestState.ViewState.AvailableLoadingBay(
                heightLimitText = heightClearance,
                openingHoursText = openingTimes,
                buildings = options,
                buildingIndex = buildingIndex,
                floors = floorsList,
                floorIndex = floorIndex,
                shop = bayRequest?.suite,
                availableDays = availableDays,
                availableTimes = emptyList(),
                companyData = bayRequest?.deliveryCompanyName,
                vehicleData = bayRequest?.vehicleType,
                regoData = bayRequest?.registrationNumber
            )
        )
    }

    /**
     * Today stays bookable unless its first slot would fall after closing time minus
     * latestRequestMinutes. That first slot is the later of now and opening, plus the booking
     * notice, rounded up to a multiple of bookingInterval counted from midnight. For example, now
     * 16:10 (970) with 30 minutes notice gives 1000, which with a 15 minute interval rounds to
     * 1005 (16:45). Against a 17:00 close with 30 minutes latest request, the cutoff is 990, so
     * today is dropped.
     */
    private fun calculateAvailableDays(): ArrayList<Calendar> {
        // Check if current time is past when slots should available.
        // This will be basically the time where there is no more time slots available for the day
        val currentCalendar = Calendar.getInstance()
        val todayOpeningTime = loadingBay.getOpeningTimeForDay(currentCalendar[Calendar.DAY_OF_WEEK])
        val currentTime = Timer(currentCalendar[Calendar.HOUR_OF_DAY] * 60 + currentCalendar[Calendar.MINUTE])
        val lastTimeSlot = Timer(todayOpeningTime.startHour)

        // if the current time is past today's opening time, check whether today still has slots.
        val checkTodayClosingTime = currentTime > lastTimeSlot
        var offsetForActualDays = 0
        // When the current time is not past today's opening value, today is kept without checking
        // the cutoff.
        if (checkTodayClosingTime) {
            val todayLatestTimeSlotEndTime = Timer(
                maxOf(
                    currentTime.toMinutes(),
                    lastTimeSlot.toMinutes()
                ) + loadingBay.bookingNoticeInMinutes()
            )
            // Round up to the next booking interval
            val intervalOffset = todayLatestTimeSlotEndTime.toMinutes() % loadingBay.bookingInterval
            val firstAvailableTimerSlot = if (intervalOffset > 0) {
                todayLatestTimeSlotEndTime.timerPlusOffset(loadingBay.bookingInterval - intervalOffset)
            } else todayLatestTimeSlotEndTime
            val cutOffTimeForBooking =
                Timer(Timer(todayOpeningTime.endHour).toMinutes() - loadingBay.latestRequestMinutes)
            val needToDisableTodayForBooking = firstAvailableTimerSlot > cutOffTimeForBooking
            if (needToDisableTodayForBooking) {
                // With no advance days and today already past its cutoff, nothing is bookable, so
                // an empty list is returned.
                if (loadingBay.advancedBookingDays == 0) {
                    return ArrayList()
                }
                offsetForActualDays = 1
            }
        }
        // The range is inclusive. With advancedBookingDays of 7, up to 8 days are tried starting
        // with today, and days whose opening time is closed are skipped. Each Calendar keeps the
        // time of day at which it was created.
        val daysList = ArrayList<Calendar>()
        (offsetForActualDays..loadingBay.advancedBookingDays).forEach { daysBefore ->
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, daysBefore)

            val openingTime = loadingBay.getOpeningTimeForDay(calendar[Calendar.DAY_OF_WEEK])
            if (!openingTime.isClosed) {
                daysList.add(calendar)
            }
        }

        return daysList
    }

    /**
     * The branch is chosen by comparing full timestamps, not dates. A day later than this moment
     * plus one day starts at opening time. A day later than now handles notice that runs past
     * midnight. Anything else is treated as today, starting at the later of now and opening, plus
     * the notice. In every case the result is then aligned to the opening-time grid.
     */
    fun calculateAvailableTimes(calendarDay: Calendar) {
        val openingTime = loadingBay.getOpeningTimeForDay(calendarDay[Calendar.DAY_OF_WEEK])
        val dayStartTime = Timer(openingTime.startHour)
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
        }
        val currentTime = Timer(today[Calendar.HOUR_OF_DAY] * 60 + today[Calendar.MINUTE])

        val firstTimerSlot = when {
            calendarDay.after(tomorrow) -> dayStartTime
            // Example: now 23:00 (1380) with 120 minutes notice gives 1500 - 1440 = 60 (01:00).
            // Against an opening of 06:00 (360), the day starts at 06:00. With 480 minutes notice
            // it would give 420, which is 07:00.
            calendarDay.after(today) -> {
                // The booking notice may carry over past midnight: start from current time + notice
                // if that is later than the opening time, otherwise from the opening time
                val startTimeForToday =
                    currentTime.toMinutes() + loadingBay.bookingNoticeInMinutes() - 1440

                if (startTimeForToday <= dayStartTime.toMinutes()) {
                    dayStartTime
                } else {
                    Timer(startTimeForToday)
                }
            }
            else -> {
                val baseStartTime = maxOf(
                    currentTime.toMinutes(),
                    dayStartTime.toMinutes()
                )
                Timer(baseStartTime + loadingBay.bookingNoticeInMinutes())
            }
        }.adjustTimerToInterval(dayStartTime)

        // Removing the latest request minutes from end time to show the last request that can be made
        val endTimer = Timer(openingTime.endHour)
        // Slots run up to and including this time. For example, opening 08:00 to 17:00 with 60
        // latest request minutes and a 30 minute interval gives slots from 08:00 through 16:00.
        val lastTimeForRequest = Timer(endTimer.toMinutes() - loadingBay.latestRequestMinutes)
        val timeSlots = ArrayList<QuantityPriceOption>()
        var nextTimerSlot = firstTimerSlot
        while (nextTimerSlot <= lastTimeForRequest) {
            // Each slot label is formatted with the display mode from dateFormats, so the text
            // submit later parses matches getTimeFormat.
            nextTimerSlot.setDisplayMode(dateFormats.getTimeDisplayMode())
            timeSlots.add(QuantityPriceOption(nextTimerSlot.toString()))
            /*
            Below condition is need to prevent infinite loop as Timer start counting from
            again from 0 minute when it goes beyond 23:59.
             */
            if (nextTimerSlot.toMinutes() + loadingBay.bookingInterval >= 1440) {
                break
            }
            nextTimerSlot = nextTimerSlot.timerPlusOffset(loadingBay.bookingInterval)
        }

        // Slots are only applied when the current state is a successful available bay; during
        // Loading, a failure or an unavailable state, they are discarded.
        val currentState = _state.value
        if (currentState is Resource.Success<LoadingBayRequestState>) {
            val viewState = currentState.data
            if (viewState is LoadingBayRequestState.ViewState.AvailableLoadingBay) {
                _state.value = Resource.Success(
                    viewState.copy(
                        availableTimes = timeSlots
                    )
                )
            }
        }
    }

    /**
     * Moves the timer forward so it sits a whole number of intervals from the opening time, using
     * the remainder of diffInMinute. If that difference were 70 minutes with a 30 minute interval,
     * the remainder of 10 adds 20 minutes.
     */
    private fun Timer.adjustTimerToInterval(openTime: Timer): Timer {
        val offsetTime = diffInMinute(openTime) % loadingBay.bookingInterval
        return if (offsetTime != 0) {
            this.timerPlusOffset(loadingBay.bookingInterval - offsetTime)
        } else this
    }

    /**
     * buildingIndex must be a position in loadingBay.buildings and floorIndex a position in floors
     * as filled by getState.
     */
    fun submit(
        buildingIndex: Int,
        floorIndex: Int,
        shop: String,
        company: String,
        vehicle: String,
        registration: String,
        date: String,
        time: String,
        comments: String
    ): Job = viewModelScope.launch {
        // Loading replaces the form state, so calculateAvailableTimes makes no change until
        // getState emits an available state again.
        _state.value = Resource.Loading()
        // All whitespace is removed from the registration, so "AB 12 3" is sent as "AB123". The
        // time is converted from the user's display pattern to 24-hour "HH:mm" in the US locale.
        val response = repository.bookLoadingBay(
            id = loadingBay.id,
            buildingId = loadingBay.buildings[buildingIndex].id,
            floor = floors[floorIndex],
            shop = shop,
            date = date,
            company = company,
            vehicle = vehicle,
            registration = registration.replace(Regex("\\s"), ""),
            time = time.convertBetweenDateFormats(
                inputPattern = dateFormats.getTimeFormat(),
                inputLocale = Locale.getDefault(),
                outputPattern = "HH:mm",
                outputLocale = Locale.US
            ),
            comments = comments
        )
        _state.value = when (response) {
            is Resource.Success -> {

                // Any non-blank comment sends the booking to the review path, which changes the
                // icon, the title, the status colour and the prompt.
                val approvalRequired = comments.isNotBlank()

                val icon = if (approvalRequired) {
                    R.drawable.ic_event_cancel_alert
                } else R.drawable.ic_event_booking_success

                val title1 = if (approvalRequired) {
                    resources.getString(R.string.loading_bay_requires_review)
                } else {
                    resources.getString(R.string.loading_bay_successfully_submitted)
                }

                // The reference number shown on the confirmation is the id returned in the booking
                // response.
                val title2 = resources.getString(R.string.loading_bay_ref_num, response.data.id)

                val prompt = if (approvalRequired) {
                    resources.getString(R.string.loading_bay_approval_prompt)
                } else {
                    resources.getString(
                        R.string.loading_bay_success_prompt,
                        resources.getString(R.string.common_my_request)
                    )
                }

                Resource.Success(
                    LoadingBayRequestState.Submitted(
                        ConfirmationScreenModel(
                            icon,
                            loadingBay.name,
                            title1,
                            title2,
                            if (approvalRequired) {
                                R.color.status_pending
                            } else R.color.status_complete,
                            prompt,
                            resources.getString(R.string.loading_bay_view_requests),
                            resources.getString(R.string.loading_bay_view_listings)
                        )
                    )
                )
            }
            is Resource.Failure -> {
                // Error code 1400 signals that the booking quota has been reached
                val error = if (response.throwable is TelecommandDataException) {
                    response.throwable
                } else if (response.throwable is ResponseException) {
                    if (response.throwable.errorCode == 1400) {
                        LoadingBayRequestError.MaxQuotaError(response.throwable.message)
                    } else LoadingBayRequestError.GenericError(response.throwable.message)
                } else {
                    LoadingBayRequestError.GenericError(response.throwable?.message)
                }
                Resource.Failure(error)
            }
            is Resource.Loading -> {
                // A Loading result from the repository is re-emitted as a fresh Loading state.
                Resource.Loading()
            }
        }
    }

    companion object
}
