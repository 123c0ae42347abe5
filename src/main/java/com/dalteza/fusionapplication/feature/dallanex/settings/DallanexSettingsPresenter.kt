package com.dalteza.fusionapplication.feature.dallanex.settings

import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel

/**
 * Presenter of the Dallanex settings screen keeps the business logic
 * and is responsible for reading and setting the properties of DallanexSDK preferences.
 */
class DallanexSettingsPresenter
{
    /**
     * Interface for display of the views being contained within the fragment
     */
    interface Display
    {
        fun switchSound(on: Boolean)
        fun switchVibrate(on: Boolean)
        fun setSeekDistance(position: Int)
        fun setWorkDayMon(on: Boolean)
        fun setWorkDayTue(on: Boolean)
        fun setWorkDayWed(on: Boolean)
        fun setWorkDayThu(on: Boolean)
        fun setWorkDayFri(on: Boolean)
        fun setWorkDaySat(on: Boolean)
        fun setWorkDaySun(on: Boolean)
        fun setWorkStartTime(time: String)
        fun setWorkFinishTime(time: String)
        fun showResetPINConfirmationDialog()
    }

    //region Constants
    companion object
    {
        const val PM = "PM"
        const val AM = "AM"

        const val MINUTES_PER_HOUR = 60

        const val HOURS_CUTOFF = 12

        // The seek position is offset by 4 from the stored unlock door distance;
        // this constant converts between the two
        const val DALLANEX_DISTANCE_NORMALIZER = 4

        // Time format to be used in general
        const val DALLANEX_TIME_FORMAT = "%d:%02d %s"

        /**
         * Positions of the access mode values.
         */
        enum class ACCESSMODEINDEX(val mode: Int)
        {
            HANDSFREE(0),
            LOWPOWER(1),
            FOREGROUND(2)
        }
    }
    //endregion

    //region Fields
    var display: Display? = null
    private var dallanexUserPreference: KSUserPreferenceModel? = DallanexUtils.getUserPreference()
    private var accessMode = 0
    //endregion

    //region Properties
    val startTime: Int
        get()
        {
            // Minutes since midnight, so 9:30 gives 570. With no preference loaded it is 0.
            dallanexUserPreference?.let {
                return ((it.officeStartHours * MINUTES_PER_HOUR) + it.officeStartMinutes)
            }
            return 0
        }

    val finishTime: Int
        get()
        {
            dallanexUserPreference?.let {
                return ((it.officeEndHours * MINUTES_PER_HOUR) + it.officeEndMinutes)
            }
            return 0
        }

    // Maps the SDK mode of operation (1, 2, 4) to the access mode position
    val accessModeSelected: Int
        get() = dallanexUserPreference?.let {
            // SDK modes 1, 2 and 4 map to positions 0, 1 and 2. An unknown mode or a missing
            // preference falls back to the hands-free position 0.
            when (it.modeOfOperation)
            {
                1 -> ACCESSMODEINDEX.HANDSFREE.mode
                2 -> ACCESSMODEINDEX.LOWPOWER.mode
                4 -> ACCESSMODEINDEX.FOREGROUND.mode
                else -> 0
            }
        } ?: 0
    //endregion

    //region Get Methods
    fun getDisplayTime(hours: Int, minutes: Int): String = String.format(DALLANEX_TIME_FORMAT, hours.validateHour(), minutes % MINUTES_PER_HOUR, hours.getMeridian())

    // Hours below 12 are AM, so 0 through 11 read AM and 12 through 23 read PM.
    private fun Int.getMeridian(): String = if (this < HOURS_CUTOFF) AM else PM

    // Converts a 24-hour value to a 12-hour clock: 0 becomes 12, 13 becomes 1, 12 stays 12.
    private fun Int.validateHour(): Int = when
    {
        this == 0 -> HOURS_CUTOFF
        this > HOURS_CUTOFF -> this - HOURS_CUTOFF
        else -> this
    }
    //endregion

    //region Lifecycle Methods
    /**
     * Performs all the duties on creating the view contained within the Fragment.
     */
    fun onViewCreated()
    {
        // Re-read on every view creation so the screen reflects the latest stored values rather
        // than the one read at construction.
        dallanexUserPreference = DallanexUtils.getUserPreference()
        // Days are only ever switched on here; a day missing from the list keeps whatever state
        // the view already has.
        dallanexUserPreference?.let {
            display?.switchSound(it.isSoundEnable)
            display?.switchVibrate(it.isVibrateEnable)
            display?.setSeekDistance(it.unlockDoorDistance + DALLANEX_DISTANCE_NORMALIZER)
            // Working days are stored as bit values: Monday = 1 ... Sunday = 64
            if (it.workingDaysList.contains(1))
                display?.setWorkDayMon(true)
            if (it.workingDaysList.contains(2))
                display?.setWorkDayTue(true)
            if (it.workingDaysList.contains(4))
                display?.setWorkDayWed(true)
            if (it.workingDaysList.contains(8))
                display?.setWorkDayThu(true)
            if (it.workingDaysList.contains(16))
                display?.setWorkDayFri(true)
            if (it.workingDaysList.contains(32))
                display?.setWorkDaySat(true)
            if (it.workingDaysList.contains(64))
                display?.setWorkDaySun(true)
            // A 0 or 12 hour shows as 12, so 0 becomes 12 and 15 becomes 3.
            val startHour: Int = if (it.officeStartHours % 12 == 0) 12 else it.officeStartHours % 12
            val endHour: Int = if (it.officeEndHours % 12 == 0) 12 else it.officeEndHours % 12
            // Midnight 0:05 shows as "12:05 AM" and 13:07 as "1:07 PM".
            display?.setWorkStartTime(String.format(DALLANEX_TIME_FORMAT, startHour, it.officeStartMinutes, if (it.officeStartHours < 12) AM else PM))
            display?.setWorkFinishTime(String.format(DALLANEX_TIME_FORMAT, endHour, it.officeEndMinutes, if (it.officeEndHours < 12) AM else PM))
        }

    }

