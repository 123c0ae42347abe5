/*
 * Performs the readers sync as two blocking Volley calls. The first is a POST with device details
 * whose reply is post-processed into preferences and the database. The second is a GET for non-BLE
 * readers whose success is folded into the same result. Each wait is capped at 30 seconds through
 * a RequestFuture, and errors never escape updateReaderList: they become KSError codes on the
 * returned response.
 */
package com.dallanex.kastlesdk.services.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSAuthorizedReaderRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAuthorizedReadersNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSFetchReaderDataResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the authorized readers synchronously (on the caller's worker thread) and stores them in
 * the database. Must not be called on the main thread, which delivers the reply.
 */
public class KSFetchReadersDataAPI extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSFetchReadersDataAPI.class.getName();
    private static final String URL = "https://www.door-service.example/MobileSdk/api/AuthorizedReaders";

    /**
     * The result always carries either the success flags and data or a single error: 9003 with no
     * stored token, 9002 when the server reports failure (with its message when one is given), and
     * 9001 for a timeout, an interruption or any exception while processing.
     */
    public KSFetchReaderDataResponse updateReaderList(Context context) {
        KSFetchReaderDataResponse result = new KSFetchReaderDataResponse();
        // Checked first, so no request is built or sent without a security token.
        if (TextUtils.isEmpty(Utils.getSecurityTokenFromPreference())) {
            result.setError(Utils.prepareError(9003));
            return result;
        }
        KSRequestProvider<KSAuthorizedReadersNetworkResponse, KSAuthorizedReaderRequest> provider = new KSRequestProvider<>();
        provider.setUrl(URL);
        provider.setHeaders(getHeaders());
        provider.setBody(prepareRequest(context));
        provider.setMethodType(KSServiceConstants.MethodType.POST);
        provider.setResponseClass(KSAuthorizedReadersNetworkResponse.class);
        // The future is both the success and the error listener, so a Volley error surfaces from
        // get as an ExecutionException and lands in the catch.
        RequestFuture<KSAuthorizedReadersNetworkResponse> future = RequestFuture.newFuture();
        new KSGsonRequest<>(provider, future, future).execute();
        try {
            // Blocks this thread for up to 30 seconds; a timeout throws TimeoutException, which is
            // reported as 9001.
            KSAuthorizedReadersNetworkResponse response = future.get(30, TimeUnit.SECONDS);
            // A success flag with null data is treated as failure and gets 9002.
            if (response.isSuccess() && response.getData() != null) {
                // Stored as the remoteUnlockSupport column (1 or 0), which reading the readers back expects.
                for (KSReaderNetworkData reader : response.getData().getAuthorizedReadersList()) {
                    reader.setRemoteUnlockSupport(Boolean.TRUE.equals(reader.getRemoteUnlock()) ? 1 : 0);
                }
                // Readers advertise their enterprise's credential source GUID as service UUID: the scanner filters on these.
                LinkedHashSet<String> serviceUuids = new LinkedHashSet<>();
                // A null building list still overwrites the stored value, with no UUIDs joined
                // into it.
                if (response.getData().getBuildingDetailsList() != null) {
                    for (KSBuildingDetailsNetworkData building : response.getData().getBuildingDetailsList()) {
                        if (!TextUtils.isEmpty(building.getCredentialSourceGuid())) serviceUuids.add(building.getCredentialSourceGuid());
                    }
                }
                KSAppPreference.setServiceUUID(TextUtils.join(",", serviceUuids));
                // Module 73 of a building's subscriptions: touchless lifts, whose floor beacons the scanner then looks for.
                boolean touchless = false;
                if (response.getData().getReaderInstSubscriptions() != null) {
                    for (KSReaderInstSubscriptionNetworkData subscription : response.getData().getReaderInstSubscriptions()) {
                        // OR-ed over all subscriptions, so one match is enough; the null check
                        // avoids unboxing a missing module id.
                        touchless |= subscription.getModuleId() != null && subscription.getModuleId() == 73;
                    }
                }
                // Written on every successful sync, so the flag also turns off when no
                // subscription matches any more.
                KSAppPreference.setTouchlessElevatorSubscriptionEnabled(touchless);
                // The database is opened only for this insert and closed right after it.
                KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(context);
                KSDatabaseUtil.insertDataIntoDatabase(database, response);
                KSDatabaseUtil.closeDatabase(database);
                // Reached only after the insert, so a failure above leaves the refresh time as it
                // was.
                KSAppPreference.resetReaderRefreshTime();
                result.setSuccess(true);
                result.setAuthorizedReaderSuccessResponse(true);
                // The second call runs only after the first has succeeded; its failure does not
                // undo the readers sync and only leaves this flag false.
                result.setNonBLEReaderSuccessResponse(fetchNonBleReaders());
                result.setData(response);
            } else {
                result.setError(TextUtils.isEmpty(response.getMessage()) ? Utils.prepareError(9002) : Utils.prepareError(9002, response.getMessage()));
            }
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
            result.setError(Utils.prepareError(9001));
        }
        return result;
    }

    /** The non-BLE readers call that follows the readers sync; true when the server answered it with success. */
    private boolean fetchNonBleReaders() {
        KSRequestProvider<KSCommonNetworkResponse, Object> provider = new KSRequestProvider<>();
        provider.setUrl("https://www.access-portal.example/MobileSdk/api/NonBleReaders");
        provider.setHeaders(getHeaders());
        provider.setMethodType(KSServiceConstants.MethodType.GET);
        provider.setResponseClass(KSCommonNetworkResponse.class);
        RequestFuture<KSCommonNetworkResponse> future = RequestFuture.newFuture();
        new KSGsonRequest<>(provider, future, future).execute();
        try {
            // Timeouts, Volley errors and any other exception, including a missing reply, give
            // false instead of failing the sync.
            return future.get(30, TimeUnit.SECONDS).isSuccess();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onError(KSError error) {
        // The reply and its errors arrive through the future in updateReaderList.
    }

    /**
     * Describes the app and device to the server: versions, manufacturer, OS release, a
     * brand-model pair, whether the app was updated, and the current date as the last update time.
     */
    private KSAuthorizedReaderRequest prepareRequest(Context context) {
        KSAuthorizedReaderRequest request = new KSAuthorizedReaderRequest();
        request.setAppVersion(Utils.getAppVersion());
        request.setWebApiVersion("14.3");
        request.setDeviceManufacturer(Build.MANUFACTURER);
        request.setDeviceOS(Build.VERSION.RELEASE);
        // Brand and model are joined with a hyphen, so brand X and model Y are sent as X-Y.
        request.setDeviceModel(Build.BRAND + "-" + Build.MODEL);
        request.setAppUpdated(Utils.isAppUpdated());
        request.setSdkVersion("3.7.13");
        request.setLastUpdateDateTime(Utils.getCurrentDate());
        return request;
    }
}
