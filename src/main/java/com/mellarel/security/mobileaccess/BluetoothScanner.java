/*
 * Scans for Bluetooth LE advertisements and emits each as a BluetoothAdvertisement through an
 * RxJava Observable. A scan is filtered to the door service UUID plus one service UUID per
 * registered facility id, and the platform scan starts only when the Observable is subscribed and
 * stops when it is unsubscribed. While subscribed it also watches mobile access state changes and
 * fails the stream once the Environment reports scanning unavailable. The listener form subscribes
 * on the caller's behalf and keeps the subscription so stopScan can end it.
 */
package com.mellarel.security.mobileaccess;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

@SuppressLint("MissingPermission")
class BluetoothScanner implements BluetoothAdvertisementScanner {

    @NonNull
    private static final Logger LOG = LoggerFactory.getLogger(BluetoothScanner.class);

    @Nullable
    private final BluetoothAdapter mBluetoothAdapter;

    @NonNull
    private final Environment mEnvironment;

    /**
     * Set only in the constructor; each id becomes one extra scan filter in every scan started
     * later.
     */
    @NonNull
    private int[] mRegisteredFacilityIds;

    /**
     * The scans started with scan(mode, listener), so stopScan can end them.
     */
    @NonNull
    private final CompositeSubscription mListenerScans = new CompositeSubscription();

    BluetoothScanner(@NonNull Context context, @NonNull Environment environment, @NonNull int[] registeredFacilityIds) {
        mEnvironment = environment;
        // The adapter is looked up once here; scans reach the LE scanner through it each time they
        // start or stop.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mRegisteredFacilityIds = registeredFacilityIds;
    }

    @Override
    public void scan(BluetoothScanMode mode, final BluetoothAdvertisementListener listener) {
        // Every listener scan is kept in the composite with no per-listener handle, so stopScan
        // ends all of them together.
        mListenerScans.add(scan(mode).subscribe(new NextErrorSubscriber<BluetoothAdvertisement>() {
            @Override
            public void onError(Throwable e) {
                listener.onBluetoothAdvertisementError(e);
            }

            @Override
            public void onNext(BluetoothAdvertisement bluetoothAdvertisement) {
                listener.onBluetoothAdvertisement(bluetoothAdvertisement);
            }
        }));
    }

    @Override
    public void stopScan() {
        // clear() unsubscribes every held scan but leaves the composite usable, so later
        // scan(mode, listener) calls still register.
        mListenerScans.clear();
    }

    /**
     * Scans for Bluetooth beacons
     *
     * @param mode Indicates how often to scan for beacons
     * @return Continuously scans emitting detected beacons; never emits for {@link BluetoothScanMode#BACKGROUND_SCREEN_ON}
     */
    public Observable<BluetoothAdvertisement> scan(BluetoothScanMode mode) {

        // No platform scan is started for this mode; the stream neither emits, errors nor
        // completes.
        if (mode.equals(BluetoothScanMode.BACKGROUND_SCREEN_ON)) {
            return Observable.never();
        }

        // Checked when scan is called; later loss of availability is caught by the state
        // subscription set up on subscribe.
        if (!mEnvironment.isBluetoothScanningAvailable()) {
            return Observable.error(new BluetoothScannerException("Unable to start scanning due to BLE scanning being unavailable"));
        }

        // Nothing starts yet: each subscriber of the returned Observable runs its own platform
        // scan with its own callback.
        return startScanForLollipopAndAbove(mode, mRegisteredFacilityIds);
    }

    @SuppressLint("Assert")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    private Observable<BluetoothAdvertisement> startScanForLollipopAndAbove(final BluetoothScanMode scanMode, final int[] registeredFacilityIds) {
        return Observable.create(new Observable.OnSubscribe<BluetoothAdvertisement>() {
            @Override
            public void call(final Subscriber<? super BluetoothAdvertisement> subscriber) {
                // Cancel the scan if bluetooth stops working
                final Subscription accessStateSubscription = mEnvironment.mobileAccessStatesChanged().subscribe(new Action1<Collection<MobileAccessState>>() {
                    @Override
                    public void call(Collection<MobileAccessState> mobileAccessState) {
                        // The environment is re-queried rather than the emitted states inspected;
                        // the states only feed the message, e.g. states A and B give "(states: A,
                        // B)".
                        if (!mEnvironment.isBluetoothScanningAvailable()) {
                            ArrayList<String> states = new ArrayList<>(mobileAccessState.size());
                            for (MobileAccessState state : mobileAccessState) {
                                states.add(state.name());
                            }
                            String reason = TextUtils.join(", ", states);
                            // On the usual subscribe() path this error unsubscribes the
                            // subscriber, which runs the teardown added below and stops the scan.
                            subscriber.onError(new BluetoothScannerException("Bluetooth became unavailable (states: " + reason + ")"));
                        }
                    }
                });

                final ScanCallback scanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, final ScanResult result) {
                        // Each result, including repeats from the same device, becomes a fresh
                        // advertisement; no de-duplication happens here.
                        DefaultBluetoothPeripheral default_peripheral = new DefaultBluetoothPeripheral(result.getDevice());
                        BluetoothAdvertisement advertisement = new BluetoothAdvertisement(default_peripheral, result, 0);
                        subscriber.onNext(advertisement);
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        // errorCode is the platform ScanCallback failure code, passed on only
                        // inside the message.
                        subscriber.onError(new BluetoothScannerException("Scan failed with error (code: " + errorCode + ")"));
                    }
                };

                List<ScanFilter> filters = new ArrayList<>();
                // Filters are alternatives: a result is reported if it matches any one. With
                // facility ids {7, 12} the list holds three filters.
                ScanFilter doorFilter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(Util.DOOR_SERVICE_UUID)).build();
                filters.add(doorFilter);
                for (int id : registeredFacilityIds) {
                    UUID serviceUuid = Util.mobileReaderServiceUuid(id);

                    ScanFilter filter = new ScanFilter.Builder()
                            .setServiceUuid(new ParcelUuid(serviceUuid)).build();
                    filters.add(filter);
                }

                // The enum's number is handed straight to the platform, so it must equal a
                // ScanSettings scan-mode constant.
                ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(scanMode.getValue()).build();

                LOG.info("Scanning started");
                // The teardown is registered only after startScan, so it always has a started
                // callback to stop.
                mBluetoothAdapter.getBluetoothLeScanner().startScan(filters, scanSettings, scanCallback);

                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        // getBluetoothLeScanner returns null while Bluetooth is off; the check
                        // avoids calling stopScan on nothing.
                        if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                            LOG.info("Scanning stopped");
                            mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                        }
                        // Runs whether or not the scanner was reachable, so the state listener
                        // never outlives the scan.
                        accessStateSubscription.unsubscribe();
                    }
                }));
            }
        });
    }
}
