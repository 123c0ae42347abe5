/*
 * Scans for reader advertisements and opens GATT connections to chosen peripherals. scan() builds
 * a BluetoothScanner, stamps each advertisement with the current sensitivity value, then keeps
 * mobile-reader service advertisements, plus reader advertisements for a registered facility that
 * are in range. connectTo() creates a DefaultBluetoothConnection on the main thread, watches its
 * state changes to emit it once Connected or fail on Disconnected, and starts connecting only
 * after those subscriptions are in place. mBluetoothConnectionSensitivity is shared state, read as
 * each advertisement arrives.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

class DefaultBluetoothService implements BluetoothService
{
    private static final Logger LOG = LoggerFactory.getLogger(DefaultBluetoothService.class);

    @NonNull private final Context mContext;
    @NonNull private final Environment mEnvironment;
    /**
     * Read at emission time inside scan(), so a change applies to advertisements arriving
     * afterwards, even in a scan already running.
     */
    private BluetoothConnectionSensitivity mBluetoothConnectionSensitivity = BluetoothConnectionSensitivity.NORMAL;

    DefaultBluetoothService(@NonNull Context context, @NonNull Environment environment)
    {
        mContext = context;
        mEnvironment = environment;
    }

    @Override
    public void setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity sensitivity)
    {
        mBluetoothConnectionSensitivity = sensitivity;
    }

    @NonNull
    @Override
    public Observable<BluetoothAdvertisement> scan(@NonNull final int[] registeredFacilityIds, BluetoothScanMode scanMode)
    {
        // A new scanner is built per call; registeredFacilityIds is also the array the filter
        // below checks facility ids against.
        return new BluetoothScanner(mContext, mEnvironment, registeredFacilityIds)
                .scan(scanMode)
                .doOnNext(new Action1<BluetoothAdvertisement>()
                {
                    @Override public void call(BluetoothAdvertisement b)
                    {
                        // Runs before the filter, so every advertisement, kept or dropped, carries
                        // the sensitivity value.
                        b.setSensitivity(mBluetoothConnectionSensitivity.getValue());
                    }
                })
                .filter(new Func1<BluetoothAdvertisement, Boolean>()
                {
                    @Override public Boolean call(BluetoothAdvertisement b)
                    {
                        // Mobile reader service advertisements pass without any facility or range
                        // check.
                        if (Util.isMobileReaderServiceUuid(b.getServiceUUID())) return true;

                        BluetoothAdvertisement.BluetoothReaderParameters p = b.getBluetoothReaderParameters();
                        if (p == null) return false;

                        // Both the facility match and the range test must hold: facility 7 with
                        // ids {3, 7} still has to pass the range check.
                        return ArrayUtils.contains(registeredFacilityIds, p.getFacilityId()) && isAdvertisementWithinDiscoveryRange(b);
                    }
                });
    }

    private boolean isAdvertisementWithinDiscoveryRange(BluetoothAdvertisement bluetoothAdvertisement)
    {
        BluetoothAdvertisement.BluetoothReaderParameters parameters = bluetoothAdvertisement.getBluetoothReaderParameters();
        if (parameters == null) {
            return false;
        }

        // In range when path loss is at or below either threshold: path loss 70 with manual 65 and
        // auto 75 passes through the auto threshold, while 80 against both fails.
        if (bluetoothAdvertisement.getPathLoss() <= bluetoothAdvertisement.getBluetoothReaderParameters().getManualConnectPathLoss() ||
            bluetoothAdvertisement.getPathLoss() <= bluetoothAdvertisement.getBluetoothReaderParameters().getAutoConnectPathLoss()) {
            return true;
        }

        return false;
    }

    @NonNull
    @Override
    public Observable<BluetoothConnection> connectTo(@NonNull final PeripheralHandle peripheral,
                                                     @NonNull final AssociatedConnectionData connectionData)
    {
        // Emits the connection once it reaches Connected, then completes; Disconnected before that
        // becomes an error. The state subscription is tied to the subscriber, so unsubscribing
        // drops it, and a connection not yet emitted is closed.
        return Observable.unsafeCreate(new Observable.OnSubscribe<BluetoothConnection>()
        {
            @Override public void call(final Subscriber<? super BluetoothConnection> subscriber)
            {
                new Handler(mContext.getMainLooper()).post(new Runnable()
                {
                    @Override public void run()
                    {
                        LOG.debug("Connecting to '" + peripheral.getName() + "'");
                        final DefaultBluetoothConnection gatt = new DefaultBluetoothConnection(mContext,
                                peripheral.getPeripheral(),
                                connectionData);

                        // A one-element array so the anonymous classes can share and update the
                        // flag.
                        final boolean[] emitted = {false};
                        // Added to the subscriber so unsubscribing stops this listener; states are
                        // observed on the main-thread scheduler.
                        subscriber.add(gatt.getBluetoothStateChanges()
                                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                                .subscribe(new Action1<BluetoothConnection.State>()
                                {
                                    @Override public void call(BluetoothConnection.State state)
                                    {
                                        if (state == BluetoothConnection.State.Connected)
                                        {
                                            emitted[0] = true;
                                            subscriber.onNext(gatt);
                                            subscriber.onCompleted();
                                        }
                                        else if (state == BluetoothConnection.State.Disconnected)
                                        {
                                            // emitted stays false here, so the cleanup below still
                                            // waits for a Connected state before closing.
                                            subscriber.onError(new BluetoothError("disconnected"));
                                        }
                                    }
                                }));
                        // Unsubscribed before the connection was emitted, e.g. on the connect
                        // timeout: close() does nothing before Connected, so it waits for that.
                        subscriber.add(Subscriptions.create(new Action0()
                        {
                            @Override public void call()
                            {
                                if (emitted[0]) return;
                                // Starting with the current state means an already-Connected
                                // connection is closed at once; otherwise it closes on the first
                                // Connected state, and takeFirst ends that subscription.
                                gatt.getBluetoothStateChanges().startWith(gatt.getState())
                                        .takeFirst(new Func1<BluetoothConnection.State, Boolean>()
                                        {
                                            @Override public Boolean call(BluetoothConnection.State state)
                                            {
                                                return state == BluetoothConnection.State.Connected;
                                            }
                                        })
                                        .subscribe(new Action1<BluetoothConnection.State>()
                                        {
                                            @Override public void call(BluetoothConnection.State state)
                                            {
                                                gatt.close();
                                            }
                                        });
                            }
                        }));
                        // Connecting last means both subscriptions exist before any state is
                        // published, since the PublishSubject does not replay earlier states.
                        gatt.connect();
                    }
                });
            }
        });
    }
}
