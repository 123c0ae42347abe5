/*
 * Handles the broadcast Android sends after this app's own package is updated. It clears geofence
 * data and restarts the BLE service in a mode chosen by enterprise type. It then marks PKOC key
 * syncing as pending, resets the reader refresh time and the Telmetia activation flags, and
 * finally generates a PKOC key pair when none exists and schedules the PKOC credentials update.
 * All of this runs only for ACTION_MY_PACKAGE_REPLACED, so other actions leave state untouched.
 */
package com.dallanex.kastlesdk.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.geofence.KSGeofenceUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Reacts to an update of this app's own package. It resets geofence and Telmetia state and
 * restarts the BLE service.
 */
public class KSPackageReplacedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check guards getAction(); any other action skips every reset below.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            KSLogger.i(null, "KSPackageReplacedReceiver", "Package Replaced");

            KSGeofenceUtil.resetGeofenceSpecificData(); // reset the geofence data

            // Residential enterprises start the BLE service with 2 and all others with 3; what
            // these values and the true flag select is decided inside KSBLEManager.
            if (KSAppPreference.isEnterpriseTypeResidential()) {
                KSBLEManager.getInstance().startBLEService(2, true);
            } else {
                KSBLEManager.getInstance().startBLEService(3, true);
            }

            KSAppPreference.setPKOCKeySyncingPending(context, true);
            KSAppPreference.resetReaderRefreshTime(context);

            KSLogger.i(null, "KSPackageReplacedReceiver", "Telmetia Access Token found : " + !TextUtils.isEmpty(KSAppPreference.getTelmetiaAccessToken()) +
                    ", Telmetia Credential Registered : " + KSAppPreference.isTelmetiaCredentialRegisteredStatus() +
                    ", Telmetia Enrolled : " + KSAppPreference.isTelmetiaEnrollmentFlag() +
                    ", Telmetia Rights Fetched : " + KSAppPreference.isTelmetiaRightsFetched() +
                    ", Telmetia Payload Fetched : " + KSAppPreference.isTelmetiaPayloadFetched());

            //Reset activation flags
            KSLogger.i(null, "KSPackageReplacedReceiver", "Updating Telmetia Credential Registered status on behalf of payload fetched : " + KSAppPreference.isTelmetiaCredentialRegisteredStatus());
            // The order matters here. The registered status is overwritten with the
            // payload-fetched flag before that flag is cleared three lines below. A device that
            // had fetched its payload therefore stays registered, while enrollment, rights and
            // payload are all marked as needing to be fetched again.
            KSAppPreference.saveTelmetiaCredentialRegisteredStatus(KSAppPreference.isTelmetiaPayloadFetched());
            KSAppPreference.setTelmetiaEnrollmentFlag(false);
            KSAppPreference.setTelmetiaRightsFetched(false);
            KSAppPreference.setTelmetiaPayloadFetched(false);

            // Generate the PKOC key pair if needed and schedule the PKOC credentials update
            if (DallanexManager.getInstance().getAppContext() != null) {
                // This key and scheduling work runs only when the SDK already holds an app
                // context. The returned boolean only selects which message is logged.
                if (Utils.generatePKOCKeyPairIfNotExists()) {
                    KSLogger.i(null, "KSPackageReplacedReceiver", "New PKOC Key Pair generated successfully during package replace");
                } else {
                    KSLogger.i(null, "KSPackageReplacedReceiver", "PKOC Key Pair already exist during package replace");
                }

                KSBLEUtil.scheduleUpdatePKOCCredentialsService();
            }
        }
    }
}
