/*
 * Contract through which the app passes its push token and each received push message, both as
 * plain strings.
 */
package com.dallanex.kastlesdk;

/**
 * Passes the app's push token and received push messages to the SDK.
 */
public interface KSPushNotificationInteractor {
    void processToken(String token);

    void processReceivedMessage(String message);
}
