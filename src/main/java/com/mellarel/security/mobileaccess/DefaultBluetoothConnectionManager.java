/*
 * Drives Bluetooth reader discovery and access attempts through a state machine. The transitions,
 * wired up in the constructor, move from Idle through foreground or background scanning to
 * Connecting, EnablingNotifications and Connected, and every attempt leaves through Disconnected.
 * Scan advertisements fill a map of peripheral handles keyed by peripheral id, which a main-looper
 * sweep expires. Close, valid advertisements start an automatic connection through
 * connectToDevice. Screen, app-visibility, facility-id and access-state listeners call enable,
 * internalDisable and triggerScanBasedOnScreenState to switch scan modes. Each stage keeps its
 * work in a serial subscription, so setting a new one cancels the previous, and outcomes go out
 * through the broadcast service.
 */
package com.mellarel.security.mobileaccess;

import com.dalteza.fusionapplication.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.fidoauthenticators.FidoUAFErrorCode;
import com.mellarel.security.fidoauthenticators.FidoUAFException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Most callbacks assert the main thread through Util.verifyMainThread before touching the handle
 * map, the current transaction or the state machine, and these fields carry no locking.
 */
class DefaultBluetoothConnectionManager implements BluetoothConnectionManager {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultBluetoothConnectionManager.class);

    @NonNull private final Context mContext;
    @NonNull private final ActivityMonitoringService mActivityMonitoringService;
    @NonNull private final BluetoothService mBluetoothService;
    @NonNull private final FidoService mFidoService;
    @NonNull private final NotificationScheduler mNotificationScheduler;
    @NonNull private final Environment mEnvironment;
    @NonNull private final BackgroundBroadcastService mBroadcastService;
    @NonNull private final ApplicationState mApplicationState;
    /**
     * Handed unchanged to every AuthenticationProcess created in the Connected transition; this
     * class does not interpret it.
     */
    private final int mRelayAttackTolerance;

    /**
     * Disconnected is reachable from every state except Idle and itself, and Idle is reachable
     * only from Disconnected through Stop.
     */
    public enum State {
        Idle,
        ScanningForeground,
        ScanningBackground,
        Connecting,
        EnablingNotifications,
        Connected,
        Disconnected,
    }

    /**
     * AttemptConnection, EnableNotifications, NotificationsEnabled and Disconnect carry a payload
     * (transaction, connection, connection, DisconnectReason), and their handlers throw FatalError
     * when the payload has another type.
     */
    public enum Event {
        Stop,
        ScanForeground,
        ScanBackground,
        AttemptConnection,
        EnableNotifications,
        NotificationsEnabled,
        Disconnect
    }

    /**
     * Starts in Idle; its transitions and handlers are registered only at the end of the
     * constructor.
     */
    private final BluetoothStateMachine mStateMachine = new BluetoothStateMachine(State.Idle);

    // The connection attempt currently in progress, if any.
    @Nullable private BluetoothConnectionTransaction mCurrentTransaction = null;

    // Maps PeripheralHandle instances as they appear from the scan list.
    @NonNull private final HashMap<String, PeripheralHandle> mPeripheralHandles = new HashMap<>();

    // For all reusable subscriptions
    private final SerialSubscription mReusableSubscription = new SerialSubscription();
    // This subscription is for the subscription to the state changes of the connected Bluetooth peripheral
    private final SerialSubscription mBluetoothStateSubscription = new SerialSubscription();
    // This subscription is for the disconnect of the connected Bluetooth peripheral
    private final SerialSubscription mDisconnectedSubscription = new SerialSubscription();
    // These subscriptions are active at all times
    private final CompositeSubscription mLifetimeSubscriptions = new CompositeSubscription();
    // Periodically restarts the background scan.
    private final SerialSubscription mBackgroundScanRestartSubscription = new SerialSubscription();
    // Scan subscription
    private final SerialSubscription mBluetoothScanSubscription = new SerialSubscription();
    // Subscription for the transition between foreground and background scan
    private final SerialSubscription mToBackgroundTimerSubscription = new SerialSubscription();

    /* Start reader expiry management */
    private static final long EXPIRED_DEVICE_SWEEP_INTERVAL_MILLISECONDS = 3000;
    /**
     * A handle whose last update is older than this is dropped by the sweep. With the 3000 ms
     * sweep, a reader last refreshed at t=0 survives the tick at 3000 (age 3000) and is removed at
     * 6000 (age 6000 > 5000), so a silent reader disappears 5 to 8 seconds after its last refresh.
     */
    private static final long EXPIRED_DEVICE_TIMEOUT_MILLISECONDS = 5000;
    /**
     * Posts the expiry sweep on the main looper, the thread the scan callbacks assert, so the
     * sweep and the scan callbacks touch mPeripheralHandles from one thread.
     */
    private final Handler mMainLooperHandler = new Handler(Looper.getMainLooper());
    /**
     * Prevents a second sweep chain: startReaderExpiryTimer posts only while this is false, and
     * stopReaderExpiryTimer clears it after removing the pending tick.
     */
    private boolean mReaderExpiryTimerEnabled = false;
    /**
     * Sweep tick: removes handles that were not refreshed within
     * EXPIRED_DEVICE_TIMEOUT_MILLISECONDS and announces each one as unavailable. It reposts itself
     * whenever the map was non-empty at the start of the tick. A tick that finds the map empty
     * stops the timer and clears the enabled flag, so the next new reader can start it again.
     */
    private final Runnable readerTimerTickHandler = new Runnable() {
        @Override
        public void run() {
            Util.verifyMainThread();

            long now = System.currentTimeMillis();

            int entrySetSize = mPeripheralHandles.size();
            // The entries are copied into an array first, because removing keys while iterating
            // the HashMap's entry set would make its fail-fast iterator throw
            // ConcurrentModificationException.
            final HashMap.Entry[] mapEntries = new HashMap.Entry[entrySetSize];
            mPeripheralHandles.entrySet().toArray(mapEntries);

            if (entrySetSize > 0) {
                for (int i = 0; i < entrySetSize; ++i) {
                    final HashMap.Entry<String, PeripheralHandle> entry = mapEntries[i];
                    final String key = entry.getKey();
                    final PeripheralHandle handle = entry.getValue();
                    // scan() refreshes this timestamp only when it broadcasts a reader update,
                    // which happens at most once per ADVERTISEMENT_UPDATE_UI milliseconds.
                    final long lastUpdatedTime = handle.getLastUpdatedTime();
                    if (now - lastUpdatedTime > EXPIRED_DEVICE_TIMEOUT_MILLISECONDS) {
                        mPeripheralHandles.remove(key);
                        mBroadcastService.broadcastReaderUnavailable(new DefaultReader(
                                handle));
                    }
                }

                // Reposted even if this tick removed every entry; the following tick then sees an
                // empty map and stops the timer.
                mMainLooperHandler.postDelayed(readerTimerTickHandler,
                        EXPIRED_DEVICE_SWEEP_INTERVAL_MILLISECONDS);
            } else {
                stopReaderExpiryTimer();
            }
        }
    };

    /**
     * Set true in triggerScanBasedOnScreenState when a scan is started from Idle or Disconnected,
     * and false in internalDisable. It is not derived from the current state machine state.
     */
    private boolean mIsEnabled;

    /**
     * Read by the screen, app-visibility and restart listeners each time they fire, so a change
     * takes effect at their next call.
     */
    @NonNull private BluetoothScanMode mScanMode = BluetoothScanMode.FOREGROUND_ONLY;

    /**
     * Started when background scanning is possible and stopped otherwise; it receives the
     * foreground notification built in the constructor when a channel id is given.
     */
    @NonNull private final BleServiceWrapper mBleServiceWrapper;

    private @Nullable Subscription mDeviceUnlockedReceiverSubscription;

    /**
     * Records the caller's request: enable sets it and disable clears it. The app-foreground and
     * access-state listeners resume scanning only while it is true, and internalDisable leaves it
     * untouched, so a later return to the foreground can resume.
     */
    private boolean mShouldBeEnabled = false;
    /**
     * Passed to every scan; replaced by the registeredFacilityIdsChanged listener, which then
     * restarts an enabled scan so the new ids take effect.
     */
    @NonNull  private int[] mRegisteredFacilityIds;

    /**
     * Stores the collaborators, follows facility-id changes and attaches the optional foreground
     * notification. It registers the screen, app-visibility and access-state listeners in
     * mLifetimeSubscriptions, which dispose releases, and finally defines every state transition.
     */
    @SuppressLint("DefaultLocale")
    DefaultBluetoothConnectionManager(
            @NonNull Context context,
            @NonNull ActivityMonitoringService activityMonitoringService,
            @NonNull BluetoothService bluetoothService,
            @NonNull FidoService fidoService,
            @NonNull MobileCredentialService mobileCredentialService,
            @NonNull NotificationScheduler notificationScheduler,
            @NonNull Environment environment,
            @NonNull BackgroundBroadcastService broadcastService,
            @NonNull ApplicationState applicationState,
            @Nullable String notificationChannelId,
            @Nullable PendingIntent contentIntent,
            int relayAttackTolerance) {
        mActivityMonitoringService = activityMonitoringService;
        mBluetoothService = bluetoothService;
        mContext = context;
        mFidoService = fidoService;
        mNotificationScheduler = notificationScheduler;
        mEnvironment = environment;
        mBroadcastService = broadcastService;
        mApplicationState = applicationState;
        mRelayAttackTolerance = relayAttackTolerance;

        mBleServiceWrapper = new BleServiceWrapper(context);

        // Read once up front, so scans started before any change notification still filter on the
        // current ids.
        mRegisteredFacilityIds = mobileCredentialService.getRegisteredFacilityIds();
        mobileCredentialService.registeredFacilityIdsChanged().subscribe(new Action1<int[]>() {
            @Override
            public void call(int[] facilityIDs) {
                LOG.debug("old facilityIds {} and new facilityIds {}", Arrays.toString(mRegisteredFacilityIds), Arrays.toString(facilityIDs));
                // Compares array references, not contents, so only the very same array instance is
                // ignored; a new array with equal ids still resets the scan.
                if (facilityIDs == mRegisteredFacilityIds) {
                    return;
                }
                mRegisteredFacilityIds = facilityIDs;
                // internalDisable drives the machine to Idle through Disconnected, and
                // triggerScanBasedOnScreenState then starts a fresh scan with the new ids. While
                // scanning is off only the field changes, since the next scan reads it anyway.
                if (isEnabled()) {
                    // Reset scanning
                    internalDisable();
                    triggerScanBasedOnScreenState();
                }
            }
        });

        // Without a channel id, no foreground notification is configured on the wrapper.
        if (notificationChannelId != null) {
            ForegroundNotification foregroundNotification = new ForegroundNotification(
                    notificationChannelId,
                    contentIntent,
                    R.drawable.ic_ggl_mobile_access_scanning_icon,
                    mContext.getString(R.string.ggl_foreground_notification_title),
                    mContext.getColor(R.color.ggl_foreground_notification_color));
            mBleServiceWrapper.setForegroundNotification(foregroundNotification);
        }

        // When the screen turns on the scan should go INTO the foreground state
        final Subscription powerOnSubscription = mEnvironment.addBroadcastReceiver(Intent.ACTION_SCREEN_ON, new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                Util.verifyMainThread();

                // Cancels a pending move to background scanning set up by the screen-off listener,
                // so turning the screen on again within 10 seconds keeps the foreground scan.
                mToBackgroundTimerSubscription.set(Subscriptions.empty());
                if (!mScanMode.isBackgroundMode()) {
                    return;
                }
                // Only a running background scan is promoted; any other state is left alone,
                // including a connection in progress.
                if (mStateMachine.getCurrentState() != State.ScanningBackground) {
                    return;
                }
                if (!mEnvironment.isBackgroundLocationPermissionsEnabled()) {
                    return;
                }
                // ScanForeground from ScanningBackground cancels the periodic restart timer and
                // restarts the scan in BACKGROUND_LOW_LATENCY mode.
                mStateMachine.trigger(Event.ScanForeground);
            }
        });
        mLifetimeSubscriptions.add(powerOnSubscription);

        // When the screen turns off the scan should go INTO the background state
        final Subscription powerOffSubscription = mEnvironment.addBroadcastReceiver(Intent.ACTION_SCREEN_OFF, new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                Util.verifyMainThread();

                if (!mScanMode.isBackgroundMode()) {
                    return;
                }
                // Only a foreground scan is demoted; a background scan or a connection stays as it
                // is.
                if (mStateMachine.getCurrentState() != State.ScanningForeground) {
                    return;
                }
                if (!mEnvironment.isBackgroundLocationPermissionsEnabled()) {
                    // We can never go to background state, stay in the foreground
                    return;
                }

                // The move to background scanning waits 10 seconds on the main-thread scheduler.
                // Both the screen-on listener and the Connecting handler replace this subscription
                // with an empty one, which cancels the move.
                mToBackgroundTimerSubscription.set(Observable.timer(10, TimeUnit.SECONDS, Clock.wrap(AndroidMainThreadScheduler.instance())).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mStateMachine.trigger(Event.ScanBackground);
                    }
                }));
            }
        });
        mLifetimeSubscriptions.add(powerOffSubscription);

        // Reset the scanner when the app enters the foreground
        Subscription foregroundScanningSubscription = mActivityMonitoringService.applicationEnteredForeground().subscribe(new Action1<Activity>() {
            @Override
            public void call(Activity activity) {
                Util.verifyMainThread();
                // Nothing resumes unless enable was called and disable has not been called since.
                if (!mShouldBeEnabled) {
                    return;
                }
                // If scan mode is 'foreground only'
                if (mScanMode.isForegroundMode()) {
                    // In foreground-only mode the app-background listener has stopped scanning, so
                    // enable starts it again from Idle.
                    enable();
                    return;
                }

                // Without background location access the scan could be in background state, so reset the scanner
                if (mEnvironment.isBackgroundLocationPermissionsEnabled()) {
                    // With background permission the background scan kept running and the screen
                    // listeners handle the foreground switch, so nothing is reset.
                    return;
                }

                // triggerScanBasedOnScreenState only starts a scan from Idle or Disconnected, so
                // disabling first puts the machine there before enable runs.
                internalDisable();
                enable();
            }
        });
        mLifetimeSubscriptions.add(foregroundScanningSubscription);

        // Trigger to stop Bluetooth scan
        Subscription backgroundScanningSubscription = mActivityMonitoringService.applicationEnteredBackground().subscribe(new Action1<Activity>() {
            @Override
            public void call(Activity activity) {
                // Disable scanning if entering background with foreground-only scan mode, or
                // if we don't have background location access
                if (!mScanMode.isForegroundMode() && mEnvironment.isBackgroundLocationPermissionsEnabled()) {
                    return;
                }

                // Reached with foreground-only mode or without background location permission.
                // mShouldBeEnabled stays set, so the app-foreground listener can resume scanning
                // later.
                internalDisable();
            }
        });
        mLifetimeSubscriptions.add(backgroundScanningSubscription);

        // Re-evaluate bluetooth state if changed
        Subscription mobileAccessStateSubscription = environment.mobileAccessStatesChanged().observeOn(Clock.wrap(AndroidMainThreadScheduler.instance())).subscribe(new Action1<Collection<MobileAccessState>>() {
            @Override
            public void call(Collection<MobileAccessState> mobileAccessStates) {
                // Go to foreground or background as appropriate
                if (mShouldBeEnabled) {
                    // Runs on the main thread because of the observeOn. While a scan or connection
                    // is running, this call only starts or stops the wrapper.
                    triggerScanBasedOnScreenState();
                }
            }
        });
        mLifetimeSubscriptions.add(mobileAccessStateSubscription);

        // The whole time taken from connect to disconnect
        final StopWatch overallAttemptWatch = new StopWatch();

        // Set up our state machine transitions and the various actions when performing transitions with the first argument of trigger()
        mStateMachine.transitionTo(State.Idle)
                .from(State.Disconnected)
                .withEvent(Event.Stop)
                .handler(new StateMachine.TransitionAction<State>() {
                    @Override
                    public void call(@Nullable Object event, @NonNull State from) {
                        LOG.info("Idle");
                        // Reaching Idle cancels both the scan and the 28-minute restart timer.
                        // Disconnected leaves them running, so this Stop is what ends scanning.
                        mBluetoothScanSubscription.set(Subscriptions.empty());
                        mBackgroundScanRestartSubscription.set(Subscriptions.empty());
                    }
                })
                .transitionTo(State.ScanningForeground)
                .from(State.ScanningBackground, State.Idle, State.Disconnected)
                .withEvent(Event.ScanForeground)
                .handler(new StateMachine.TransitionAction<State>() {
                    @Override
                    public void call(@Nullable Object event, @NonNull State from) {
                        LOG.info("Entered Scanning Foreground State");
                        startReaderExpiryTimer();

                        // Coming from Disconnected, the scan started before the connection attempt
                        // is still subscribed, because neither the connection handlers nor
                        // Disconnected clear mBluetoothScanSubscription, so it is kept as it is.
                        if (from == State.Disconnected) {
                            return;
                        }
                        mBackgroundScanRestartSubscription.set(Subscriptions.empty());
                        // The foreground scan always uses BACKGROUND_LOW_LATENCY regardless of
                        // mScanMode; scan replaces the previous scan subscription.
                        scan(BluetoothScanMode.BACKGROUND_LOW_LATENCY);
                    }
                })
                .transitionTo(State.ScanningBackground)
                .from(State.ScanningForeground, State.Idle, State.Disconnected)
                .withEvent(Event.ScanBackground)
                .handler(new StateMachine.TransitionAction<State>() {
                    @Override
                    public void call(@Nullable Object event, @NonNull State from) {
                        LOG.info("Entered Scanning Background State");
                        startReaderExpiryTimer();

                        // The old scan is cancelled even when coming from Disconnected, so the
                        // background scan always restarts with mScanMode.
                        mBluetoothScanSubscription.set(Subscriptions.empty());

                        // Coming from Disconnected, no new restart timer is set; a timer still
                        // running from an earlier background entry keeps running.
                        if (from == State.Disconnected) {
                            scan(mScanMode);
                            return;
                        }
                        setBackgroundScanRestartTimer();
                        scan(mScanMode);
                    }
                })
                .transitionTo(State.Connecting)
                .from(State.ScanningForeground, State.ScanningBackground)
                .withEvent(Event.AttemptConnection)
                .handler(new StateMachine.TransitionAction<State>() {
                    @Override
                    public void call(@Nullable Object event, @NonNull State from) {
                        // The payload is the transaction built by connectToDevice and passed
                        // through triggerConnection.
                        if (!(event instanceof BluetoothConnectionTransaction)) {
                            throw new FatalError("Call to attemptConnection without specifying a BluetoothConnectionTransaction");
                        }

                        // Cleared only in the Disconnected handler; while it is set,
                        // connectToDevice throws TransactionInProgress and scan skips
                        // auto-connection.
                        mCurrentTransaction = (BluetoothConnectionTransaction) event;
                        PeripheralHandle peripheralHandle = mCurrentTransaction.getHandle();
                        AuthenticationRequest authenticationRequest = mCurrentTransaction.getRequest();

                        final BluetoothPeripheral peripheral = peripheralHandle.getPeripheral();
                        // The hint combines the request's connect reason and action with the
                        // reader parameters from the latest advertisement; connectTo receives it
                        // together with the handle.
                        final AssociatedConnectionData connectionParametersHint = new AssociatedConnectionData(authenticationRequest.getConnectReason(), authenticationRequest.getAction(), peripheralHandle.getBluetoothReaderParameters());

                        final StopWatch connectingWatch = new StopWatch();

                        LOG.debug("Connecting");

                        // Cancel any transition between foreground and background scan
                        mToBackgroundTimerSubscription.set(Subscriptions.empty());

                        // Pause the expiry timer while we are connecting
                        stopReaderExpiryTimer();

                        // overallAttemptWatch is created once in the constructor and shared by
                        // every attempt; it starts here and is finished by the authentication
                        // callbacks in Connected. The sweep is paused above because Connected
                        // looks the handle up again and throws FatalError if it is gone.
                        overallAttemptWatch.start();
                        // Broadcast connecting state
                        DefaultReader defaultReader = new DefaultReader(peripheralHandle);
                        // Listeners see CONNECTING after the INITIALISING state that
                        // connectToDevice sent with a nameless skeleton reader.
                        mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, mCurrentTransaction.getConnectReason(), ReaderConnectionState.CONNECTING, null);
                        // If no connection arrives within CONNECTION_TIMEOUT (6000 ms), the
                        // timeout operator errors and onError disconnects with
                        // ErrorEstablishingConnection.
                        mReusableSubscription.set(mBluetoothService.connectTo(peripheralHandle, connectionParametersHint)
                                .timeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS, Clock.wrap(AndroidMainThreadScheduler.instance()))
                                .subscribe(new NextErrorSubscriber<BluetoothConnection>() {
                                    @Override
                                    public void onNext(final BluetoothConnection connection) {
                                        LOG.info("Connected in: {} ms", connectingWatch.finish());

                                        // Clearing the slot unsubscribes the connect stream; the
                                        // next handler stores the notification subscription here.
                                        mReusableSubscription.set(Subscriptions.empty());

                                        // A later Disconnected link state becomes a RemoteClose
                                        // error disconnect. The Disconnected handler clears this
                                        // subscription before it closes the connection, so that
                                        // close does not report a second disconnect.
                                        mDisconnectedSubscription.set(connection.getBluetoothStateChanges().observeOn(Clock.wrap(AndroidMainThreadScheduler.instance())).subscribe(new Action1<BluetoothConnection.State>() {
                                            @Override
                                            public void call(BluetoothConnection.State state) {
                                                if (state == BluetoothConnection.State.Disconnected) {
                                                    LOG.debug("Disconnected Event:{}", peripheral);
                                                    mStateMachine.triggerDisconnect(new DisconnectReason.Error(new DisconnectError.RemoteClose(), connection));
                                                }
                                            }
                                        }));

                                        // Moves to EnablingNotifications with the connection as
                                        // payload, as that handler requires.
                                        mStateMachine.triggerEnableNotifications(connection);
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        LOG.error("Connection failed in: {} ms", connectingWatch.finish());
                                        // No link was established, so the connection is null and
                                        // the Disconnected handler has nothing to close.
                                        mStateMachine.triggerDisconnect(new DisconnectReason.Error(new DisconnectError.ErrorEstablishingConnection(e), null));
                                    }
                                }));
                    }
                })
                .transitionTo(State.EnablingNotifications)
                .from(State.Connecting)
                .withEvent(Event.EnableNotifications)
                .handler(new StateMachine.TransitionAction<State>() {
                    @Override
                    public void call(@Nullable Object event, @NonNull State from) {
                        LOG.debug("Enabling Notifications");

                        final StopWatch watch = new StopWatch();

                        if (!(event instanceof BluetoothConnection)) {
                            throw new FatalError("No connection passed to .enablingNotifications state");
                        }
                        final BluetoothConnection connection = (BluetoothConnection) event;

                        // On the main thread, success passes the same connection on to Connected,
                        // and failure disconnects with the raw error plus the connection so that
                        // it gets closed.
                        mReusableSubscription.set(connection.enableNotifications()
                                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                                .subscribe(new NextErrorSubscriber<Void>() {
                                    @Override
                                    public void onNext(Void v) {
                                        LOG.info("Enabled notifications in: {} ms", watch.finish());

                                        mReusableSubscription.set(Subscriptions.empty());
                                        mStateMachine.trigger(Event.NotificationsEnabled, connection);
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        LOG.info("Enabled notifications failed in: {} ms", watch.finish());

                                        mStateMachine.triggerDisconnect(new DisconnectReason.Error(e, connection));
                                    }
                                }));
                    }
                })
                .transitionTo(State.Connected)
                .from(State.EnablingNotifications)
                .withEvent(Event.NotificationsEnabled)
                .handler(new StateMachine.TransitionAction<State>() {
                    @Override
                    public void call(@Nullable Object event, @NonNull State from) {
                        LOG.debug("Notifications Enabled");

                        if (!(event instanceof BluetoothConnection)) {
                            throw new FatalError("Call to notifications enabled without specifying a connection");
                        }
                        final BluetoothConnection connection = (BluetoothConnection) event;
                        final BluetoothConnectionTransaction transaction = mCurrentTransaction;
                        if (transaction == null) {
                            throw new FatalError("Call to notifications enabled without specifying a BluetoothConnectionTransaction");
                        }

                        // Before broadcasting connected state, ensure the device still exists in
                        // the peripheral handle list, if it does, we can get a reader from that
                        PeripheralHandle handle = mPeripheralHandles.get(connection.getDeviceId());
                        // The lookup uses the connection's device id, not the transaction's
                        // handle; if the sweep or internalDisable dropped the entry while
                        // connecting, this throws instead of broadcasting.
                        if (handle == null) {
                            throw new FatalError("Could not find peripheralHandle for device id " + connection.getDeviceId());
                        }

                        DefaultReader defaultReader = new DefaultReader(handle);

                        mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, transaction.getConnectReason(), ReaderConnectionState.CONNECTED, null);

                        // Only start authentication after we have broadcasted connected state
                        mReusableSubscription.set(new AuthenticationProcess(
                                mContext,
                                connection,
                                mFidoService,
                                defaultReader,
                                5000,
                                mRelayAttackTolerance).authenticate()
                                .timeout(AUTHENTICATION_TIMEOUT, TimeUnit.MILLISECONDS, Clock.wrap(AndroidMainThreadScheduler.instance()))
                                .subscribe(new NextErrorSubscriber<AuthenticationResult>() {
                                    @Override
                                    public void onNext(AuthenticationResult authenticationResult) {
                                        // Authentication gets a fixed 5000 argument and the relay
                                        // tolerance and must finish within AUTHENTICATION_TIMEOUT
                                        // (30000 ms). A result ends the attempt with an Ok
                                        // disconnect carrying it.
                                        LOG.info("Overall access attempt completed in: {} ms", overallAttemptWatch.finish());
                                        mStateMachine.triggerDisconnect(new DisconnectReason.Ok(authenticationResult, connection));
                                    }
                                    @Override
                                    public void onError(Throwable throwable) {
                                        LOG.error("Overall access attempt failed in: {} ms, error {}",
                                                overallAttemptWatch.finish(), throwable);
                                        // Timeouts and authentication failures both arrive here;
                                        // the Disconnected handler looks inside the throwable for
                                        // FIDO errors.
                                        mStateMachine.triggerDisconnect(new DisconnectReason.Error(throwable, connection));
                                    }
                                }));
                    }
                })
                .transitionTo(State.Disconnected)
                .from(State.ScanningForeground, State.ScanningBackground, State.Connecting, State.EnablingNotifications, State.Connected)
                .withEvent(Event.Disconnect)
                .handler(new StateMachine.TransitionAction<State>() {
                    @Override
                    public void call(@Nullable Object event, @NonNull State from) {
                        LOG.debug("Disconnected");

                        if (!(event instanceof DisconnectReason)) {
                            throw new FatalError("Call to disconnect without specifying a disconnectReason");
                        }

                        final DisconnectReason disconnectReason = (DisconnectReason) event;

                        // If disconnect is called from any other state e.g. Connecting that doesn't have a connection, ensure subscriptions are disposed
                        mDisconnectedSubscription.set(Subscriptions.empty());
                        mBluetoothStateSubscription.set(Subscriptions.empty());
                        mReusableSubscription.set(Subscriptions.empty());

                        // Report the outcome of the transaction in progress, if any
                        if (mCurrentTransaction != null) {
                            // Taken and cleared before any broadcast, so connectToDevice no longer
                            // sees a transaction in progress once listeners learn the attempt
                            // ended.
                            final BluetoothConnectionTransaction transaction = mCurrentTransaction;
                            mCurrentTransaction = null;
                            // Built from the transaction's own handle, so the report works even if
                            // the handle has left the map.
                            DefaultReader defaultReader = new DefaultReader(transaction.getHandle());
                            if (disconnectReason instanceof DisconnectReason.Ok) {
                                final DisconnectReason.Ok disconnectOk = (DisconnectReason.Ok) disconnectReason;
                                LOG.debug("Disconnected due to OK result: " + disconnectOk.authenticationResult);
                                mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, transaction.getRequest().getConnectReason(), ReaderConnectionState.DISCONNECTED, disconnectOk.authenticationResult);
                                // A successful access backs off auto-connections for 10 seconds
                                // through ApplicationState, which scan consults through
                                // isBleAutoConnectAllowed before auto-connecting.
                                mApplicationState.backoffAutoConnectionsFor(10000L);
                            } else if (disconnectReason instanceof DisconnectReason.Error) {
                                final Throwable disconnectError = ((DisconnectReason.Error) disconnectReason).error;

                                LOG.debug("Disconnected due to error: " + disconnectError);

                                // Error disconnects close any established link; after a connect
                                // failure the connection is null and nothing is closed.
                                BluetoothConnection connection = disconnectReason.connection;
                                if (connection != null) {
                                    connection.close();
                                }
                                // Both extractions run, but the legacy result wins when present.
                                // Example: an InvalidFidoResponse caused directly by a
                                // FidoAuthenticationException with CANCELED becomes UserCancelled.
                                // An InvalidFidoResponse wrapping a RuntimeException around a
                                // FidoUAFException with USER_LOCKOUT becomes
                                // SecondFactorLockedOut.
                                FidoResult fidoResult = tryExtractLegacyFidoResult(disconnectError);
                                FidoUAFErrorCode fidoErrorCode = tryExtractFidoResult(disconnectError);
                                if (fidoResult != null) {
                                    ReaderConnectionError error;
                                    switch (fidoResult) {
                                        case CANCELED:
                                            error = new ReaderConnectionError.UserCancelled();
                                            break;
                                        case NO_MATCH:
                                        case KEY_DISAPPEARED_PERMANENTLY:
                                        case USER_NOT_ENROLLED:
                                            error = new ReaderConnectionError.InvalidatedCredential();
                                            break;
                                        default:
                                            error = new ReaderConnectionError.Unexpected("Disconnected due to error: " + disconnectError.getMessage());
                                    }
                                    mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, transaction.getRequest().getConnectReason(), ReaderConnectionState.DISCONNECTED, error);
                                    // Each FIDO-derived error, like a success, backs off
                                    // auto-connections for 10 seconds; RemoteClose,
                                    // SecondFactorRequired, other errors and Disabled do not.
                                    mApplicationState.backoffAutoConnectionsFor(10000L);

                                } else if (fidoErrorCode != null) {
                                    ReaderConnectionError error;
                                    switch (fidoErrorCode) {
                                        case USER_NOT_RESPONSIVE:
                                            error = new ReaderConnectionError.UnlockRequired();
                                            break;
                                        case USER_CANCELLED:
                                            error = new ReaderConnectionError.UserCancelled();
                                            break;
                                        case USER_NOT_ENROLLED:
                                        case KEY_DISAPPEARED_PERMANENTLY:
                                        case NO_SUITABLE_AUTHENTICATOR:
                                            error = new ReaderConnectionError.InvalidatedCredential();
                                            break;
                                        case USER_LOCKOUT:
                                            error = new ReaderConnectionError.SecondFactorLockedOut();
                                            break;
                                        default:
                                            error = new ReaderConnectionError.Unexpected(String.format("Disconnected due to error: %s)", fidoErrorCode));
                                    }
                                    mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, transaction.getRequest().getConnectReason(), ReaderConnectionState.DISCONNECTED, error);
                                    mApplicationState.backoffAutoConnectionsFor(10000L);
                                } else if (disconnectError instanceof DisconnectError.RemoteClose) {
                                    // Non-FIDO errors are told apart by type. Anything that is
                                    // neither a reader-side close nor a required second factor,
                                    // including connect timeouts and notification failures, is
                                    // reported as Unexpected with the throwable.
                                    mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, transaction.getRequest().getConnectReason(), ReaderConnectionState.DISCONNECTED, new ReaderConnectionError.RemoteClose());
                                } else if (disconnectError instanceof FidoSecondFactorRequiredError) {
                                    mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, transaction.getRequest().getConnectReason(), ReaderConnectionState.DISCONNECTED, new ReaderConnectionError.SecondFactorRequired());
                                } else {
                                    mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, transaction.getRequest().getConnectReason(), ReaderConnectionState.DISCONNECTED, new ReaderConnectionError.Unexpected(disconnectError));
                                }
                            } else if (disconnectReason instanceof DisconnectReason.Disabled) {
                                // internalDisable sends the Disabled reason, which reports
                                // BluetoothDisabled for the interrupted transaction.
                                mBroadcastService.broadcastDeviceConnectionStateChanged(defaultReader, transaction.getRequest().getConnectReason(), ReaderConnectionState.DISCONNECTED, new ReaderConnectionError.BluetoothDisabled());
                            } else {
                                // Any other DisconnectReason subtype is rejected, because the
                                // broadcast needs a known outcome.
                                throw new FatalError("Did not receive a valid DisconnectReason with Disconnect event");
                            }
                        }
                        // After reporting, the machine leaves Disconnected. Disabled, or Bluetooth
                        // turned off, goes to Idle, which stops scanning. Otherwise
                        // triggerScanBasedOnScreenState picks a scan, and the machine stays in
                        // Disconnected when scanning is unavailable or foreground-only mode has no
                        // active activity.
                        if (disconnectReason instanceof DisconnectReason.Disabled) {
                            // Stop scanning and remain disabled
                            mStateMachine.trigger(Event.Stop);
                        } else if (!mEnvironment.isBluetoothEnabled()) {
                            // Bluetooth is turned off, stop
                            mStateMachine.trigger(Event.Stop);
                        } else {
                            // Go to foreground or background as appropriate
                            triggerScanBasedOnScreenState();
                        }
                    }
                });
    }

    /**
     * Looks two levels down: an InvalidFidoResponse whose cause is a RuntimeException whose own
     * cause is a FidoUAFException yields that error code. Any other shape, including a null
     * throwable, gives null.
     */
    @Nullable
    private static FidoUAFErrorCode tryExtractFidoResult(@Nullable Throwable disconnectError) {
        if (disconnectError instanceof AuthenticationException.InvalidFidoResponse) {
            if (disconnectError.getCause() instanceof RuntimeException) {
                final Throwable innerFidoException = disconnectError.getCause().getCause();
                if (innerFidoException instanceof FidoUAFException) {
                    final FidoUAFException fidoUAFException = (FidoUAFException) innerFidoException;
                    return fidoUAFException.getErrorCode();
                }
            }
        }
        return null;
    }

    /**
     * Looks one level down for a FidoAuthenticationException wrapped directly in an
     * InvalidFidoResponse; anything else, including null, gives null.
     */
    @Nullable
    private static FidoResult tryExtractLegacyFidoResult(@Nullable Throwable disconnectError) {
        if (disconnectError instanceof AuthenticationException.InvalidFidoResponse) {
            Throwable cause = disconnectError.getCause();
            if (cause instanceof FidoAuthenticationException) {
                return ((FidoAuthenticationException) cause).getResult();
            }
        }
        return null;
    }

    /**
     * Replaces any running scan with one filtered by the registered facility ids in the given
     * mode. Each advertisement either refreshes a known handle and may auto-connect, or adds a new
     * handle, so a new reader connects at the earliest on its second advertisement. A scan error
     * broadcasts SCAN_FAILED and stops scanning through internalDisable.
     */
    private void scan(BluetoothScanMode mode) {
        // Does nothing when a sweep is already pending or no reader is known yet; the new-reader
        // branch below calls it again after adding one.
        startReaderExpiryTimer();

        mBluetoothScanSubscription.set(mBluetoothService.scan(mRegisteredFacilityIds, mode).subscribe(new Action1<BluetoothAdvertisement>() {
            @Override
            public void call(BluetoothAdvertisement advertisementData) {
                Util.verifyMainThread();

                PeripheralHandle peripheralHandle = mPeripheralHandles.get(advertisementData.getPeripheral().getId());
                BluetoothAdvertisement.BluetoothReaderParameters readerParams = advertisementData.getBluetoothReaderParameters();
                // Checked before both branches, so this method creates no handle without reader
                // parameters.
                if (readerParams == null) {
                    LOG.error("AdvertisementData doesn't contain BluetoothReaderParameters");
                    return;
                }
                if (peripheralHandle != null) {
                    // Peripherals may advertise without a name.
                    String deviceName = advertisementData.getDeviceName();
                    if (deviceName == null) {
                        deviceName = "";
                    }

                    peripheralHandle.setPathLoss(advertisementData.getPathLoss());
                    peripheralHandle.setName(deviceName);
                    peripheralHandle.setRssi(advertisementData.getRssi());
                    peripheralHandle.setBluetoothReaderParameters(advertisementData.getBluetoothReaderParameters());

                    DefaultReader defaultReader = new DefaultReader(peripheralHandle);

                    // Reader list update throttled so we don't flood the UI.
                    long now = System.currentTimeMillis();
                    // Example: with advertisements every 100 ms and a broadcast at 0, the next
                    // broadcast goes out at 400, since a gap of 300 is not more than 300. The same
                    // timestamp is what the expiry sweep ages.
                    if (now - peripheralHandle.getLastUpdatedTime() > ADVERTISEMENT_UPDATE_UI) {
                        mBroadcastService.broadcastReaderUpdate(defaultReader);
                        peripheralHandle.setLastUpdatedTime(now);
                    }

                    // Auto-connections always request access with ConnectReason.AUTO.
                    AuthenticationRequest request = new AuthenticationRequest(ConnectReason.AUTO, ReaderAction.requestAccess);
                    double pathLossThreshold = readerParams.getAutoConnectPathLoss();
                    double readerPathLoss = advertisementData.getPathLoss();

                    // Lower path loss means a closer reader: with a threshold of 70, an
                    // advertisement at 65 continues and one at 75 stops here.
                    if (readerPathLoss > pathLossThreshold) {
                        return;
                    }

                    // Validate that 0 is never a valid connection path loss
                    if (readerPathLoss <= 0) {
                        return;
                    }

                    // Do not attempt to connect to a reader when one transaction is in progress
                    if (mCurrentTransaction != null) {
                        return;
                    }

                    // ApplicationState gates auto-connection, given whether the reader parameters
                    // report NFC as enabled.
                    if (!mApplicationState.isBleAutoConnectAllowed(readerParams.isNfcEnabled())) {
                        return;
                    }

                    // Ready to connect
                    try {
                        // connectToDevice may still defer the connection behind an unlock
                        // notification when the reader needs a second factor.
                        connectToDevice(defaultReader.getId(), request);
                    } catch (ReaderConnectionError error) {
                        // ReaderUnavailable exception should never be thrown as the reader
                        // has just been added.
                        throw new FatalError("This should not happen because the reader has just been added", error);
                    }
                } else {
                    final BluetoothPeripheral peripheral = advertisementData.getPeripheral();
                    // A new reader takes the advertised name, falling back to the peripheral's own
                    // name.
                    String readerName = advertisementData.getDeviceName() != null ? advertisementData.getDeviceName() : peripheral.getName();
                    peripheralHandle = new PeripheralHandle(advertisementData.getPathLoss(),
                            readerName, peripheral.getId(), peripheral, advertisementData.getBluetoothReaderParameters());
                    mBroadcastService.broadcastReaderUpdate(new DefaultReader(peripheralHandle));
                    // Added after its broadcast; the sweep then starts, because the map is no
                    // longer empty.
                    mPeripheralHandles.put(peripheralHandle.getId(), peripheralHandle);
                    startReaderExpiryTimer();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LOG.error(throwable.toString());
                mBroadcastService.broadcastConnectionManagerState("SCAN_FAILED");
                // Stops the machine through Disconnected to Idle and clears the reader list.
                // mShouldBeEnabled stays set, so a later app-foreground or access-state event can
                // restart scanning.
                DefaultBluetoothConnectionManager.this.internalDisable();
            }
        }));
    }

    /**
     * Limit in milliseconds for authentication once notifications are enabled.
     */
    private static final long AUTHENTICATION_TIMEOUT = 30000;
    /**
     * Limit in milliseconds for establishing the link in Connecting.
     */
    private static final long CONNECTION_TIMEOUT = 6000;
    /**
     * Minimum gap in milliseconds between reader update broadcasts for one peripheral.
     */
    private static final long ADVERTISEMENT_UPDATE_UI = 300;

    @Override
    public void setBluetoothConnectionSensitivity(@NonNull BluetoothConnectionSensitivity sensitivity) {
        // Forwarded as is; this class keeps no copy of the sensitivity.
        mBluetoothService.setBluetoothConnectionSensitivity(sensitivity);
    }

    @NonNull
    @Override
    public BluetoothScanMode getBluetoothBackgroundScanMode() {
        return mScanMode;
    }

    @Override
    public void setBluetoothBackgroundScanMode(@NonNull BluetoothScanMode mode) {
        // While enabled, crossing between foreground and background mode starts or stops the
        // wrapper at once. The running scan is not restarted, so the new mode applies from the
        // next scan, screen change or restart tick.
        if (isEnabled()) {
            if (mScanMode.isForegroundMode() && mode.isBackgroundMode()) {
                mBleServiceWrapper.start();
            } else if (mScanMode.isBackgroundMode() && mode.isForegroundMode()) {
                mBleServiceWrapper.stop();
            }
        }
        mScanMode = mode;
    }

    private void setBackgroundScanRestartTimer() {
        Util.verifyMainThread();
        // Every 28 minutes on the main thread, the background scan is resubscribed with the
        // current mode, replacing the previous scan subscription. Once the mode is
        // foreground-only, the ticks only restart the expiry sweep.
        mBackgroundScanRestartSubscription.set(
                Observable.interval(28, TimeUnit.MINUTES, Clock.wrap(AndroidMainThreadScheduler.instance()))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        startReaderExpiryTimer();
                        if (!mScanMode.isBackgroundMode()) {
                            return;
                        }
                        LOG.info("Restarting scan");
                        scan(mScanMode);
                    }
                }));
    }

    private void startReaderExpiryTimer() {
        Util.verifyMainThread();
        // With no readers there is nothing to expire; the new-reader branch of scan calls this
        // again once a reader is added.
        if (!mPeripheralHandles.isEmpty() && !mReaderExpiryTimerEnabled) {
            mReaderExpiryTimerEnabled = true;
            mMainLooperHandler.postDelayed(readerTimerTickHandler, EXPIRED_DEVICE_SWEEP_INTERVAL_MILLISECONDS);
        }
    }

    private void stopReaderExpiryTimer() {
        Util.verifyMainThread();
        if (mReaderExpiryTimerEnabled) {
            // Passing null removes every pending callback and message on this handler, and the
            // sweep tick is the only thing posted to it.
            mMainLooperHandler.removeCallbacksAndMessages(null);
            mReaderExpiryTimerEnabled = false;
        }
    }

    /**
     * First syncs the wrapper with the mode and permissions, then starts a scan only from Idle or
     * Disconnected; in any other state only the wrapper changes.
     */
    private void triggerScanBasedOnScreenState() {
        Util.verifyMainThread();
        if (mScanMode.isBackgroundMode() && mEnvironment.isBluetoothScanningAvailable() && mEnvironment.isBackgroundLocationPermissionsEnabled()) {
            mBleServiceWrapper.start();
        } else {
            mBleServiceWrapper.stop();
        }
        // A foreground-only scan needs a visible activity; without one the machine stays where it
        // is.
        if (mScanMode.isForegroundMode() && !mActivityMonitoringService.hasActiveActivity()) {
            LOG.debug("skipping triggerScanBasedOnScreenState; FOREGROUND_ONLY scan mode but zero activities");
            return;
        }

        State currentState = mStateMachine.getCurrentState();
        if (currentState == State.Disconnected || currentState == State.Idle) {
            // When scanning is unavailable, nothing is broadcast and mIsEnabled keeps its value.
            if (mEnvironment.isBluetoothScanningAvailable()) {
                mBroadcastService.broadcastConnectionManagerState("ENABLED");
                mIsEnabled = true;
                PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                // The scan runs in the foreground when the mode is foreground-only, the screen is
                // interactive or background location permission is missing. It runs in the
                // background only with the screen off, a background mode and the permission. A
                // missing PowerManager counts as screen off.
                if (mScanMode.isForegroundMode() || (powerManager != null && powerManager.isInteractive()) || !mEnvironment.isBackgroundLocationPermissionsEnabled()) {
                    // Screen is on or forced into foreground mode
                    mStateMachine.trigger(Event.ScanForeground);
                } else {
                    // Screen is off and background scanning is allowed
                    if (mEnvironment.isBackgroundLocationPermissionsEnabled()) {
                        mStateMachine.trigger(Event.ScanBackground);
                    }
                }
            }
        }
    }

    /**
     * Disables scanning and releases all subscriptions held by this manager.
     */
    @Override
    public void dispose() {
        // Stops scanning and the wrapper and clears mShouldBeEnabled before the lifetime listeners
        // are unsubscribed.
        disable();

        mLifetimeSubscriptions.unsubscribe();
        if (mDeviceUnlockedReceiverSubscription != null) {
            mDeviceUnlockedReceiverSubscription.unsubscribe();
            mDeviceUnlockedReceiverSubscription = null;
        }

        mStateMachine.dispose();
    }

    @Override
    public void enable() {
        // Recorded before triggering, so the app-visibility and access-state listeners can start
        // scanning later even if this call cannot, for example while Bluetooth scanning is
        // unavailable.
        mShouldBeEnabled = true;
        triggerScanBasedOnScreenState();
    }

    @Override
    public void disable() {
        // Cleared first so the listeners do not resume scanning; the wrapper is stopped here
        // because internalDisable leaves it alone.
        mShouldBeEnabled = false;
        internalDisable();
        mBleServiceWrapper.stop();
    }

    private void internalDisable() {
        // Already stopped, don't attempt to broadcast disable/disconnect states
        State currentState = mStateMachine.getCurrentState();
        // In Idle or Disconnected there is no scan or connection to end, so DISABLED is not
        // broadcast and the reader list is kept.
        if (currentState == State.Idle || currentState == State.Disconnected) {
            return;
        }

        mBroadcastService.broadcastConnectionManagerState("DISABLED");
        mIsEnabled = false;
        // The Disabled reason passes through Disconnected, which reports BluetoothDisabled for any
        // transaction in progress and then triggers Stop to reach Idle and cancel the scan.
        mStateMachine.triggerDisconnect(new DisconnectReason.Disabled(null));

        // The handles are copied before clearing, so each removed reader is announced after the
        // map is already empty; the sweep then stops itself on its next tick.
        ArrayList<PeripheralHandle> peripheralHandlesArrayList = new ArrayList<>(mPeripheralHandles.values());
        mPeripheralHandles.clear();
        for (PeripheralHandle peripheralHandle : peripheralHandlesArrayList) {
            mBroadcastService.broadcastReaderUnavailable(new DefaultReader(peripheralHandle));
        }
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }

    /**
     * A minimal Reader with only the peripheral id and an empty name, used for the INITIALISING
     * broadcast; it parcels the id and then the name.
     */
    private static Reader createSkeletonReader(@NonNull final String peripheralId) {
        return new Reader() {
            @NonNull
            @Override
            public String getId() {
                return peripheralId;
            }

            @NonNull
            @Override
            public String getName() {
                return "";
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(getId());
                dest.writeString(getName());
            }

            @Override
            public int describeContents() {
                return 0;
            }
        };
    }

    /**
     * Throws ReaderUnavailable when the id is not in the map, and TransactionInProgress while
     * another attempt runs. When a second factor needs an unlock notification, the connection
     * waits until the user unlocks. Otherwise it broadcasts INITIALISING and fires
     * AttemptConnection.
     */
    @Override
    public void connectToDevice(@NonNull final String peripheralId, @NonNull final AuthenticationRequest authenticationRequest) throws ReaderConnectionError {
        LOG.info("connectToDevice called");
        // Built before the checks, but broadcast only on the direct path.
        Reader reader = createSkeletonReader(peripheralId);
        final PeripheralHandle handle = mPeripheralHandles.get(peripheralId);
        if (handle == null) {
            throw new ReaderConnectionError.ReaderUnavailable(peripheralId);
        }
        if (mCurrentTransaction != null) {
            throw new ReaderConnectionError.TransactionInProgress();
        }

        final DefaultReader attributes = new DefaultReader(handle);
        if (attributes.isSecondFactorRequired()) {
            if (mEnvironment.needNotificationToLaunchForTwoFactor(ConnectionType.BLE)) {
                // Show an unlock notification and connect once the device is unlocked
                Observable.unsafeCreate(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(final Subscriber<? super Void> subscriber) {
                        // Checked again at subscription time; if no notification is needed any
                        // more, the source completes at once and the retry connects directly.
                        if (!mEnvironment.needNotificationToLaunchForTwoFactor(ConnectionType.BLE)) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                            return;
                        }
                        // The scheduler reports through the callback whether the device was
                        // unlocked: unlocked continues the flow, otherwise it ends with
                        // UnlockRequired.
                        mNotificationScheduler.scheduleUnlockNotification(attributes, new Runnable1<Boolean>() {
                            @Override
                            public void call(Boolean unlocked) {
                                if (!unlocked) {
                                    subscriber.onError(new ReaderConnectionError.UnlockRequired());
                                } else {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                }).subscribe(new NextErrorSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        try {
                            // The retry runs every check again, so the reader may have expired or
                            // another transaction may have started meanwhile; such failures are
                            // only logged.
                            connectToDevice(peripheralId, authenticationRequest);
                        } catch (ReaderConnectionError error) {
                            LOG.error("connectToDevice failed after unlock", error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // UnlockRequired is the only error the source above emits. It is reported
                        // as DISCONNECTED with ConnectReason.AUTO, whatever reason the request
                        // carried.
                        if (!(e instanceof ReaderConnectionError.UnlockRequired)) {
                            throw new FatalError("unlockedSource received error of incorrect type!", e);
                        }

                        mBroadcastService.broadcastDeviceConnectionStateChanged(
                                attributes, ConnectReason.AUTO, ReaderConnectionState.DISCONNECTED, (ReaderConnectionError) e);
                    }
                });
                // Neither INITIALISING nor the transition happens on this path; both happen only
                // in the retried call.
                return;
            }
        }

        mBroadcastService.broadcastDeviceConnectionStateChanged(reader, authenticationRequest.getConnectReason(), ReaderConnectionState.INITIALISING, null);
        // The transaction pairs the handle with the request and becomes mCurrentTransaction in the
        // Connecting handler. Only the two scanning states have an AttemptConnection transition.
        mStateMachine.triggerConnection(new BluetoothConnectionTransaction(handle, authenticationRequest));
    }

    /**
     * Its helpers pair each payload-carrying event with the payload type that its handler checks
     * for.
     */
    private static final class BluetoothStateMachine extends StateMachine<State, Event> {
        BluetoothStateMachine(State initialState) {
            super(initialState);
        }
        void triggerDisconnect(DisconnectReason disconnectReason) {
            trigger(Event.Disconnect, disconnectReason);
        }

        void triggerConnection(BluetoothConnectionTransaction transaction) {
            trigger(Event.AttemptConnection, transaction);
        }

        void triggerEnableNotifications(BluetoothConnection connection) {
            trigger(Event.EnableNotifications, connection);
        }
    }
}
