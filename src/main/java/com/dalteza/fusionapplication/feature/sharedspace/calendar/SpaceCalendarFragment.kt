/*
 * Shows a month calendar for one space and lists the bookable slots for the chosen day. The space
 * id, title and booking window come from the arguments set in newInstance. onCreate hands the id
 * to SpaceCalendarViewModel and observes its loading, availability and capacity results, while
 * month and date changes in the widget call back into the view model through
 * Utility.ifNetworkConnected. Capacity arrives as per-day decorators, which are re-applied on
 * every date change with the selected day left out. Tapping a slot builds a FormInputModel, sends
 * it as the "book_space" fragment result and navigates back.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.customview.calendar.DayDecorator
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentSpaceCalendarBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.sharedspace.SpacesUtil
import com.dalteza.fusionapplication.feature.sharedspace.model.FormInputModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.requireInt
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.dalteza.fusionapplication.utility.toDayMonthFormat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import timber.log.Timber
import java.util.Locale

/**
 * Hilt injects this fragment, and the annotation argument makes its Hilt_ base class extend
 * CbreFragment.
 */
@AndroidEntryPoint(CbreFragment::class)
class SpaceCalendarFragment :
    Hilt_SpaceCalendarFragment(R.layout.fragment_space_calendar) {

    private val viewModel: SpaceCalendarViewModel by viewModels()
    private val binding by viewBinding(FragmentSpaceCalendarBinding::bind)

    /**
     * Assigned in onCreate from the arguments, before any view model request can read it.
     */
    private lateinit var spaceId: String
    private var screenTitle: String? = null
    /**
     * Today's date in the building's time zone; showNoAvailabilityText dereferences it with !!, so
     * it must be set in onViewCreated before any availability result is handled.
     */
    private var timeZonedToday: LocalDate? = null
    /**
     * Mirrors the widget's selection; it is compared by day of month in showAvailabilityList and
     * by toString() against the decorator keys.
     */
    private var selectedDay: CalendarDay? = null
    private var dayDecorators: Map<String, DayDecorator>? = null
    /**
     * Length of the booking window. For example, with a value of 7 and today on 10 June, dates
     * after 17 June get the unavailable warning.
     */
    private var daysInAdvance = 0

    companion object {
        @JvmStatic
        fun newInstance(
            id: String,
            title: String?,
            daysInAdvance: Int
        ) = SpaceCalendarFragment().apply {
            arguments = bundleOf(
                "space_id" to id,
                "screen_title" to title,
                "days_in_advance" to daysInAdvance
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spaceId = requireArguments().requireString("space_id")
        screenTitle = requireArguments().getString("screen_title")
        // The view model needs spaceId before setupViews issues the first month and date requests.
        daysInAdvance = requireArguments().requireInt("days_in_advance")
        viewModel.spaceId = spaceId
        // The observers use the fragment as lifecycle owner, so LiveData delivers results only
        // once the fragment is started, after onViewCreated has run.
        viewModel.loadingState.observe(this, this::handleLoading)
        viewModel.availability.observe(this, this::handleAvailability)
        viewModel.capacity.observe(this, this::showCapacity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenTitle?.let { cbreToolbar.setTitle(it) }
        cbreToolbar.hideLogo()

        // ZoneId.of throws on an invalid or unknown zone id, so the error is logged and the
        // device's default zone is used instead.
        timeZonedToday = try {
            LocalDate.now(ZoneId.of(building.buildingTimeZone))
        } catch (e: Exception) {
            Timber.e(e)
            LocalDate.now()
        }

        AnalyticsHelper.trackScreen(AnalyticsScreen.SPACES_CALENDAR_VIEW, AnalyticsCategory.SPACES)
        setupViews()
    }

    private fun setupViews() {
        val locale = Locale.getDefault()
        binding.calendarView.setWeekDayFormatter(SpacesUtil.getWeekDayFormatter(locale))
        binding.calendarView.setOnMonthChangedListener { _, date ->
            Utility.ifNetworkConnected(context) { viewModel.onMonthSelected(date.year, date.month) }
        }
        // Only selection events matter; deselection events are ignored.
        binding.calendarView.setOnDateChangedListener { _, date, selected ->
            if (selected) {
                Utility.ifNetworkConnected(context) {
                    selectedDay = date
                    viewModel.onDateSelected(date)
                    updateDecorators()
                }
            }
        }

        // Built from the building-zone date, so the widget's "today" can differ from the device's
        // date near midnight.
        val today = CalendarDay.from(timeZonedToday)
        // Matches the selected day to the calendar widget, which is reset to today below.
        selectedDay = today
        binding.calendarView.selectedDate = today
        binding.calendarView.currentDate = today
        // With the minimum date set to today, earlier days cannot be selected.
        binding.calendarView.state().edit()
            .setMinimumDate(today)
            .commit()

        binding.calendarView.selectionColor = theme.mobileDark
        binding.calendarView.setWeekDayTextAppearance(R.style.CalendarDayTextAppearance_WeekDay)
        binding.calendarView.setHeaderTextAppearance(R.style.CalendarDayTextAppearance)

        binding.spaceAvailabilityList.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimension(R.dimen.list_space_condensed).toInt()
            )
        )

        binding.scrollView.inset(activityBottomNavigationHeight)

        // Loads capacity for the current month and availability for today, matching the widget
        // state set above.
        Utility.ifNetworkConnected(context) {
            viewModel.onMonthSelected(today.year, today.month)
            viewModel.onDateSelected(today)
        }
    }

    private fun updateDecorators() {
        // Clearing first keeps decorators from earlier results or selections from stacking up.
        binding.calendarView.removeDecorators()
        dayDecorators?.forEach {
            // Skip the decorator for the currently selected day
            if (!(it.key == selectedDay?.toString())) {
                binding.calendarView.addDecorator(it.value)
            }
        }
    }

    /**
     * Hiding is delayed by 250 ms while showing is immediate.
     */
    fun handleLoading(isLoading: Boolean) {
        Timber.d("isLoading: $isLoading")
        if (isLoading) {
            showLoading()
        } else {
            binding.root.postDelayed({ hideLoading() }, 250)
        }
    }

    fun handleAvailability(result: Resource<Pair<Int?, List<SpaceAvailabilityItem>>>) {
        when (result) {
            is Resource.Loading -> Unit
            is Resource.Failure -> handleFailure(result.throwable)
            is Resource.Success -> {
                // The first value is the day of month the list belongs to. A null day or an empty
                // list both fall through to the no-availability text.
                result.data.first?.let {
                    when {
                        result.data.second.isEmpty() -> showNoAvailabilityText()
                        else -> showAvailabilityList(it, result.data.second)
                    }
                } ?: showNoAvailabilityText()
            }
        }
    }

    private fun showAvailabilityList(
        dayInMonth: Int,
        availabilityItems: List<SpaceAvailabilityItem>
    ) {
        // After 125 ms, the list is shown only if the fragment is resumed and the result's day
        // still equals the selected day. So if 5 and then 6 are tapped, a late result for day 5 is
        // dropped. The check compares only the day of month, not the month.
        binding.calendarView.postDelayed({

            if (this.isResumed) {

                if (selectedDay?.day == dayInMonth) {
                    binding.spaceAvailabilityList.visibility = View.VISIBLE
                    binding.noAvailabilityText.visibility = View.GONE
                    binding.unavailableWarning.visibility = View.GONE
                    binding.availabilityHeader.visibility = View.VISIBLE
                    // Each click reads the widget's selected date at click time. A null
                    // FormInputModel from the view model means no navigation happens.
                    availabilityItems.forEach { item ->
                        item.onClickListener = { selectedItem ->
                            viewModel.getFormInputModel(
                                binding.calendarView.selectedDate,
                                selectedItem
                            )?.let { formInputModel -> navigateToBookSpaceScreen(formInputModel) }
                        }
                    }
                    binding.spaceAvailabilityList.withItems(availabilityItems)
                }
            }
        }, 125)
    }

    private fun showNoAvailabilityText() {
        // Nothing changes while no day is selected.
        if (selectedDay != null) {
            val todayLocal = timeZonedToday!!
            val availableFromDate = todayLocal.plusDays(daysInAdvance.toLong())
            // isAfter is strict. With today 10 June and a value of 7, 17 June shows the plain text
            // and 18 June shows the warning.
            if (selectedDay!!.date.isAfter(availableFromDate)) {
                val unavailableWarningText = getString(
                    R.string.space_unavailable_message,
                    daysInAdvance,
                    todayLocal.toDayMonthFormat(),
                    availableFromDate.toDayMonthFormat()
                )
                binding.unavailableWarning.label = unavailableWarningText
                binding.noAvailabilityText.visibility = View.GONE
                binding.unavailableWarning.visibility = View.VISIBLE
            } else {
                binding.noAvailabilityText.visibility = View.VISIBLE
                binding.unavailableWarning.visibility = View.GONE
            }
            // Both the header and the list are hidden for either message.
            binding.availabilityHeader.visibility = View.GONE
            binding.spaceAvailabilityList.visibility = View.GONE
        }
    }

    fun showCapacity(result: Resource<Map<String, DayDecorator>>) {
        when (result) {
            is Resource.Loading -> Unit
            is Resource.Failure -> handleFailure(result.throwable)
            is Resource.Success -> {
                // The map is kept so that later date taps can redraw the decorators without a new
                // request.
                dayDecorators = result.data
                updateDecorators()
            }
        }
    }

    fun navigateToBookSpaceScreen(formInputModel: FormInputModel) {
        setFragmentResult(
            "book_space",
            bundleOf("FORM_INPUT_DATA_KEY" to formInputModel)
        )

        // After posting the result, the fragment returns to the previous screen, which receives
        // the "book_space" result.
        onBackPressed()
    }
}
