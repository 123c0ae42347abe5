/*
 * Handles push token changes and push messages. A new token is stored and, for a registered user
 * only, the device id is updated on the server, with the outcome only logged. Any received message
 * makes the SDK refresh its reader data, again only for a registered user.
 */
package com.dallanex.kastlesdk.pushnotification;

import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.KSPushNotificationInteractor;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Keeps the app's push token and sends it to the server when it changes (only for a registered
 * user); a received push message makes the SDK refresh its readers.
 */
public class KSPushNotificationImplementor implements KSPushNotificationInteractor {

    private static final String TAG = KSPushNotificationImplementor.class.getName();

    @Override
    public void processToken(String token) {
        // An empty token, or the one already stored, is ignored, so repeated token callbacks cause
        // no server call.
        if (TextUtils.isEmpty(token) || token.equals(KSAppPreference.getFCMToken())) {
            return;
        }
        // The token is stored even when the user is not registered, so the same token arriving
        // later is skipped as well.
        KSAppPreference.setFCMToken(token);
        if (KSAppPreference.isRegisterUser()) {
            DallanexManager.getInstance().fetchInternalServiceManagerInteractor().updateDeviceId(response ->
                    KSLogger.i(null, TAG, "Device id update " + (response.getError() == null ? "done" : "failed")));
        }
    }

    @Override
    public void processReceivedMessage(String message) {
        KSLogger.i(null, TAG, "Push message received");
        // The message text is never read; any push triggers the refresh.
        if (KSAppPreference.isRegisterUser()) {
            DallanexManager.getInstance().refreshReaderData();
        }
    }
}
