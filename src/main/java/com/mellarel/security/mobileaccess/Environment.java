package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.Collection;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action2;

/**
 * Obtain environment state-related information.
 */
interface Environment extends NfcStatus {

    /**
     * Checks if the device has sufficient (biometric, pattern, PIN, password) protection.
     *
     * @return if the device has protection.
     */
    boolean isDeviceLocked();

    /**
     * This is a separate query from isDeviceLocked, because a device can have a PIN or pattern
     * with no biometric enrolled.
     */
    boolean isBiometricsEnrolled();

    boolean isDeviceSupported();

    /**
     * Checks if Bluetooth is enabled on the device.
     *
     * @return if Bluetooth is enabled.
     */
    boolean isBluetoothEnabled();

    /**
     * @return {@link SdkFeatureState}s that have transitioned from one state to another.
     */
    @NonNull
    Observable<Collection<SdkFeatureState>> featureStatesChanged();

    /**
     * @return the current states for all Mobile Access-related features.
     */
    @NonNull
    Collection<SdkFeatureState> getFeatureStates();

    /**
     * @return {@link MobileAccessState}s that have transitioned from one state to another.
     */
    @NonNull
    Observable<Collection<MobileAccessState>> mobileAccessStatesChanged();

    /**
     * @return the current Mobile Access states.
     */
    @NonNull
    Collection<MobileAccessState> getMobileAccessStates();

    /**
     * @return if a notification is needed for the user to launch the app for two factor authentication for the given connection type.
     */
    boolean needNotificationToLaunchForTwoFactor(@NonNull ConnectionType connectionType);

    /**
     * @return a RxSubscription for a broadcast.
     */
    @NonNull
    Subscription addBroadcastReceiver(@NonNull String action, @NonNull Action2<Context,Intent> receiver);

    /**
     * These are point-in-time queries. Only feature states and Mobile Access states offer change
     * observables, so anything else must be queried again to see changes.
     */
    boolean isScreenOn();

    boolean isLocationEnabled();

    boolean isLocationPermissionsEnabled();

    boolean isBackgroundLocationPermissionsEnabled();

    /**
     * Scanning availability, scanning permission and connect permission are separate checks.
     * Passing one says nothing about the others.
     */
    boolean isBluetoothScanningAvailable();

    boolean isBluetoothScanningPermissionsEnabled();

    boolean isBluetoothConnectPermissionsEnabled();
}
