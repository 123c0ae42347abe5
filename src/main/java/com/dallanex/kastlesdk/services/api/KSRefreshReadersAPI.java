/*
 * Refreshes the readers list on a worker thread and reports a KSRefreshReadersResponse to the
 * caller on the main thread. executeRequest calls KSFetchReadersDataAPI.updateReaderList
 * synchronously on that thread and turns the result into a response with sendResponse. When the
 * fetch succeeded, it then starts follow-up work: a PKOC key sync if one is required, otherwise
 * geofence creation, Telmetia and touring rescheduling and a beacon fetch. Without network only an
 * error is returned. Every answer goes through sendResponseOnApp, which posts it through a
 * main-looper Handler.
 */
package com.dallanex.kastlesdk.services.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.telmetia.KSTelmetiaInitService;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.geofence.KSGeofenceUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSEnterpriseSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSFetchReaderDataResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSRefreshReadersResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSSubscription;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.ArrayList;
import java.util.List;

public class KSRefreshReadersAPI {

    private static final String TAG = KSRefreshReadersAPI.class.getName();
    /**
     * Held strongly, so a callback that only this request references stays reachable until the
     * response is posted.
     */
    private final KSServiceCallback mCallback;

    public KSRefreshReadersAPI(KSServiceCallback callback) {
        this.mCallback = callback;
    }

    public void executeRequest() {

        // The work runs off the calling thread because updateReaderList blocks and returns its
        // result directly.
        new Thread(() -> {
            if (Utils.isNetworkAvailable()) {
                KSFetchReaderDataResponse response = new KSFetchReadersDataAPI().updateReaderList(DallanexManager.getInstance().getAppContext());
                final Context context = DallanexManager.getInstance().getAppContext();
                // The caller is answered before any follow-up work starts, so it never waits on
                // PKOC, geofence or Telmetia scheduling.
                sendResponse(response, context);
                // The follow-ups depend on isSuccess and data, not on the reader flags that
                // sendResponse checks. They can therefore run even when the caller was sent an
                // error.
                if (response.isSuccess() && response.getData() != null && context != null) {
                    // While a PKOC sync is being scheduled, the geofence, Telmetia, beacon and
                    // touring refreshes are skipped for this run.
                    if (syncPKOCKeyWithServer()) {
                        KSLogger.i(null, TAG, "Syncing PKOC is in Progress.");
                    } else {
                        KSLogger.i(null, TAG, "Syncing PKOC is already done.");
                        KSGeofenceUtil.createGeofence(context);
                        refreshTelmetiaData();
                        Utils.fetchBeacons();
                        fetchTouringData();
                    }
                }
            } else {
                sendError(Utils.prepareError(9000));
            }
        }).start();
    }

    private void sendResponse(final KSFetchReaderDataResponse response
            , Context context) {
        final KSRefreshReadersResponse refreshReadersResponse
                = new KSRefreshReadersResponse();
        // Success needs all four: the authorized-reader flag, the non-BLE-reader flag, data
        // present and no error.
        if (response.isAuthorizedReaderSuccessResponse() && response.isNonBLEReaderSuccessResponse() && response.getData() != null && response.getError() == null) {

            refreshReadersResponse.setSuccess(true);

            // The subscription lists are null, not empty, when the server sent none; see the two
            // converters below.
            if (response.getData() != null && response.getData().getData() != null) {
                refreshReadersResponse.setEnterpriseSubscriptions(getEnterpriseSubscriptionsList(response.getData().getData().getEnterpriseSubscriptions()));
                refreshReadersResponse.setInstitutionSubscriptions(getInstitutionSubscriptionsList(response.getData().getData().getReaderInstSubscriptions()));
            }

            if (context != null) {
                refreshReadersResponse.setSuccessMessage(context.getString(R.string.message_reader_data_refresh_successfully));
            }

        } else {
            // The fetch's own error is passed on when there is one. Otherwise a new error with
            // code 9008 is built, and it gets a description only when a context exists.
            if (response.getError() != null) {
                refreshReadersResponse.setError(response.getError());
            } else {
                KSError ksError = new KSError();
                ksError.setCode(9008);
                if (context != null) {
                    ksError.setDescription(context.getString(R.string.message_reader_data_refresh_error));
                }
                refreshReadersResponse.setError(ksError);
            }
        }
        sendResponseOnApp(refreshReadersResponse);
    }

