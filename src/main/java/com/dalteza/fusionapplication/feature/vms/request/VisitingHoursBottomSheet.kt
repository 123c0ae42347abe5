/*
 * Shows a bottom sheet with the visiting hours for each weekday, built from a list of
 * AccessibleHour entries. newInstance stores the list in the arguments under "hours", and
 * onViewCreated reads it back from there. Each DayOfWeek then becomes one AvailabilityItem row,
 * holding the day's name and its hours text. Times are formatted with the building's date formats.
 */
package com.dalteza.fusionapplication.feature.vms.request

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.databinding.BottomSheetVmsVisitingHoursBinding
import com.dalteza.fusionapplication.feature.ordering.vendordetails.model.AvailabilityItem
import com.dalteza.fusionapplication.feature.vms.model.AccessibleHour
import com.dalteza.fusionapplication.utility.getTimeDisplayMode
import com.dalteza.fusionapplication.utility.extensions.getBuilding
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import java.util.Locale

class VisitingHoursBottomSheet : CustomBottomSheet(R.layout.bottom_sheet_vms_visiting_hours) {

    /**
     * Resolved lazily on first use, in onViewCreated, when the context is attached.
     */
    private val dateFormats by lazy {
        requireContext().getBuilding().dateFormats
    }

    private val binding by viewBinding(BottomSheetVmsVisitingHoursBinding::bind)
    lateinit var hours: ArrayList<AccessibleHour>

    companion object {
        fun newInstance(hours: List<AccessibleHour>) = VisitingHoursBottomSheet().apply {
            arguments = bundleOf("hours" to hours)
        }
    }

    override val rootView: CoordinatorLayout
        get() = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument falls back to an empty list, which leads to the dismiss call below.
        hours = arguments?.getParcelableArrayList("hours") ?: arrayListOf()

        if (hours.isEmpty()) dismiss()


        // One row per weekday; days without a matching entry are shown as closed.
        binding.openingHoursListView withItems DayOfWeek.entries.map { dayOfWeek ->
            val hour = hours.firstOrNull { it.dayOfWeek.equals(dayOfWeek.toString(), ignoreCase = true) }
            // The day is matched by name, ignoring case, so "monday" matches MONDAY; only the
            // first match is used. The closed case is checked before the 24-hour case, and
            // otherwise the text is "start - end" with both times formatted the same way.
            val value = when {
                hour == null -> getString(R.string.common_closed)
                hour.isClosed -> getString(R.string.common_closed)
                hour.isTwentyFourHours() -> getString(R.string.open_twenty_four_hours)
                else -> Timer(hour.startHour).setDisplayMode(dateFormats.getTimeDisplayMode())
                    .toString() + " - " + Timer(hour.endHour).setDisplayMode(dateFormats.getTimeDisplayMode()).toString()
            }
            // The label is the full day name in the device's default locale, such as "Monday".
            AvailabilityItem(dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()), value)
        }
    }
}
