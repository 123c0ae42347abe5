/*
 * Refreshes the reader list on a JobIntentService worker. After a successful fetch it either
 * defers to a PKOC key sync or refreshes the data that depends on the readers. Work arrives
 * through enqueueWork with the FETCH_READERS_DATA action, and onHandleWork calls
 * KSFetchReadersDataAPI synchronously. Only when the response succeeded with data and an app
 * context is available does it check whether the PKOC key still needs syncing. If it does, the
 * PKOC update job is scheduled and the geofence, Telmetia, beacon and touring refreshes wait;
 * otherwise they run in turn.
 */
package com.dallanex.kastlesdk.services.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.telmetia.KSTelmetiaInitService;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.geofence.KSGeofenceUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.response.KSFetchReaderDataResponse;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

public class KSUpdateReadersDataService extends JobIntentService {

    private static final String TAG = KSUpdateReadersDataService.class.getName();

    public static void enqueueWork(Context context, Intent intent) {
        // All work for this service shares job id 1000, so enqueued intents are handled one after
        // another by the same job.
        enqueueWork(context, KSUpdateReadersDataService.class, 1000, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Intents with no action, or with any action other than FETCH_READERS_DATA, are ignored.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case "FETCH_READERS_DATA":
                    // Without a network, the refresh is only logged and is not retried here.
                    if (Utils.isNetworkAvailable()) {
                        KSFetchReaderDataResponse response = new KSFetchReadersDataAPI().updateReaderList(this);
                        if (response.isSuccess() && response.getData() != null) {
                            Context context = DallanexManager.getInstance().getAppContext();
                            if (context != null) {
                                // While a PKOC key sync is required, the geofence, Telmetia,
                                // beacon and touring refreshes are skipped. The PKOC job schedules
                                // a mandatory reader refresh once its upload succeeds.
                                boolean isPKOCSyncing = syncPKOCKeyWithServer();
                                if (isPKOCSyncing) {
                                    KSLogger.i(null, TAG, "Syncing PKOC is in Progress.");
                                } else {
                                    KSLogger.i(null, TAG, "Syncing PKOC is already done.");
                                    KSGeofenceUtil.createGeofence(context);
                                    refreshTelmetiaData();
                                    Utils.fetchBeacons();
                                    fetchTouringData();
                                }
                            }
                        }
                    } else {
                        KSLogger.i(null, TAG, "No Network....Please try later.");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshTelmetiaData() {
        if (KSAppPreference.isTelmetia2LocksSupported()) {
            KSTelmetiaInitService.scheduleTelmetiaInitService(false);
        }
    }

    private void fetchTouringData() {
        // Tour data is refreshed only for prospect lease holders and residential holders. The last
        // touring sync time is set to 0 before the tour data service is scheduled.
        if (KSTelmetiaTouringUtil.isProspectLeaseHolder() ||
                KSTelmetiaTouringUtil.isResidentialHolder()) {
            KSAppPreference.saveLastTouringSyncingTime(0);
            KSTelmetiaTouringUtil.scheduleTourDataService();
        }
    }

    /**
     * Returns true only when a sync was required. In that case it has also scheduled the PKOC
     * credentials job, so the caller can skip the other refreshes.
     */
    private boolean syncPKOCKeyWithServer() {
        boolean isPKOCSyncRequired = false;
        if (KSBLEUtil.isPKOCKeySyncingRequired()) {
            isPKOCSyncRequired = true;
            KSBLEUtil.scheduleUpdatePKOCCredentialsService();
        }
        return isPKOCSyncRequired;
    }
}