    private void sendError(KSError error) {
        final KSRefreshReadersResponse refreshReadersResponse
                = new KSRefreshReadersResponse();
        refreshReadersResponse.setError(error);
        sendResponseOnApp(refreshReadersResponse);
    }

    private void sendResponseOnApp(final KSRefreshReadersResponse refreshReadersResponse) {
        // Posting to the main looper makes the callback run on the UI thread after the worker
        // thread has moved on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final KSServiceCallback serviceCallback = mCallback;
                if (serviceCallback != null) {
                    serviceCallback.onResponse(refreshReadersResponse);
                }
            }
        });
    }

    private void refreshTelmetiaData() {
        if (KSAppPreference.isTelmetia2LocksSupported()) {
            KSAppPreference.setTelmetiaEnrollmentFlag(false);
            KSAppPreference.setTelmetiaRightsFetched(false);
            KSAppPreference.setTelmetiaPayloadFetched(false);
            // The flag is read back right after being cleared, and its inverse is passed to the
            // scheduler as the enrollment requirement.
            final boolean isEnrollmentRequired = !KSAppPreference.isTelmetiaEnrollmentFlag();
            KSTelmetiaInitService.scheduleTelmetiaInitService(isEnrollmentRequired);
        }
    }

    private void fetchTouringData() {
        if (KSTelmetiaTouringUtil.isProspectLeaseHolder() || KSTelmetiaTouringUtil.isResidentialHolder()) {
            // For prospect lease holders and residential holders, the last touring sync time is
            // reset to 0 before the tour data service is scheduled.
            KSAppPreference.saveLastTouringSyncingTime(0L);
            KSTelmetiaTouringUtil.scheduleTourDataService();
        }
    }

    /**
     * Returns true only when a sync was required and the update service was scheduled;
     * executeRequest uses this to skip the other follow-ups.
     */
    private boolean syncPKOCKeyWithServer() {
        boolean isSyncingInProgress = false;
        if (KSBLEUtil.isPKOCKeySyncingRequired()) {
            KSBLEUtil.scheduleUpdatePKOCCredentialsService();
            isSyncingInProgress = true;
        }
        return isSyncingInProgress;
    }

    /**
     * Copies the module name and id of each entry. A null or empty input gives null, so callers
     * must treat null as none.
     */
    private List<KSSubscription> getInstitutionSubscriptionsList(List<KSReaderInstSubscriptionNetworkData> institutionSubscriptions) {
        List<KSSubscription> ksSubscriptionList = null;
        if (institutionSubscriptions != null && !institutionSubscriptions.isEmpty()) {
            ksSubscriptionList = new ArrayList<>();
            for (KSReaderInstSubscriptionNetworkData ksReaderInstSubscriptionNetworkData : institutionSubscriptions) {

                KSSubscription ksSubscription = new KSSubscription();
                ksSubscription.setModuleName(ksReaderInstSubscriptionNetworkData.getModuleName());
                ksSubscription.setModuleId(ksReaderInstSubscriptionNetworkData.getModuleId());

                ksSubscriptionList.add(ksSubscription);
            }
        }

        return ksSubscriptionList;
    }

    /**
     * Same mapping as getInstitutionSubscriptionsList, applied to enterprise subscriptions; it
     * also returns null for a null or empty list.
     */
    private List<KSSubscription> getEnterpriseSubscriptionsList(List<KSEnterpriseSubscriptionNetworkData> enterpriseSubscriptions) {
        List<KSSubscription> ksSubscriptionList = null;
        if (enterpriseSubscriptions != null && !enterpriseSubscriptions.isEmpty()) {
            ksSubscriptionList = new ArrayList<>();
            for (KSEnterpriseSubscriptionNetworkData ksEnterpriseSubscriptionNetworkData : enterpriseSubscriptions) {

                KSSubscription ksSubscription = new KSSubscription();
                ksSubscription.setModuleName(ksEnterpriseSubscriptionNetworkData.getModuleName());
                ksSubscription.setModuleId(ksEnterpriseSubscriptionNetworkData.getModuleId());

                ksSubscriptionList.add(ksSubscription);
            }
        }

        return ksSubscriptionList;
    }

}
