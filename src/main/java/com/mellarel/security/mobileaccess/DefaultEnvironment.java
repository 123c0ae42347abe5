/*
 * Answers device-readiness questions for mobile access by querying Android system services,
 * runtime permissions and the injected services, and turns the answers into lists of error and
 * warning states. getMobileAccessStates runs every hardware, permission and credential check in a
 * fixed order, and isBluetoothScanningAvailable scans that list for blocking states. The two
 * change streams hold no state of their own: they merge system broadcasts, foreground-entry
 * re-checks and service change streams into bare ticks, recompute the whole list on each tick,
 * drop repeats and deliver on the main thread. Feature states follow the same pattern, gated by
 * the enabled-feature set fixed at construction.
 */
package com.mellarel.security.mobileaccess;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.view.Display;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.Subscriptions;

class DefaultEnvironment implements Environment {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultEnvironment.class);

    private final @NonNull
    Context mContext;
    private final @NonNull
    NfcStatus mNfcStatus;
    private final @NonNull
    FidoService mFidoService;
    private final @NonNull
    ActivityMonitoringService mActivityMonitoringService;
    private final @NonNull
    UpdatesService mUpdatesService;
    private final @NonNull
    NotificationService mNotificationService;
    /**
     * Features switched on for this instance; an empty set suppresses the cloud-connection error,
     * and leaving out NOTIFICATIONS turns off both the notification check and its foreground
     * re-check stream.
     */
    private final @NonNull
    EnumSet<SdkFeature> mEnabledFeatures;

    DefaultEnvironment(@NonNull Context context,
                       @NonNull NfcStatus nfcStatus,
                       @NonNull FidoService fidoService,
                       @NonNull ActivityMonitoringService activityMonitoringService,
                       @NonNull UpdatesService updatesService,
                       @NonNull NotificationService notificationService,
                       @NonNull EnumSet<SdkFeature> enabledFeatures) {
        mContext = context;
        mNfcStatus = nfcStatus;
        mFidoService = fidoService;
        mActivityMonitoringService = activityMonitoringService;
        mUpdatesService = updatesService;
        mNotificationService = notificationService;
        mEnabledFeatures = enabledFeatures;
    }

    @Override
    public boolean isBluetoothScanningAvailable() {
        // Any one blocking state makes scanning unavailable. Location warnings, NFC states and the
        // background-location error are not in this list, so on API 31+ a disabled location
        // service or missing location permission does not by itself block scanning.
        for (MobileAccessState state : getMobileAccessStates()) {
            switch (state) {
                case ERROR_UNSUPPORTED_OS_VERSION:
                case ERROR_NO_CREDENTIALS:
                case ERROR_NO_BLE_FEATURE:
                case BLE_ERROR_LOCATION_SERVICE_DISABLED:
                case BLE_ERROR_NO_LOCATION_PERMISSION:
                case BLE_ERROR_DISABLED:
                case BLE_ERROR_NO_BLUETOOTH_SCAN_PERMISSION:
                case BLE_ERROR_NO_BLUETOOTH_CONNECT_PERMISSION:
                    return false;
            }
        }

        // With no blocking state, scanning is allowed unconditionally before API 29; from API 29
        // it also needs either an active activity or background location that is not denied, so an
        // app in the background without that permission gets false.
        return (Build.VERSION.SDK_INT < 29)
                || mActivityMonitoringService.hasActiveActivity()
                || mContext.checkSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PERMISSION_DENIED;
    }

    @Override
    public boolean isBluetoothEnabled() {
        BluetoothManager systemService = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Throws NullPointerException when the system offers no Bluetooth service, while a null
        // adapter (no Bluetooth hardware) yields false instead.
        Objects.requireNonNull(systemService);
        BluetoothAdapter bluetoothAdapter = systemService.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    @Override
    public boolean isNfcCapable() {
        return mNfcStatus.isNfcCapable();
    }

    @Override
    public boolean isNfcCapableAndEnabled() {
        return mNfcStatus.isNfcCapableAndEnabled();
    }

    @Override
    public boolean isDeviceSupported() {
        // Support means the package manager reports Bluetooth Low Energy; a false result becomes
        // ERROR_NO_BLE_FEATURE.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public boolean isBiometricsEnrolled() {
        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(mContext);
        // False when there is no fingerprint hardware or no fingerprint is enrolled; other
        // biometric kinds are not consulted.
        return fingerprintManagerCompat.isHardwareDetected() && fingerprintManagerCompat.hasEnrolledFingerprints();
    }

    @Override
    public @NonNull
    Collection<MobileAccessState> getMobileAccessStates() {
        // Each check appends at most one state, always in this order, so the same device
        // conditions give equal lists; mobileAccessStatesChanged relies on that when comparing
        // lists with equals. An empty list means nothing is wrong.
        List<MobileAccessState> errorStates = new ArrayList<>();

        if (!isDeviceSupported())
            errorStates.add(MobileAccessState.ERROR_NO_BLE_FEATURE);

        if (!isVersionCorrect())
            errorStates.add(MobileAccessState.ERROR_UNSUPPORTED_OS_VERSION);

        if (!mFidoService.hasCredentials())
            errorStates.add(MobileAccessState.ERROR_NO_CREDENTIALS);

        // Up to API 30 a missing location service or permission is reported as a BLE error; from
        // API 31 it becomes a warning, which isBluetoothScanningAvailable does not treat as
        // blocking.
        boolean asErrors = Build.VERSION.SDK_INT <= 30;

        if (!isLocationEnabled()) {
            if (asErrors)
                errorStates.add(MobileAccessState.BLE_ERROR_LOCATION_SERVICE_DISABLED);
            else
                errorStates.add(MobileAccessState.BLE_WARNING_LOCATION_SERVICE_DISABLED);
        }
        if (!isLocationPermissionsEnabled()) {
            if (asErrors)
                errorStates.add(MobileAccessState.BLE_ERROR_NO_LOCATION_PERMISSION);
            else
                errorStates.add(MobileAccessState.BLE_WARNING_NO_LOCATION_PERMISSION);
        }
        // isBackgroundLocationPermissionsEnabled answers true while foreground location is
        // missing, so this error only appears once foreground location is granted and never
        // alongside the missing-location entry.
        if (!isBackgroundLocationPermissionsEnabled())
            errorStates.add(MobileAccessState.BLE_ERROR_NO_BACKGROUND_LOCATION_PERMISSION);

        if (!isBluetoothEnabled())
            errorStates.add(MobileAccessState.BLE_ERROR_DISABLED);

        // NO_NFC_FEATURE and NFC_ERROR_DISABLED exclude each other, because the disabled check
        // runs only on NFC-capable devices.
        if (!isNfcCapable())
            errorStates.add(MobileAccessState.NO_NFC_FEATURE);

        if (isNfcCapable() && !isNfcCapableAndEnabled())
            errorStates.add(MobileAccessState.NFC_ERROR_DISABLED);

        if (!isBluetoothScanningPermissionsEnabled())
            errorStates.add(MobileAccessState.BLE_ERROR_NO_BLUETOOTH_SCAN_PERMISSION);

        if (!isBluetoothConnectPermissionsEnabled())
            errorStates.add(MobileAccessState.BLE_ERROR_NO_BLUETOOTH_CONNECT_PERMISSION);

        return errorStates;
    }

    @Override
    public @NonNull
    Observable<Collection<MobileAccessState>> mobileAccessStatesChanged() {
        // Each subscriber registers its own receiver for location provider, Bluetooth adapter and
        // NFC adapter changes, and unsubscribing unregisters it. The intents serve only as
        // triggers; their contents are never read.
        Observable<Intent> receiver = Observable.unsafeCreate(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(Subscriber<? super Intent> observer) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        observer.onNext(intent);
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
                mContext.registerReceiver(receiver, filter);

                observer.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        mContext.unregisterReceiver(receiver);
                    }
                }));

            }
        });
        // Permission changes have no broadcast here, so each permission is re-read whenever the
        // app enters the foreground, and distinctUntilChanged lets through only an answer that
        // differs from the last one.
        Observable<Boolean> isLocationPermissionsEnabled = mActivityMonitoringService.applicationEnteredForeground()
                .map(new Func1<Activity, Boolean>() {
                    @Override
                    public Boolean call(Activity activity) {
                        return isLocationPermissionsEnabled();
                    }
                })
                .distinctUntilChanged();
        Observable<Boolean> isBackgroundLocationPermissionsEnabled = mActivityMonitoringService.applicationEnteredForeground()
                .map(new Func1<Activity, Boolean>() {
                    @Override
                    public Boolean call(Activity activity) {
                        return isBackgroundLocationPermissionsEnabled();
                    }
                })
                .distinctUntilChanged();
        Observable<Boolean> isBluetoothScanningPermissionsEnabled = mActivityMonitoringService.applicationEnteredForeground()
                .map(new Func1<Activity, Boolean>() {
                    @Override
                    public Boolean call(Activity activity) {
                        return isBluetoothScanningPermissionsEnabled();
                    }
                })
                .distinctUntilChanged();

        // toZeroes erases the differing element types so the streams can be merged; every tick
        // recomputes the full state list, the comparator drops a list equal to the previous one,
        // and results are delivered through the scheduler wrapped around
        // AndroidMainThreadScheduler.
        return Observable.merge(
                toZeroes(mFidoService.credentialAvailabilityChanged()),
                toZeroes(receiver),
                toZeroes(isLocationPermissionsEnabled),
                toZeroes(isBackgroundLocationPermissionsEnabled),
                toZeroes(isBluetoothScanningPermissionsEnabled)
        ).map(new Func1<Integer, Collection<MobileAccessState>>() {
            @Override
            public Collection<MobileAccessState> call(Integer intent) {
                return getMobileAccessStates();
            }
        }).distinctUntilChanged(new Func2<Collection<MobileAccessState>, Collection<MobileAccessState>, Boolean>() {
            @Override
            public Boolean call(Collection<MobileAccessState> previousState, Collection<MobileAccessState> currentState) {
                return previousState.equals(currentState);
            }
        }).observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()));
    }

    @Override
    public @NonNull
    Collection<SdkFeatureState> getFeatureStates() {
        List<SdkFeatureState> errorStates = new ArrayList<>();

        // A cloud connection error only counts when at least one feature is enabled; with an empty
        // set this method always returns an empty list.
        if (!mEnabledFeatures.isEmpty() && mUpdatesService.hasCloudConnectionError()) {
            errorStates.add(SdkFeatureState.ERROR_CLOUD_CONNECTION_FAILED);
        }
        if (mEnabledFeatures.contains(SdkFeature.NOTIFICATIONS) && !mNotificationService.isNotificationsEnabled()) {
            errorStates.add(SdkFeatureState.ERROR_NOTIFICATIONS_DISABLED);
        }

        return errorStates;
    }

    @Override
    public @NonNull
    Observable<Collection<SdkFeatureState>> featureStatesChanged() {
        // Without the NOTIFICATIONS feature this stays an empty stream, which completes at once
        // and leaves the merge driven by cloud-connection changes alone.
        Observable<Boolean> notificationsState = Observable.empty();
        if (mEnabledFeatures.contains(SdkFeature.NOTIFICATIONS)) {
            notificationsState = mActivityMonitoringService.applicationEnteredForeground()
                    .map(new Func1<Activity, Boolean>() {
                        @Override
                        public Boolean call(Activity activity) {
                            return mNotificationService.isNotificationsEnabled();
                        }
                    })
                    .distinctUntilChanged();
        }
        return Observable.merge(
                toZeroes(mUpdatesService.cloudConnectionErrorStateChanged()),
                toZeroes(notificationsState)
        ).map(new Func1<Integer, Collection<SdkFeatureState>>() {
            @Override
            public Collection<SdkFeatureState> call(Integer intent) {
                return getFeatureStates();
            }
        }).distinctUntilChanged(new Func2<Collection<SdkFeatureState>, Collection<SdkFeatureState>, Boolean>() {
            @Override
            public Boolean call(Collection<SdkFeatureState> previousState, Collection<SdkFeatureState> currentState) {
                return previousState.equals(currentState);
            }
        }).observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()));
    }

    /**
     * Maps every item to 0 so unrelated streams share one type; only the arrival of an item
     * matters, since the merged stream recomputes states on each one.
     */
    private static <T> Observable<Integer> toZeroes(Observable<T> source) {
        return source.map(new Func1<T, Integer>() {
            @Override
            public Integer call(T intent) {
                return 0;
            }
        });
    }

    @Override
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Objects.requireNonNull(locationManager);
        // Either the network or the GPS provider being on is enough; the requireNonNull above
        // throws when the location service is absent.
        return !isLocationRequired() ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean isLocationPermissionsEnabled() {
        // From API 29 fine location is required; earlier versions accept coarse location.
        if (Build.VERSION.SDK_INT >= 29) {
            return !isLocationRequired() || ContextCompat.checkSelfPermission(mContext,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED;
        } else {
            return !isLocationRequired() || ContextCompat.checkSelfPermission(mContext,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED;
        }
    }

    @Override
    public boolean isBackgroundLocationPermissionsEnabled() {
        // True before API 29, where ACCESS_BACKGROUND_LOCATION does not exist, and also true while
        // foreground location is missing so only that problem gets reported; otherwise the
        // background permission must be granted.
        return !isBackgroundLocationRequired() || !isLocationPermissionsEnabled() || ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PERMISSION_GRANTED;
    }

    @Override
    public boolean isBluetoothScanningPermissionsEnabled() {
        // Before API 31 this permission is not required and the method returns true.
        return !isBluetoothScanningPermissionRequired() || ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.BLUETOOTH_SCAN) == PERMISSION_GRANTED;
    }

    @Override
    public boolean isBluetoothConnectPermissionsEnabled() {
        // Same rule as the scan permission: only API 31 and newer check BLUETOOTH_CONNECT.
        return !isBluetoothConnectPermissionsRequired() || ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.BLUETOOTH_CONNECT) == PERMISSION_GRANTED;
    }

    @Override
    public boolean isDeviceLocked() {
        KeyguardManager systemService = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        Objects.requireNonNull(systemService);
        // True while the keyguard restricts input, that is while the lock screen is showing.
        return systemService.inKeyguardRestrictedInputMode();
    }

    @Override
    public boolean needNotificationToLaunchForTwoFactor(@NonNull ConnectionType connectionType) {
        // For NFC, and on any device before API 29, a notification is needed only when locked; on
        // API 29+ other connection types also need one whenever no activity is active, e.g.
        // unlocked with the app in the background gives true.
        if (Build.VERSION.SDK_INT >= 29 && connectionType != ConnectionType.NFC) {
            return isDeviceLocked() || !mActivityMonitoringService.hasActiveActivity();
        } else {
            return isDeviceLocked();
        }
    }

    @Override
    public boolean isScreenOn() {
        DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        // Any display in a state other than STATE_OFF counts, so doze states count as on; with no
        // displays the result is false.
        for (Display display : dm.getDisplays()) {
            if (display.getState() != Display.STATE_OFF) {
                return true;
            }
        }
        return false;
    }

    @Override
    public @NonNull
    Subscription addBroadcastReceiver(@NonNull final String intentFilter, @NonNull final Action2<Context, Intent> listener) {
        // Each call registers a new receiver for a single action; the caller owns the returned
        // Subscription and must unsubscribe it to unregister the receiver.
        final Context c = mContext;
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.call(context, intent);
            }
        };
        c.registerReceiver(receiver, new IntentFilter(intentFilter));

        return Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // A RuntimeException from unregistering, such as the IllegalArgumentException for
                // a receiver that is no longer registered, is logged rather than thrown out of
                // unsubscribe.
                try {
                    c.unregisterReceiver(receiver);
                } catch (RuntimeException e) {
                    LOG.warn("unregisterReceiver error", e);
                }
            }
        });
    }

    private boolean isVersionCorrect() {
        return true;
    }

    private boolean isLocationRequired() {
        return true;
    }

    /**
     * ACCESS_BACKGROUND_LOCATION exists from API 29, so earlier versions skip the background
     * check.
     */
    private boolean isBackgroundLocationRequired() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /**
     * The annotation tells lint that a true result means API 31 or newer, so permissions
     * introduced there may be checked behind it.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
    private boolean isBluetoothScanningPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
    private boolean isBluetoothConnectPermissionsRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
