/*
 * Keeps one boolean flag in shared preferences that marks preferences changed while offline; the
 * set and clear methods just write it, and the sync method reads it. A sync sends all the stored
 * preferences in one update call, not a list of changes. It clears the flag only when the reply
 * has no error, so a failed sync leaves the flag set for the next attempt.
 */
package com.dallanex.kastlesdk.storage.preference;

import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSUpdatePreferenceAPI;
import com.dallanex.kastlesdk.services.api.common.Utils;

/**
 * Tracks preferences changed while offline (the dirty state): while it is set, preferences are
 * answered from storage, and once the network is back the stored preferences are sent to the
 * server and the state is cleared.
 */
public class KSOfflineUserPreferenceManager {

    private static final String TAG = KSOfflineUserPreferenceManager.class.getName();

    public static boolean isPreferenceDirtyState() {
        return KSSharedPrefsUtil.getBoolean(KSAppPreferenceConstants.IS_PREFERENCE_DIRTY_STATE, false);
    }

    public static void setPreferenceDirtyState() {
        KSSharedPrefsUtil.putBoolean(KSAppPreferenceConstants.IS_PREFERENCE_DIRTY_STATE, true);
    }

    public static void clearPreferenceDirtyState() {
        KSSharedPrefsUtil.putBoolean(KSAppPreferenceConstants.IS_PREFERENCE_DIRTY_STATE, false);
    }

    /** Sends the preferences changed offline, when there are any and the network is available. */
    public static void scheduleServiceForOfflinePreferenceInSync() {
        // Returns quietly when nothing is pending or there is no network; the flag stays as it
        // was.
        if (!isPreferenceDirtyState() || !Utils.isNetworkAvailable()) {
            return;
        }
        KSLogger.i(null, TAG, "Syncing preferences changed offline");
        new KSUpdatePreferenceAPI(KSUserPreferenceUtil.getAppPreferences(), response -> {
            // The flag is cleared here in the callback, only after a reply without an error.
            if (response.getError() == null) {
                clearPreferenceDirtyState();
            }
        }).executeRequest();
    }
}
