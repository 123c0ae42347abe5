package com.dallanex.kastlesdk.storage.preference;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSPreferenceService;

/**
 * Tracks preferences changed while offline (the dirty state): while it is set, preferences are
 * answered from storage, and a job syncs them once the network is back.
 */
public class KSOfflineUserPreferenceManager {

    private static final String TAG = KSOfflineUserPreferenceManager.class.getName();
    private static final int OFFLINE_PREFERENCE_SYNC_JOB_ID = 1006;

    public static boolean isPreferenceDirtyState() {
        return KSSharedPrefsUtil.getBoolean(KSAppPreferenceConstants.IS_PREFERENCE_DIRTY_STATE, false);
    }

    public static void setPreferenceDirtyState() {
        KSSharedPrefsUtil.putBoolean(KSAppPreferenceConstants.IS_PREFERENCE_DIRTY_STATE, true);
    }

    public static void clearPreferenceDirtyState() {
        KSSharedPrefsUtil.putBoolean(KSAppPreferenceConstants.IS_PREFERENCE_DIRTY_STATE, false);
    }

    /** Schedules the preference sync job for when the network is available, if preferences are dirty. */
    public static void scheduleServiceForOfflinePreferenceInSync() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context == null || !isPreferenceDirtyState()) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            KSLogger.i(null, TAG, "Scheduling offline preference sync");
            scheduler.schedule(new JobInfo.Builder(OFFLINE_PREFERENCE_SYNC_JOB_ID, new ComponentName(context, KSPreferenceService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build());
        }
    }
}
