/*
 * Handles the office-hours alarm broadcasts. Every delivery first drops the fired alarm's id from
 * the stored morning alarm ids and logs the action, then branches on it; any other action stops
 * there. A stop that cannot run yet schedules another stop alarm one hour out and stores that
 * alarm's id. The check therefore repeats every hour while the user stays in the geofence, and the
 * service only stops once the user has left.
 */
package com.dallanex.kastlesdk.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.Collections;

/**
 * Office-hours alarms set by {@link KSMorningAlarmManager}. "start_alarm" (30 min before the office
 * in time) starts the BLE service in mode 3 and refreshes the alarms of the next days;
 * "stop_alarm" (1 h after the out time) stops it, or puts the stop off by an hour while the user is
 * still in a building.
 */
public class KSMorningAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = KSMorningAlarmReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The id extra defaults to -1, so a broadcast without it removes the string "-1" from the
        // stored set.
        KSAppPreference.removeMorningAlarmId(String.valueOf(intent.getIntExtra("alarm_pending_intent_id", -1)));
        KSLogger.i(null, TAG, "Morning alarm : " + action);

        if ("start_alarm".equals(action)) {
            KSBLEManager.getInstance().startBLEService(3);
            KSMorningAlarmManager.scheduleMorningAlarmJob();
        } else if ("stop_alarm".equals(action)) {
            KSMorningAlarmPresenter presenter = new KSMorningAlarmPresenter();
            if (presenter.isUserInBuilding()) {
                int alarmId = new KSMorningAlarmManager().scheduleAlarm(presenter.getRescheduledOfficeStopTime(), 200000000, "stop_alarm");
                KSAppPreference.saveOrUpdateMorningAlarmIds(Collections.singleton(String.valueOf(alarmId)));
            } else {
                KSBLEManager.getInstance().stopBLEService();
            }
        }
    }
}
