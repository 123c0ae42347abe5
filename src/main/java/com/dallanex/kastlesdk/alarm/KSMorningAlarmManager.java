package com.dallanex.kastlesdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Handler for alarm events
 */
public class
KSMorningAlarmManager {

    public static final String TAG = KSMorningAlarmManager.class.getName();

    public static final int START_TIME_MARGIN_IN_MIN = 30;
    public static final int STOP_TIME_MARGIN_IN_MIN = 60;

    public static void scheduleMorningAlarmJob() {

        // Residential enterprises cancel any existing alarms and schedule nothing. This runs on
        // the calling thread.
        if (KSAppPreference.isEnterpriseTypeResidential()){
            KSMorningAlarmManager morningAlarmManager = new KSMorningAlarmManager();
            morningAlarmManager.cancelOfficeAlarm();
            KSLogger.i(null, TAG, "ScheduleMorningAlarmJob - Enterprise Mode Residential, Skipping Scheduling Alarm");
            return;
        }

        // Preference reads and scheduling run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isUserRegistered = KSAppPreference.isRegisterUser();
                boolean isPinSet = KSAppPreference.isPinSet();

                // Without registration and a set PIN nothing is scheduled, and existing alarms are
                // left untouched.
                if (isUserRegistered && isPinSet) {
                    int inTime = KSUserPreferenceUtil.getInTimeValues();
                    int outTime = KSUserPreferenceUtil.getOutTimeValues();

                    KSMorningAlarmManager morningAlarmManager = new KSMorningAlarmManager();
                    KSLogger.d(null, TAG, "scheduleMorningAlarmJob");
                    morningAlarmManager.scheduleOfficeAlarms(inTime, outTime);
                }
            }
        }).start();
    }

    /**
     * Cancels the alarms for operation mode 4, otherwise reschedules them
     * only if there is a change in office in-out time / working days.
     *
     * @param advanceSettingModel latest advance settings
     */
    public void rescheduleTimer(KSAdvanceSettingModel advanceSettingModel) {

        if (KSAppPreference.isEnterpriseTypeResidential()){
            cancelOfficeAlarm();
            KSLogger.i(null, TAG, "RescheduleTimer - Enterprise Mode Residential, Skipping Scheduling Alarm");
            return;
        }

        KSLogger.d(null, TAG, "rescheduleTimer");

        // Operation mode 4 keeps no office alarms at all.
        if(advanceSettingModel.getModeOfOperation() == 4){
            cancelOfficeAlarm();
        } else {
            int workingDays = KSUserPreferenceUtil.getWorkingDays();
            int inTime = KSUserPreferenceUtil.getInTimeValues();
            int outTime = KSUserPreferenceUtil.getOutTimeValues();

            int latestWorkingDays = advanceSettingModel.getWorkingDays();
            int latestInTime = advanceSettingModel.getOfficeStartTime();
            int latestOutTime = advanceSettingModel.getOfficeEndTime();

            // A change in working days alone also triggers a reschedule, although the schedule
            // itself uses only the in and out times.
            if (workingDays != latestWorkingDays || inTime != latestInTime || outTime != latestOutTime) {
                scheduleOfficeAlarms(latestInTime, latestOutTime);
            }
        }

    }

    public void cancelOfficeAlarm() {
        KSLogger.i(null, TAG, "Cancelling Schedule Morning Alarm.");

        Set<String> alarmSet = KSAppPreference.getMorningAlarmIds();
        Context context = DallanexManager.getInstance().getAppContext();

        if (context != null && alarmSet != null && alarmSet.size() > 0) {
            for (String alarmId : alarmSet) {
                PendingIntent pendingIntent = null;
                try {
                    // An id that does not parse is logged and skipped, and the remaining ids are
                    // still cancelled.
                    int alarmIdInt = Integer.parseInt(alarmId);
                    Intent morningAlarmIntent = new Intent(context, KSMorningAlarmReceiver.class);
                    morningAlarmIntent.setAction(alarmIdInt >= 200000000 ? "stop_alarm" : "start_alarm");

                    // From API 31 a PendingIntent must state its mutability explicitly, otherwise
                    // creating it throws.
                    if(Build.VERSION.SDK_INT < 31){
                        pendingIntent = PendingIntent.getBroadcast(context, alarmIdInt, morningAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(context, alarmIdInt, morningAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    }

                    AlarmManager manager = getAlarmManager();
                    if (manager != null) {
                        manager.cancel(pendingIntent);
                    }

                    // Without FLAG_NO_CREATE the lookup above always returns an instance, so
                    // pendingIntent is not null here.
                    pendingIntent.cancel();
                } catch (NumberFormatException exception) {
                    KSLogger.exception(null, TAG, exception);
                }
            }
        }
        // The stored ids are cleared even when there was no context to cancel with.
        KSAppPreference.saveOrUpdateMorningAlarmIds(null);
    }


    /**
     * Create end to end schedule jobs here.
     * Operation performed as below are :-
     * 1. Cancel all scheduled Alarms
     * 2. For the next 3 days, schedule one start and one stop alarm for each day,
     *    moved to the following day when today's time has already passed
     * 3. Start alarm is thirty min before the configured in time, stop alarm one hour after the configured out time
     * 4. Save all scheduled alarm Ids into preference
     *
     * @param inTimeValue  current configured office in time value
     * @param outTimeValue current configured office out time value
     */
    private void scheduleOfficeAlarms(int inTimeValue, int outTimeValue) {
        // Cancelling first removes every previously saved id and clears the preference, so only
        // the ids collected below remain stored.
        cancelOfficeAlarm();

        // Times are minutes after midnight. For example, an in time of 540 gives a start of 510,
        // which is 8:30, and an out time of 1020 gives a stop of 1080, which is 18:00.
        int startTimeInMinutes = inTimeValue - START_TIME_MARGIN_IN_MIN;
        int stopTimeInMinutes = outTimeValue + STOP_TIME_MARGIN_IN_MIN;

        int startHour = startTimeInMinutes / 60;
        int startMin = startTimeInMinutes % 60;
        int stopHour = stopTimeInMinutes / 60;
        int stopMin = stopTimeInMinutes % 60;

        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();

        KSLogger.d(null, TAG, "InTime: " + inTimeValue + " , OutTime: " + outTimeValue + " , currentTime: " + currentTime);

        // These two instants only tell whether today's start or stop has already passed. Seconds
        // are left as they are because only the comparison with now uses them.
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMin);
        long startTimeInMills = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, stopHour);
        calendar.set(Calendar.MINUTE, stopMin);
        long stopTimeInMills = calendar.getTimeInMillis();

        Set<String> alarmIds = new HashSet<>();
        for (int day = 0; day < 3; day++) {
            // If today's start has passed, every start alarm shifts one day later, so the three
            // starts fall on days 1, 2 and 3 instead of 0, 1 and 2.
            int startDay = currentTime > startTimeInMills ? day + 1 : day;
            int stopDay;

            // If today's stop has passed, one extra stop alarm is added once at the presenter's
            // rescheduled time, and the regular stops shift to days 1 to 3.
            if(currentTime > stopTimeInMills) {
                // Schedule one hour after current time.
                if(day == 0) {
                    KSLogger.d(null, TAG, "scheduleOfficeAlarms schedule for 1 hr after current time");
                    KSMorningAlarmPresenter presenter = new KSMorningAlarmPresenter();
                    long nextTimeInMills = presenter.getRescheduledOfficeStopTime();
                    int alarmId = scheduleAlarm(nextTimeInMills, 200000000, "stop_alarm");
                    alarmIds.add("" + alarmId);

                }
                stopDay = day + 1;
            } else {
                stopDay = day;
            }

            int id = scheduleAlarm(startDay, startHour, startMin, 100000000, "start_alarm");
            alarmIds.add("" + id);

            id = scheduleAlarm(stopDay, stopHour, stopMin, 200000000, "stop_alarm");
            alarmIds.add("" + id);
        }

        if (alarmIds.size() > 0) {
            KSAppPreference.saveOrUpdateMorningAlarmIds(alarmIds);
        }
    }

    /**
     * This function schedules a Morning alarm for any action with action type
     * at the given day offset and time.
     *
     * @param nextDayNoForSchedule day offset from the current day
     * @param startHour      action start hour
     * @param startMin       action start minute
     * @param actionId       {@link KSMorningAlarmReceiver}
     * @param actionTypeName {@link KSMorningAlarmReceiver}
     * @return scheduled alarmId
     */
    private int scheduleAlarm(int nextDayNoForSchedule, int startHour, int startMin,
                              int actionId, String actionTypeName) {
        // index for day starting from 0(current day) 1(next day) and so on.
        KSLogger.d(null, TAG, "scheduleAlarm: prefixActionType: " + actionId + " , day: " + nextDayNoForSchedule + " , scheduled time: " + startHour + ":" + startMin);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, nextDayNoForSchedule);
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, startMin);

        long timeInMills = calendar.getTimeInMillis();
        int pendingIntentGeneratedId = generatePendingIntentId(actionId, timeInMills);

        scheduleAlarm(getMorningAlarmIntent(actionTypeName), pendingIntentGeneratedId, timeInMills);

        return pendingIntentGeneratedId;
    }

    /**
     * This function schedule Morning alarm for any action with action type
     * at specific time in mills
     *
     * @param timeInMills    time in mills for schedule alarm
     * @param prefixActionId {@link KSMorningAlarmReceiver}
     * @param actionTypeName {@link KSMorningAlarmReceiver}
     * @return scheduled alarmId
     */
    int scheduleAlarm(long timeInMills, int prefixActionId, String actionTypeName) {
        Calendar calendar = Calendar.getInstance();
        KSLogger.d(null, TAG, "scheduleAlarm: prefixActionType: " + prefixActionId
                + " , timeInMills: " + timeInMills + " , currentTime: " +
                calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

        int pendingIntentGeneratedId = generatePendingIntentId(prefixActionId, timeInMills);

        scheduleAlarm(getMorningAlarmIntent(actionTypeName), pendingIntentGeneratedId, timeInMills);

        return pendingIntentGeneratedId;
    }

    /**
     * Function to handle alarm event with android alarm manager
     * On Android S and above {@link android.app.AlarmManager#setExactAndAllowWhileIdle(int, long, PendingIntent)} is
     * used for making alarm exact, when exact alarm access is allowed
     *
     * @param intent         - Intent that broadcast on alarm trigger-
     * @param requestId      - notification requestId
     * @param scheduleTimeMs - alarm schedule time
     */
    private void scheduleAlarm(Intent intent, int requestId, long scheduleTimeMs) {
        KSLogger.d(null, TAG, "scheduleAlarm: requestCode: " + requestId + " , alarmTime: " + scheduleTimeMs);
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null && intent != null) {
            // The extra is set before the PendingIntent is built, and FLAG_UPDATE_CURRENT replaces
            // the extras of an existing intent with the same id.
            intent.putExtra("alarm_pending_intent_id", requestId);

            PendingIntent pendingIntent = null;
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel < 31) {
                pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            }

            AlarmManager manager = getAlarmManager();

            // On API 31 and above an alarm is registered only while exact-alarm access is
            // granted. In every case the id is still returned and saved by the caller.
            if (apiLevel >= Build.VERSION_CODES.S) {
                if (manager != null && manager.canScheduleExactAlarms()) {
                    KSLogger.i(null, TAG, "setExactAndAllowWhileIdle method invoke");
                    manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduleTimeMs, pendingIntent);
                } else {
                    KSLogger.i(null, TAG, "setExactAndAllowWhileIdle not invoked as Alarm and reminder access not allowed");
                }
            } else if (manager != null && apiLevel >= Build.VERSION_CODES.M) {
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduleTimeMs, pendingIntent);
            } else if (manager != null) {
                manager.setExact(AlarmManager.RTC_WAKEUP, scheduleTimeMs, pendingIntent);
            }
        }
    }

    /**
     * Function to generate current unique id in year-month-day format
     * Here using prefix job id such that an alarm can schedule for multiple day at a time
     *
     * @param preFixJobId        {@link KSMorningAlarmReceiver}
     * @param alarmScheduledTime scheduled time in mill seconds
     * @return year-month-day formatted ID added to the prefix
     */
    private int generatePendingIntentId(int preFixJobId, long alarmScheduledTime) {

        KSLogger.d(null, TAG, "generatePendingIntentId: preFixJobId: " + preFixJobId + " , alarmScheduleTime: " + alarmScheduledTime);

        // The id is the prefix plus the date as an eight-digit yyyyMMdd number, so 100000000 gives
        // a start id of the form 1yyyyMMdd and 200000000 a stop id of the form 2yyyyMMdd. Both
        // stay below the int limit and never collide with each other. Two alarms with the same
        // prefix on the same calendar day share one id, and FLAG_UPDATE_CURRENT makes the later
        // one replace the earlier.
        return preFixJobId +
                Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(alarmScheduledTime)));
    }

    /**
     * Returns null when there is no app context, and scheduleAlarm then does nothing.
     */
    private Intent getMorningAlarmIntent(String action) {
        Intent intent = null;
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            intent = new Intent(context, KSMorningAlarmReceiver.class);
            intent.setAction(action);
        }
        return intent;
    }

    private AlarmManager getAlarmManager() {
        Context context = DallanexManager.getInstance().getAppContext();
        return (context != null) ? (AlarmManager) context.getSystemService(Context.ALARM_SERVICE) : null;
    }
}