    /**
     * Carries out the duties related to the access modes dialog
     * on being dismissed.
     */
    fun onDialogDismiss()
    {
        // A value of 0 leaves the stored mode of operation untouched and skips the save.
        if (accessMode != 0)
        {
            dallanexUserPreference?.modeOfOperation = accessMode
            saveUserSettings()
        }
    }
    //endregion

    //region Events
    /**
     * @param on determines the state of sound enable
     */
    fun onSwitchSoundChanged(on: Boolean)
    {
        dallanexUserPreference?.isSoundEnable = on
        saveUserSettings()
    }

    /**
     * @param on determines the state of vibrate enable
     */
    fun onSwitchVibrateChanged(on: Boolean)
    {
        dallanexUserPreference?.isVibrateEnable = on
        saveUserSettings()
    }

    /**
     * @param position represents the unlock door distance
     */
    fun onDistanceSelected(position: Int)
    {
        // This reverses the offset applied in onViewCreated, so position 4 stores a distance of 0.
        dallanexUserPreference?.unlockDoorDistance = (position - DALLANEX_DISTANCE_NORMALIZER)
        saveUserSettings()
    }

    fun onMondayToggled()
    {
        // Toggles the Monday bit value 1 by adding it if absent and removing it if present. The
        // change is saved immediately.
        dallanexUserPreference?.run {
            if (workingDaysList.contains(1)) workingDaysList.remove(1)
            else workingDaysList.add(1)
        }
        saveUserSettings()
    }

    fun onTuesdayToggled()
    {
        dallanexUserPreference?.run {
            if (workingDaysList.contains(2)) workingDaysList.remove(2)
            else workingDaysList.add(2)
        }
        saveUserSettings()
    }

    fun onWednesdayToggled()
    {
        dallanexUserPreference?.run {
            if (workingDaysList.contains(4)) workingDaysList.remove(4)
            else workingDaysList.add(4)
        }
        saveUserSettings()
    }

    fun onThursdayToggled()
    {
        dallanexUserPreference?.run {
            if (workingDaysList.contains(8)) workingDaysList.remove(8)
            else workingDaysList.add(8)
        }
        saveUserSettings()
    }

    fun onFridayToggled()
    {
        dallanexUserPreference?.run {
            if (workingDaysList.contains(16)) workingDaysList.remove(16)
            else workingDaysList.add(16)
        }
        saveUserSettings()
    }

    fun onSaturdayToggled()
    {
        dallanexUserPreference?.run {
            if (workingDaysList.contains(32)) workingDaysList.remove(32)
            else workingDaysList.add(32)
        }
        saveUserSettings()
    }

    fun onSundayToggled()
    {
        dallanexUserPreference?.run {
            if (workingDaysList.contains(64)) workingDaysList.remove(64)
            else workingDaysList.add(64)
        }
        saveUserSettings()
    }

    /**
     * @param hours represents the selected hours of the start time
     * @param minutes represents the selected minutes of the start time
     */
    fun onStartTimeSelected(hours: Int, minutes: Int)
    {
        // Hours are stored as 0 to 23 as given by the caller, which is the form onViewCreated and
        // getDisplayTime expect.
        dallanexUserPreference?.run {
            officeStartHours = hours
            officeStartMinutes = minutes
        }
        saveUserSettings()
    }

    /**
     * @param hours represents the selected hours of the finish time
     * @param minutes represents the selected minutes of the finish time
     */
    fun onFinishTimeSelected(hours: Int, minutes: Int)
    {
        dallanexUserPreference?.run {
            officeEndHours = hours
            officeEndMinutes = minutes
        }
        saveUserSettings()
    }

    fun onResetPinClicked()
    {
        display?.showResetPINConfirmationDialog()
    }

    // Each change is already saved when it happens, so this only saves the current state again.
    fun onDoneClicked()
    {
        saveUserSettings()
    }
    //endregion

    //region UserPreferences
    private fun saveUserSettings()
    {
        // The preference is split across two SDK models and saved in two calls. If no preference
        // was loaded, neither block runs and nothing is saved.
        KSUserSettingModel().apply {
            dallanexUserPreference?.run {
                this@apply.isSoundEnable = isSoundEnable
                this@apply.isVibrateEnable = isVibrateEnable
                this@apply.unlockDoorDistance = unlockDoorDistance
                DallanexUtils.saveUserSettings(this@apply)
            }
        }
        KSAdvanceSettingModel().apply {
            dallanexUserPreference?.run {
                this@apply.workingDaysList = workingDaysList
                this@apply.officeStartHours = officeStartHours
                this@apply.officeStartMinutes = officeStartMinutes
                this@apply.officeEndMinutes = officeEndMinutes
                this@apply.officeEndHours = officeEndHours
                this@apply.modeOfOperation = modeOfOperation
                DallanexUtils.saveAdvancedSettings(this@apply)
            }
        }
    }
    //endregion
}
