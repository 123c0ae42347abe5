/*
 * Started-service counterpart of KSPreferenceService with less work. It requests preferences and,
 * once any reply arrives, queues a readers-data refresh and stops itself. It never pushes a
 * default BLE mode and never inspects the response.
 */
package com.dallanex.kastlesdk.services.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

public class KSPreferenceServiceKitkat extends Service {

    private static final String TAG = KSPreferenceServiceKitkat.class.getName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executeRequest();
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    /*****
     * Method to fetch user preference
     */
    void executeRequest() {
        KSLogger.i(null, TAG, "Request to update default BLE Service Model");
        KSUserPreferenceUtil.getAppPreferences(mGetPreferenceServiceCallback);
    }


    /*****
     * Service callback to fetch default values from server to update in local storage
     */
    private KSServiceCallback mGetPreferenceServiceCallback = new KSServiceCallback() {
        @Override
        public void onResponse(final KSServiceResponse response) {
            // Runs the same way for success and for error, because the response is never read.
            updateReadersData();
            stopSelf();
        }
    };

    private void updateReadersData() {
        Intent intent = new Intent("FETCH_READERS_DATA");
        KSUpdateReadersDataService.enqueueWork(DallanexManager.getInstance().getAppContext(), intent);

    }
}
