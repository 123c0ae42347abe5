/*
 * Implements the SDK's public mobile-access API on top of a set of collaborating services. The
 * constructor creates and wires the network, FIDO, credential, update, end-to-end encryption,
 * per-feature, notification, environment and Bluetooth services, then applies default settings.
 * Reader operations first register a connection-state listener on the broadcast service, then ask
 * the Bluetooth manager to connect, and turn the DISCONNECTED result into a listener callback.
 * Listener registrations wrap RxJava subscriptions in Disposable objects held in per-type maps, so
 * a repeated add is ignored and a remove disposes. Each newly created cloud session is observed so
 * the device's e2e public key is posted when the server's stored hash differs.
 */
package com.mellarel.security.mobileaccess;

import com.dalteza.fusionapplication.R;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.mellarel.security.fidoauthenticators.FidoUAFErrorCode;
import com.mellarel.security.fidoauthenticators.FidoUAFException;
import com.mellarel.security.fidoauthenticators.TitleAndDescription;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action5;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Plays three roles: the internal mobile-access API, the DatabaseOpener handed to services that
 * need the database, and the Observer of cloud sessions the session factory creates (see onNext).
 */
class DefaultMobileAccess implements MobileAccessInternal, DatabaseOpener, Observer<CloudSession> {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultMobileAccess.class);

    /**
     * Each listener map below keys a registered listener to the Disposable that tears down its
     * subscriptions. Lookups rely on the listener's equals and hashCode, so adding an equal
     * listener a second time returns early and removing an unknown listener does nothing. This one
     * holds automatic access listeners.
     */
    @NonNull
    private final Map<AccessListener, Disposable> mAccessListenerDisposables = new HashMap<>();

    @NonNull
    private final Map<SdkStateListener, Disposable> mSdkStateListenerDisposables = new HashMap<>();

    @NonNull
    private final Map<SdkFeatureStateListener, Disposable> mFeatureStateListenerDisposables = new HashMap<>();

    @NonNull
    private final Map<ReaderUpdateListener, Disposable> mReaderUpdateListeners = new HashMap<>();

    @NonNull
    private final Map<SaltoUpdateListener, Disposable> mSaltoUpdateListeners = new HashMap<>();

    @NonNull
    private final Map<TotpUpdateListener, Disposable> mTotpUpdateListeners = new HashMap<>();

    @NonNull
    private final Map<NotificationsListener, Disposable> mNotificationsListeners = new HashMap<>();

    @NonNull
    private final Map<E2eEncryptionListener, Disposable> mE2eEncryptionListeners = new HashMap<>();

    @NonNull
    private final Map<DigitalIdListener, Disposable> mDigitalIdListeners = new HashMap<>();

    @NonNull
    private final Context mContext;

    @NonNull
    private final File mDatabaseFile;

    @NonNull
    private final NetworkServiceFactory mNetworkServiceFactory;

    /**
     * Taken from the "smsRetrieverHash" extra only when that value is a String; any other type, or
     * no extras, leaves it null. It is passed to every RegistrationService this class creates.
     */
    @Nullable
    private final String mSmsRetrieverHash;

    @NonNull
    private final ApplicationState mApplicationState;

    @NonNull
    private final BackgroundBroadcastService mBackgroundBroadcastService;

    @NonNull
    private final FidoService mFidoService;

    @NonNull
    private final MobileCredentialService mMobileCredentialService;

    @NonNull
    private final BluetoothConnectionManager mBluetoothConnectionManager;

    @NonNull
    private final CloudSessionFactory mCloudSessionFactory;

    /**
     * Decides which feature listeners may be added (the others throw IllegalStateException) and
     * which error streams a feature-state listener is subscribed to.
     */
    @NonNull
    private final EnumSet<SdkFeature> mEnabledFeatures;

    @NonNull
    private final UpdatesService mUpdatesService;

    @NonNull
    private final E2eEncryptionService mE2eEncryptionService;

    @NonNull
    private final SaltoService mSaltoService;

    @NonNull
    private final TotpService mTotpService;

    @NonNull
    private final NotificationService mNotificationService;

    @NonNull
    private final DigitalIdService mDigitalIdService;

    @NonNull
    private final Environment mEnvironment;

    /**
     * Built in the constructor with a details provider that reads lock state and channel settings
     * each time a notification is built; it is also handed to the Bluetooth connection manager.
     */
    @NonNull
    private final DefaultNotificationScheduler mUnlockNotificationScheduler;

    /**
     * Holds the last value passed to setScanning, starting at false. Being a BehaviorSubject, it
     * gives every new subscriber the current value at once, which addSdkStateListener depends on
     * when it combines it with the environment's states.
     */
    @NonNull
    private final BehaviorSubject<Boolean> mShouldBeScanningSubject = BehaviorSubject.create(false);

    /**
     * Immutable pair of the scanning flag and the current access states, produced by combineLatest
     * in addSdkStateListener and unpacked into one onStateChanged call.
     */
    static class SdkState {
        private final boolean isScanning;

        @NonNull
        private final Collection<MobileAccessState> states;

        SdkState(boolean isScanning, @NonNull Collection<MobileAccessState> states) {
            this.isScanning = isScanning;
            this.states = states;
        }
    }

    /**
     * Construction order matters: each service is created after the services it takes as
     * arguments, and the default settings at the end run last because setIsBluetoothEnabledInApp
     * calls setScanning, which uses the Bluetooth connection manager built just before.
     */
    @SuppressLint("StringFormatInvalid")
    DefaultMobileAccess(
        @NonNull final Application context,
        @NonNull String databasePath,
        @NonNull CloudTlsValidationMode cloudTlsValidationMode,
        @NonNull EnumSet<SdkFeature> enabledFeatures,
        @Nullable NotificationsConfiguration notificationsConfiguration,
        @Nullable Map<String, Object> extras) {

        mContext = context;
        mDatabaseFile = new File(databasePath);

        mNetworkServiceFactory = new DefaultNetworkServiceFactory(
            context,
            cloudTlsValidationMode
        );

        // Defaults to 0 and is replaced only by an Integer extra; a Long or a String such as "3"
        // under the same key leaves 0. The final value goes only to the Bluetooth connection
        // manager.
        int relayAttackTolerance = 0;
        if (extras != null) {
            final Object smsRetrieverHashCandidate = extras.get("smsRetrieverHash");
            mSmsRetrieverHash = (smsRetrieverHashCandidate instanceof String ?
                (String) smsRetrieverHashCandidate : null);
            final Object relayAttackToleranceCandidate = extras.get("relayAttackTolerance");
            relayAttackTolerance = (relayAttackToleranceCandidate instanceof Integer ?
                (Integer) relayAttackToleranceCandidate : 0);
        } else {
            mSmsRetrieverHash = null;
        }

        // One NFC status object is shared by the application state and the environment, so both
        // read the same source.
        final QueryingNfcStatus nfcQueryingStatus = new QueryingNfcStatus(context);
        mApplicationState = new DefaultApplicationState(nfcQueryingStatus);

        mBackgroundBroadcastService = new DefaultBackgroundBroadcastService(context);

        // The FIDO service receives this instance as its DatabaseOpener and two prompt providers:
        // the first builds the registration title and message, the second the authentication ones,
        // each by formatting the site name into a localized string resource.
        mFidoService = new DefaultFidoService(
            context,
            mApplicationState,
            this,
            new TitleAndDescription.Provider() {
                @NonNull
                @Override
                public TitleAndDescription create(@Nullable String siteName) {
                    return new TitleAndDescription(
                        String.format(
                            mContext.getString(R.string.ggl_mobilecredential_register_title),
                            siteName
                        ),
                        String.format(
                            mContext.getString(R.string.ggl_mobilecredential_register_message),
                            siteName
                        )
                    );
                }
            },
            new TitleAndDescription.Provider() {
                @NonNull
                @Override
                public TitleAndDescription create(@Nullable String siteName) {
                    return new TitleAndDescription(
                        String.format(
                            mContext.getString(R.string.ggl_mobilecredential_authenticate_title),
                            siteName
                        ),
                        String.format(
                            mContext.getString(R.string.ggl_mobilecredential_authenticate_message),
                            siteName
                        )
                    );
                }
            }
        );

        mMobileCredentialService = new DefaultMobileCredentialService(
            mFidoService,
            this
        );

        // The factory receives this instance as its DatabaseOpener; subscribing this instance
        // means onNext runs once for each session the factory reports as created.
        mCloudSessionFactory = new DefaultCloudSessionFactory(this);
        mCloudSessionFactory.onSessionCreated().subscribe(this);

        mEnabledFeatures = enabledFeatures;

        mUpdatesService = new DefaultUpdatesService(
            mMobileCredentialService,
            mCloudSessionFactory,
            this
        );
        // The cast assumes the credential service also implements ChildUpdateServiceDelegate; if
        // it did not, construction would fail with ClassCastException.
        mUpdatesService.addChildService((ChildUpdateServiceDelegate) mMobileCredentialService);

        // Created before the feature services because the feature services, the digital ID service
        // and the credential deletion path all take it.
        mE2eEncryptionService = new E2eEncryptionService(this, mContext, mUpdatesService);
        mSaltoService = new SaltoService(mUpdatesService, this, mE2eEncryptionService, mContext);
        // TOTP updates are delivered through the Android main thread scheduler passed here.
        mTotpService = new TotpService(
            mUpdatesService,
            mE2eEncryptionService,
            this,
            AndroidMainThreadScheduler.instance()
        );

        // Each notification setting stays null when no NotificationsConfiguration is given, so the
        // notification service, the unlock notification provider and the Bluetooth manager receive
        // nulls in that case.
        String pushNotificationsChannelId = null;
        String unlockNotificationChannelId = null;
        PendingIntent openIntent = null;
        String foregroundServiceChannelId = null;
        PendingIntent selectReaderIntent = null;

        if (notificationsConfiguration != null) {
            pushNotificationsChannelId = notificationsConfiguration.getPushNotificationsChannelId();
            unlockNotificationChannelId = notificationsConfiguration
                .getUnlockNotificationChannelId();
            openIntent = notificationsConfiguration.getUnlockNotificationIntent();
            foregroundServiceChannelId = notificationsConfiguration
                .getBleForegroundServiceNotificationChannelId();
            selectReaderIntent = notificationsConfiguration
                .getBleForegroundServiceNotificationIntent();
        }

        mNotificationService = new NotificationService(
            mUpdatesService,
            mMobileCredentialService,
            new DefaultNotificationManager(context),
            mCloudSessionFactory,
            this,
            pushNotificationsChannelId
        );

        // The digital ID service depends on the updates service and the e2e service, and is one of
        // the error sources addSdkFeatureStateListener can subscribe to.
        mDigitalIdService = new DigitalIdService(
            mUpdatesService,
            mE2eEncryptionService,
            this
        );

        // One activity monitoring service is shared by the environment and the Bluetooth
        // connection manager.
        final DefaultActivityMonitoringService activityMonitoringService =
            new DefaultActivityMonitoringService(context);
        mEnvironment = new DefaultEnvironment(
            context,
            nfcQueryingStatus,
            mFidoService,
            activityMonitoringService,
            mUpdatesService,
            mNotificationService,
            enabledFeatures
        );

        // Copies into final locals so the anonymous provider below can capture them; the originals
        // are assigned inside the if block and so cannot be captured.
        final String finalNotificationChannelId = unlockNotificationChannelId;
        final PendingIntent finalOpenIntent = openIntent;

        mUnlockNotificationScheduler = new DefaultNotificationScheduler(
            context,
            mEnvironment,
            new NotificationDetailsProvider() {
                @NonNull
                @Override
                public NotificationDetails getNotificationDetails(@NonNull Reader reader) {
                    // Lock state is read each time a notification is built, not once at
                    // construction. A locked device gets the unlock title and message, an unlocked
                    // one the open title and message, and the reader's name is formatted into
                    // both.
                    @StringRes final int titleStringId = mEnvironment.isDeviceLocked() ?
                            R.string.ggl_unlock_notification_title :
                            R.string.ggl_open_notification_title;
                    @StringRes final int messageStringId = mEnvironment.isDeviceLocked() ?
                            R.string.ggl_unlock_notification_message :
                            R.string.ggl_open_notification_message;

                    // A missing unlock channel id becomes an empty string here; the open intent is
                    // passed on even when it is null.
                    return new NotificationDetails(
                        finalNotificationChannelId == null ? "" : finalNotificationChannelId,
                        R.drawable.ic_ggl_mobile_access_scanning_icon,
                        String.format(mContext.getString(titleStringId), reader.getName()),
                        String.format(mContext.getString(messageStringId), reader.getName()),
                        finalOpenIntent
                    );
                }
            }
        );

        final DefaultBluetoothService bluetoothService = new DefaultBluetoothService(
            context,
            mEnvironment
        );
        // Everything Bluetooth-related meets here: the Bluetooth service, FIDO and credential
        // services, unlock notification scheduler, broadcast service, shared application state,
        // foreground service channel and intent, and relay attack tolerance.
        mBluetoothConnectionManager = new DefaultBluetoothConnectionManager(
            context,
            activityMonitoringService,
            bluetoothService,
            mFidoService,
            mMobileCredentialService,
            mUnlockNotificationScheduler,
            mEnvironment,
            mBackgroundBroadcastService,
            mApplicationState,
            foregroundServiceChannelId,
            selectReaderIntent,
            relayAttackTolerance
        );

        // Defaults for a new instance: NFC preferred, background scanning limited to foreground,
        // normal sensitivity, automatic access off and Bluetooth allowed in app. The last call
        // also re-applies the stored scanning flag through setScanning, which publishes it to
        // mShouldBeScanningSubject and enables or disables the Bluetooth manager.
        setIsNfcPreferred(true);
        setBluetoothBackgroundScanMode(BluetoothScanMode.FOREGROUND_ONLY);
        setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity.NORMAL);
        setAutomaticAccessEnabled(false);
        setIsBluetoothEnabledInApp(true);
    }

    @Override
    public void setScanning(final boolean isScanning) {
        // The subject is updated first so SDK state listeners observe the requested flag, then the
        // application state stores it for later re-application by setIsBluetoothEnabledInApp.
        mShouldBeScanningSubject.onNext(isScanning);
        mApplicationState.setIsScanningEnabled(isScanning);

        // Bluetooth scanning is enabled only when (AND) scanning is enabled and bluetooth is
        // enabled in app. Essentially, the effective toggle state (ignoring denials etc.) for
        // Bluetooth in the app is the combination of two toggles: the global "scanning" toggle and
        // the "Bluetooth enabled in app" toggle.
        if (isScanning && mApplicationState.isBluetoothEnabledInApp()) {
            // For example, setScanning(true) with Bluetooth disabled in app lands in the else
            // branch and disables the manager; enabling Bluetooth in app later re-runs this method
            // and then enables it.
            mBluetoothConnectionManager.enable();
        } else {
            mBluetoothConnectionManager.disable();
        }
    }

    @Override
    public void setIsBluetoothEnabledInApp(boolean enabled) {
        // Order matters: the flag is stored first, so the setScanning call below reads the new
        // value when deciding whether to enable the Bluetooth manager.
        mApplicationState.setIsBluetoothEnabledInApp(enabled);

        // Re-apply the current scanning state so the new setting takes effect
        setScanning(mApplicationState.isScanningEnabled());
    }

    /**
     * Requests access from one reader through a MANUAL Bluetooth connection. The result arrives
     * asynchronously through a connection-state listener, which reports start on INITIALISING and
     * completion on DISCONNECTED and then removes itself; a connection error thrown synchronously
     * is reported straight away instead.
     */
    @Override
    public void requestAccess(@NonNull final Reader reader, @NonNull final AccessListener accessListener) {
        // The listener must unsubscribe itself, but its own subscription only exists once
        // addConnectionStateListener returns, so it is passed through this mutable holder; the
        // null check below covers a callback arriving before set has stored it.
        final Ref<Subscription> connectionStateSubscription =
            new Ref<>((Subscription) null);

        connectionStateSubscription.set(
            mBackgroundBroadcastService.addConnectionStateListener(
                new Action5<Context, Reader, ConnectReason, ReaderConnectionState, Parcelable>() {
                    @Override
                    public void call(
                            Context context,
                            Reader subscriberReader,
                            ConnectReason connectReason,
                            ReaderConnectionState readerConnectionState,
                            Parcelable result
                    ) {
                        if (connectReason != ConnectReason.MANUAL) {
                            // Only accept this if this is the connection this call initiated, not
                            // some normal connection attempt
                            return;
                        }

                        // Only DISCONNECTED and INITIALISING are acted on; any other connection
                        // state is ignored.
                        switch (readerConnectionState) {
                            case DISCONNECTED:
                                // Unsubscribing on the first DISCONNECTED event for a MANUAL
                                // connection means completion is reported at most once per call
                                // through this listener.
                                Subscription subscription = connectionStateSubscription.get();
                                if (subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }

                                // The disconnect result decides what the caller gets: an
                                // AccessDecision yields its access result and no error, a
                                // ReaderConnectionError is passed through, any other Throwable is
                                // wrapped as Unexpected, and anything else, null included, becomes
                                // an Unexpected error whose message holds the result's string
                                // form.
                                if (result instanceof AuthenticationResult) {
                                    if (!(result instanceof AuthenticationResult.AccessDecision)) {
                                        // Any other AuthenticationResult subclass, such as an
                                        // Override or Enumerate result, is treated as an internal
                                        // inconsistency and raised as FatalError inside the
                                        // broadcast callback.
                                        throw new FatalError("requestAccess failed: unexpected result returned");
                                    }

                                    final AuthenticationResult.AccessDecision accessDecision = ((AuthenticationResult.AccessDecision) result);
                                    accessListener.onAccessCompleted(
                                        subscriberReader,
                                        accessDecision.accessResult,
                                        null
                                    );
                                } else if (result instanceof ReaderConnectionError) {
                                    accessListener.onAccessCompleted(
                                        subscriberReader,
                                        null,
                                        (ReaderConnectionError) result
                                    );
                                } else if (result instanceof Throwable) {
                                    accessListener.onAccessCompleted(
                                        subscriberReader,
                                        null,
                                        new ReaderConnectionError.Unexpected((Throwable) result)
                                    );
                                } else {
                                    accessListener.onAccessCompleted(
                                        subscriberReader,
                                        null,
                                        new ReaderConnectionError.Unexpected("Unexpected result: " + result)
                                    );
                                }
                                break;
                            case INITIALISING:
                                accessListener.onAccessStarted(reader);
                                break;
                        }
                    }
                }
            )
        );

        // The connection request carries ConnectReason.MANUAL, which is the reason the listener
        // above filters on; with any other reason the listener would never report.
        try {
            mBluetoothConnectionManager.connectToDevice(
                reader.getId(),
                new AuthenticationRequest(ConnectReason.MANUAL, ReaderAction.requestAccess)
            );
        } catch (ReaderConnectionError readerConnectionError) {
            // A synchronous failure means no DISCONNECTED event is expected for this call, so the
            // listener is removed here and the caller receives the error with the reader it passed
            // in.
            Subscription subscription = connectionStateSubscription.get();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            accessListener.onAccessCompleted(reader, null, readerConnectionError);
        }
    }

    /**
     * Same pattern as requestAccess, but sends the caller's ReaderAction and expects an Override
     * result. Only the DISCONNECTED state is handled, so this listener gets a single completion
     * callback and no start callback.
     */
    @Override
    public void requestReaderAction(
        @NonNull final Reader reader,
        @NonNull final ReaderAction readerAction,
        @NonNull final ReaderActionListener readerActionListener
    ) {
        final Ref<Subscription> connectionStateSubscription = new Ref<>((Subscription) null);

        connectionStateSubscription.set(
            mBackgroundBroadcastService.addConnectionStateListener(
                new Action5<Context, Reader, ConnectReason, ReaderConnectionState, Parcelable>() {
                    @Override
                    public void call(
                            Context context,
                            Reader subscriberReader,
                            ConnectReason connectReason,
                            ReaderConnectionState readerConnectionState,
                            Parcelable result
                    ) {
                        if (connectReason != ConnectReason.MANUAL) {
                            // Only accept this if this is the connection this call initiated, not
                            // some normal connection attempt
                            return;
                        }

                        switch (readerConnectionState) {
                            case DISCONNECTED:
                                Subscription subscription = connectionStateSubscription.get();
                                if (subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }

                                // An Override result with isSuccessful true completes with no
                                // error; with false it completes with a Forbidden error. Other
                                // result kinds map as in requestAccess.
                                if (result instanceof AuthenticationResult) {
                                    if (!(result instanceof AuthenticationResult.Override)) {
                                        // Reached when the reader answered with a different
                                        // AuthenticationResult kind, for example an
                                        // AccessDecision.
                                        throw new FatalError("requestReaderAction failed: " +
                                            "unexpected result type returned");
                                    }

                                    final AuthenticationResult.Override overrideResult =
                                        ((AuthenticationResult.Override) result);

                                    if (overrideResult.isSuccessful){
                                        readerActionListener.onReaderActionCompleted(
                                            subscriberReader,
                                            readerAction,
                                            null
                                        );
                                    } else {
                                        readerActionListener.onReaderActionCompleted(
                                            subscriberReader,
                                            readerAction,
                                            new ReaderConnectionError.Forbidden()
                                        );
                                    }
                                } else if (result instanceof ReaderConnectionError) {
                                    readerActionListener.onReaderActionCompleted(
                                        subscriberReader,
                                        readerAction,
                                        (ReaderConnectionError) result
                                    );
                                } else if (result instanceof Throwable) {
                                    readerActionListener.onReaderActionCompleted(
                                        subscriberReader,
                                        readerAction,
                                        new ReaderConnectionError.Unexpected((Throwable) result)
                                    );
                                } else {
                                    readerActionListener.onReaderActionCompleted(
                                        subscriberReader,
                                        readerAction,
                                        new ReaderConnectionError.Unexpected("Unexpected result: " + result)
                                    );
                                }
                                break;
                        }
                    }
                }
            )
        );

        try {
            mBluetoothConnectionManager.connectToDevice(
                reader.getId(),
                new AuthenticationRequest(ConnectReason.MANUAL, readerAction)
            );
        } catch (ReaderConnectionError readerConnectionError) {
            // Synchronous connection errors are handled as in requestAccess: listener removed,
            // then the caller notified with its own reader and action.
            Subscription subscription = connectionStateSubscription.get();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            readerActionListener.onReaderActionCompleted(reader, readerAction, readerConnectionError);
        }
    }


    /**
     * Asks a reader which actions it supports, using the same listener-then-connect pattern with
     * ReaderAction.enumerate and a MANUAL reason. Only DISCONNECTED is handled.
     */
    @Override
    public void enumerateReaderActions(
        @NonNull final Reader reader,
        @NonNull final ReaderActionEnumerationListener enumerationListener
    ) {

        final Ref<Subscription> connectionStateSubscription = new Ref<>((Subscription) null);

        connectionStateSubscription.set(
            mBackgroundBroadcastService.addConnectionStateListener(
                new Action5<Context, Reader, ConnectReason, ReaderConnectionState, Parcelable>() {
                    @Override
                    public void call(
                        Context context,
                        Reader subscriberReader,
                        ConnectReason connectReason,
                        ReaderConnectionState readerConnectionState,
                        Parcelable result
                    ) {
                        if (connectReason != ConnectReason.MANUAL) {
                            // Only accept this if this is the connection this call initiated, not
                            // some normal connection attempt
                            return;
                        }

                        switch (readerConnectionState) {
                            case DISCONNECTED:
                                Subscription subscription = connectionStateSubscription.get();
                                if (subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }

                                if (result instanceof AuthenticationResult) {
                                    if (!(result instanceof AuthenticationResult.Enumerate)) {
                                        throw new FatalError("enumerateReaderActions failed: " +
                                            "unexpected result type returned");
                                    }

                                    final AuthenticationResult.Enumerate enumerateResult =
                                        (AuthenticationResult.Enumerate) result;

                                    // On success the reader's action list is passed through; a
                                    // result marked unsuccessful yields no list and a Forbidden
                                    // error, just as with a rejected override.
                                    if (enumerateResult.isSuccessful) {
                                        enumerationListener.onReaderActionEnumerationCompleted(
                                            subscriberReader,
                                            enumerateResult.readerActions,
                                            null
                                        );
                                    } else {
                                        enumerationListener.onReaderActionEnumerationCompleted(
                                            subscriberReader,
                                            null,
                                            new ReaderConnectionError.Forbidden()
                                        );
                                    }
                                } else if (result instanceof ReaderConnectionError) {
                                    enumerationListener.onReaderActionEnumerationCompleted(
                                        subscriberReader,
                                        null,
                                        (ReaderConnectionError) result
                                    );
                                } else if (result instanceof Throwable) {
                                    enumerationListener.onReaderActionEnumerationCompleted(
                                        subscriberReader,
                                        null,
                                        new ReaderConnectionError.Unexpected((Throwable) result)
                                    );
                                } else {
                                    enumerationListener.onReaderActionEnumerationCompleted(
                                        subscriberReader,
                                        null,
                                        new ReaderConnectionError.Unexpected("Unexpected result: " + result)
                                    );
                                }
                                break;
                        }
                    }
                }
            )
        );

        try {
            mBluetoothConnectionManager.connectToDevice(
                reader.getId(),
                new AuthenticationRequest(ConnectReason.MANUAL, ReaderAction.enumerate)
            );
        } catch (ReaderConnectionError readerConnectionError) {
            // On a synchronous connection failure the listener is removed and the caller gets no
            // actions plus the thrown error.
            Subscription subscription = connectionStateSubscription.get();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            enumerationListener.onReaderActionEnumerationCompleted(reader, null, readerConnectionError);
        }
    }

    @NonNull
    MobileCredentialService getMobileCredentialService() {
        return mMobileCredentialService;
    }

    /**
     * The session-created stream finishing needs no handling.
     */
    @Override
    public void onCompleted() {
        // no-op
    }

    /**
     * Errors on the session-created stream are not part of this class's expected flow, so any
     * error is raised as FatalError.
     */
    @Override
    public void onError(Throwable e) {
        throw new FatalError("Subscriber<MobileCredentialSession>.onError should never happen", e);
    }

    /**
     * Runs for each cloud session the factory creates. When the session entrypoint advertises e2e
     * support, the device public key is hashed with SHA-256 and compared with the server's
     * keyHash; equal hashes end here, while a missing or different hash causes the key to be
     * posted. The post runs asynchronously and its outcome is only logged.
     */
    @Override
    public void onNext(CloudSession cloudSession) {
        // If the server supports it, ensure we sync our e2e public key
        E2eFeature e2eFeature = cloudSession.getEntrypoint().e2e;
        if (e2eFeature != null) {
            try {
                final byte[] devicePublicKey = mE2eEncryptionService.getOurPublicKey();
                // A new digest instance is obtained on each call; NoSuchAlgorithmException is
                // caught below together with EncryptionError and only logged, so a failure here
                // never reaches the session's user.
                final MessageDigest sha256Digest = MessageDigest.getInstance("SHA-256");
                final byte[] ourKeyHash = sha256Digest.digest(devicePublicKey);
                // Arrays.equals compares contents, not references; for example, a 32-byte stored
                // hash equal to the 32-byte digest of the current key skips the post, while a null
                // keyHash always leads to a post.
                if (e2eFeature.keyHash != null && Arrays.equals(e2eFeature.keyHash, ourKeyHash)) {
                    // The server is aware of this public key, no need to transmit it again
                    return;
                }

                mE2eEncryptionService.postE2ePublicKeyToCloud(cloudSession, devicePublicKey)
                    .subscribe(new NextErrorSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            LOG.info(
                                "Sent e2e key to cloud for credential {}",
                                cloudSession.getMobileCredential().getId());
                        }

                        @Override
                        public void onError(Throwable e) {
                            LOG.warn(
                                "Failed to send e2e key to cloud for credential "
                                       + cloudSession.getMobileCredential().getId(),
                                e);
                        }
                    });
            } catch (EncryptionError | NoSuchAlgorithmException encryptionError) {
                LOG.error("Encryption error attempting to post credential e2e public key to cloud",
                    encryptionError);
            }
        }
    }

    /**
     * Delivers the scanning flag and access states to the listener: immediately once with the
     * current values, then whenever scanning is toggled, the environment reports a change, or the
     * Bluetooth connection manager broadcasts ENABLED or DISABLED.
     */
    @Override
    public void addSdkStateListener(@NonNull final SdkStateListener sdkStateListener) {
        if (mSdkStateListenerDisposables.containsKey(sdkStateListener)) return;

        // Created lazily: each subscription registers its own connection-manager state listener on
        // the broadcast service, and the subscriber carries a teardown that unregisters it, so
        // disposing the outer subscription also removes the broadcast listener.
        Observable<String> otherMobileAccessStateChanges = Observable.unsafeCreate(
            new Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> connectionManagerObserver) {
                    Subscription connectionManagerSubscription = mBackgroundBroadcastService.addConnectionManagerStateListener(new Action2<Context, String>() {
                        @Override
                        public void call(Context context, String connectionManagerState) {
                            connectionManagerObserver.onNext(connectionManagerState);
                        }
                    });

                    // Attaching this to the subscriber links the broadcast registration's lifetime
                    // to the downstream subscription.
                    connectionManagerObserver.add(Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            connectionManagerSubscription.unsubscribe();
                        }
                    }));
                }
            }).filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String s) {
                    // Other connection-manager states are dropped; a null state string here would
                    // throw NullPointerException inside the filter.
                    return s.equals("ENABLED") || s.equals("DISABLED");
                }
            });

        // A kept connection-manager state carries no states itself, so it triggers a fresh read of
        // the environment's states, merged with the environment's own change events.
        Observable<Collection<MobileAccessState>> sdkStateChanged = mEnvironment.mobileAccessStatesChanged()
            .mergeWith(otherMobileAccessStateChanges.map(new Func1<String, Collection<MobileAccessState>>() {
                @Override
                public Collection<MobileAccessState> call(String s) {
                    return mEnvironment.getMobileAccessStates();
                }
            }));

        // combineLatest emits only after both sources have produced a value; the subject provides
        // its current flag at once, but the merged stream emits only on a change, so startWith
        // supplies the first snapshot from the subject's current value and the environment's
        // current states.
        final Subscription sdkStateChangedSubscription = Observable.combineLatest(
            mShouldBeScanningSubject, sdkStateChanged,
            new Func2<Boolean, Collection<MobileAccessState>, SdkState>() {
                @Override
                public SdkState call(
                    Boolean isScanning,
                    Collection<MobileAccessState> sdkStates) {
                    return new SdkState(isScanning, sdkStates);
                }
            }
        ).startWith(
            new SdkState(mShouldBeScanningSubject.getValue(), mEnvironment.getMobileAccessStates())
        ).subscribe(
            new Action1<SdkState>() {
                @Override
                public void call(SdkState sdkState) {
                    sdkStateListener.onStateChanged(sdkState.isScanning, sdkState.states);
                }
            });

        // The Disposable holds the single outer subscription; unsubscribing it also tears down the
        // lazily created broadcast listener.
        mSdkStateListenerDisposables.put(
            sdkStateListener,
            new Disposable(){
                @Override
                public void dispose() {
                    sdkStateChangedSubscription.unsubscribe();
                }
            }
        );
    }

    @Override
    public void removeSdkStateListener(@NonNull SdkStateListener sdkStateListener) {
        // Unknown listeners return early; otherwise the subscription is disposed before the map
        // entry is dropped.
        Disposable disposable = mSdkStateListenerDisposables.get(sdkStateListener);
        if (disposable == null) return;
        disposable.dispose();
        mSdkStateListenerDisposables.remove(sdkStateListener);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Each registration gets a newly created network service and RegistrationService;
     * registrationService.start is given the invitation URI and the listener.
     */
    @Override
    public void registerCredential(@NonNull URI invitationUri, @NonNull RegistrationListener registrationListener) {
        final NetworkService networkService = mNetworkServiceFactory.create();
        final RegistrationService registrationService = new RegistrationService(
            networkService,
            mMobileCredentialService,
            mEnvironment,
            mSmsRetrieverHash,
            mE2eEncryptionService
        );

        registrationService.start(invitationUri, registrationListener);
    }

    @NonNull
    @Override
    public Collection<MobileCredential> getMobileCredentials() {
        // The no-argument form includes revoked credentials.
        return getMobileCredentials(MobileCredentialFilter.INCLUDE_REVOKED);
    }

    @NonNull
    @Override
    public Collection<MobileCredential> getMobileCredentials(MobileCredentialFilter filter) {
        return mMobileCredentialService.getMobileCredentials(filter);
    }

    @Nullable
    @Override
    public MobileCredential getMobileCredential(@NonNull String id) {
        // The id is expected as Base64 without line wrapping and is decoded to raw bytes before
        // lookup; Android's Base64.decode throws IllegalArgumentException on malformed input.
        return mMobileCredentialService.getMobileCredential(Base64.decode(id, Base64.NO_WRAP));
    }

    @NonNull
    @Override
    public Database openDatabase() {
        // Each call constructs a new Database object for the same configured file.
        return new DefaultDatabase(mDatabaseFile);
    }

    @NonNull
    @Override
    public File configuredPath() {
        return mDatabaseFile;
    }

    @NonNull
    ApplicationState getApplicationState() {
        return mApplicationState;
    }

    @NonNull
    BackgroundBroadcastService getBroadcastService() {
        return mBackgroundBroadcastService;
    }

    @NonNull
    public Environment getEnvironment() {
        return mEnvironment;
    }

    NotificationScheduler getNotificationScheduler() {
        return mUnlockNotificationScheduler;
    }

    /**
     * Normalizes an invitation address into an https URI. A missing scheme gets https prepended, a
     * missing port becomes 443, an empty or root path becomes /api/invitations, a non-empty
     * segment is appended after a slash, and any query is kept. For example, host h with no
     * scheme, port or path and segment s yields https, host h, port 443, path /api/invitations/s.
     */
    @Override
    public URI resolveInvitationUri(@NonNull String invitationUrl, @NonNull String pathSegment) throws URISyntaxException {
        // Without a scheme, java.net.URI would parse the host as part of the path and getHost
        // would return null, so the prefix is added first.
        if (!invitationUrl.contains("://")) {
            invitationUrl = "https://" + invitationUrl;
        }

        final URI inputUri = new URI(invitationUrl);

        final int port = inputUri.getPort();
        final String host = inputUri.getHost();
        final String path = inputUri.getPath();
        final String query = inputUri.getQuery();

        final StringBuilder urlBuilder = new StringBuilder();
        // The output is always https with an explicit port, whatever scheme the input had; an
        // input port such as 8443 is kept as is.
        urlBuilder.append("https://");
        urlBuilder.append(host).append(":");
        urlBuilder.append(port == -1 ? 443 : port);

        // Only an empty or single-slash path is replaced; any other path is kept verbatim and the
        // segment is appended after it, for example path /a and segment s give /a/s.
        if (path == null || path.isEmpty() || path.equals("/")) {
            urlBuilder.append("/api/invitations");
        } else {
            urlBuilder.append(path);
        }

        if (!pathSegment.isEmpty()) {
            urlBuilder.append("/").append(pathSegment);
        }

        if (query != null && !query.isEmpty()) {
            urlBuilder.append("?").append(query);
        }

        // Throws URISyntaxException if the rebuilt string is not a valid URI, for example when the
        // input had no parsable host and "null" was appended.
        return new URI(urlBuilder.toString());
    }

    /**
     * Relays two broadcasts to one listener: attribute changes as ATTRIBUTES_CHANGED and
     * unavailability as READER_UNAVAILABLE. Both subscriptions sit in one CompositeSubscription,
     * so disposing the listener removes both together.
     */
    @Override
    public void addReaderUpdateListener(@NonNull final ReaderUpdateListener readerUpdateListener) {
        if (mReaderUpdateListeners.containsKey(readerUpdateListener)) return;

        final CompositeSubscription subscriptions = new CompositeSubscription(
                mBackgroundBroadcastService.addReaderUpdateListener(new Action2<Context, ReaderAttributes>() {
                    @Override
                    public void call(Context context, ReaderAttributes readerAttributes) {
                        readerUpdateListener.onReaderUpdated(readerAttributes, ReaderUpdateType.ATTRIBUTES_CHANGED);
                    }
                }),
                mBackgroundBroadcastService.addReaderUnavailableListener(new Action2<Context, ReaderAttributes>() {
                    @Override
                    public void call(Context context, ReaderAttributes readerAttributes) {
                        readerUpdateListener.onReaderUpdated(readerAttributes, ReaderUpdateType.READER_UNAVAILABLE);
                    }
                }));

        mReaderUpdateListeners.put(readerUpdateListener, new Disposable() {
            @Override
            public void dispose() {
                subscriptions.unsubscribe();
            }
        });
    }

    @Override
    public void removeReaderUpdateListener(@NonNull ReaderUpdateListener readerUpdateListener) {
        final Disposable disposable = mReaderUpdateListeners.get(readerUpdateListener);
        if (disposable != null) {
            disposable.dispose();
            mReaderUpdateListeners.remove(readerUpdateListener);
        }
    }

    /**
     * Registers three broadcast subscriptions for one automatic access listener: NFC
     * return-to-reader required, NFC returned to reader, and connection-state changes for AUTO
     * connections. Unlike requestAccess, the connection-state listener never unsubscribes itself
     * and keeps reporting until removeAutomaticAccessListener is called.
     */
    @Override
    public void addAutomaticAccessListener(@NonNull final AutomaticAccessListener accessListener) {
        if (mAccessListenerDisposables.containsKey(accessListener)) return;

        final CompositeSubscription subscriptions = new CompositeSubscription(
                mBackgroundBroadcastService.addNfcReturnToReaderRequiredListener(new Action2<Context, Reader>() {
                    @Override
                    public void call(Context context, Reader reader) {
                        accessListener.onReturnToReaderRequired(reader);
                    }
                }),
                mBackgroundBroadcastService.addNfcReturnedToReaderListener(new Action2<Context, Reader>() {
                    @Override
                    public void call(Context context, Reader reader) {
                        accessListener.onReturnedToReader(reader);
                    }
                }),
                mBackgroundBroadcastService.addConnectionStateListener(
                    new Action5<Context, Reader, ConnectReason, ReaderConnectionState, Parcelable>() {
                        @Override
                        public void call(
                                Context context,
                                Reader subscriberReader,
                                ConnectReason connectReason,
                                ReaderConnectionState readerConnectionState,
                                Parcelable result
                        ) {
                            // MANUAL connections are reported to the callers of requestAccess,
                            // requestReaderAction and enumerateReaderActions, so they are skipped
                            // here.
                            if (connectReason != ConnectReason.AUTO) {
                                // Only handle automatic connection attempts
                                return;
                            }

                            switch (readerConnectionState) {
                                case DISCONNECTED:
                                    // Result mapping mirrors requestAccess: an AccessDecision
                                    // gives its access result, a ReaderConnectionError passes
                                    // through, other throwables become Unexpected, and any other
                                    // value becomes an Unexpected error with its string form in
                                    // the message.
                                    if (result instanceof AuthenticationResult) {
                                        if (!(result instanceof AuthenticationResult.AccessDecision)) {
                                            throw new FatalError("requestAccess failed: unexpected result returned");
                                        }

                                        final AuthenticationResult.AccessDecision accessDecision = ((AuthenticationResult.AccessDecision) result);
                                        accessListener.onAccessCompleted(
                                            subscriberReader,
                                            accessDecision.accessResult,
                                            null
                                        );
                                    } else if (result instanceof ReaderConnectionError) {
                                        accessListener.onAccessCompleted(
                                            subscriberReader,
                                            null,
                                            (ReaderConnectionError) result
                                        );
                                    } else if (result instanceof Throwable) {
                                        accessListener.onAccessCompleted(
                                            subscriberReader,
                                            null,
                                            new ReaderConnectionError.Unexpected((Throwable) result)
                                        );
                                    } else {
                                        accessListener.onAccessCompleted(
                                            subscriberReader,
                                            null,
                                            new ReaderConnectionError.Unexpected("Unexpected result from " +
                                                "access listener" +
                                                result)
                                        );
                                    }
                                    break;
                                case INITIALISING:
                                    // Here the start callback uses the reader from the broadcast,
                                    // because automatic connections are not started by a specific
                                    // call.
                                    accessListener.onAccessStarted(subscriberReader);
                                    break;
                            }
                        }
                    }
                )
        );

        mAccessListenerDisposables.put(accessListener, new Disposable() {
            @Override
            public void dispose() {
                subscriptions.unsubscribe();
            }
        });
    }

    @Override
    public void removeAutomaticAccessListener(@NonNull AutomaticAccessListener accessListener) {
        // Disposing unsubscribes all three broadcast subscriptions at once; an unknown listener
        // leaves the map unchanged.
        final Disposable disposable = mAccessListenerDisposables.get(accessListener);
        if (disposable != null) {
            disposable.dispose();
            mAccessListenerDisposables.remove(accessListener);
        }
    }

    @NonNull
    synchronized FidoService getFidoService() {
        return mFidoService;
    }

    @Override
    public boolean getAutomaticAccessEnabled() {
        return mApplicationState.isAutomaticAccessEnabled();
    }

    @Override
    public void setAutomaticAccessEnabled(boolean enabled) {
        // Only stored in the shared application state; the constructor sets it to false.
        mApplicationState.setAutomaticAccessEnabled(enabled);
    }

    @NonNull
    @Override
    public BluetoothScanMode getBluetoothBackgroundScanMode() {
        return mBluetoothConnectionManager.getBluetoothBackgroundScanMode();
    }

    @Override
    public void setBluetoothBackgroundScanMode(@NonNull BluetoothScanMode bluetoothScanMode) {
        mBluetoothConnectionManager.setBluetoothBackgroundScanMode(bluetoothScanMode);
    }

    @Override
    public void setBluetoothConnectionSensitivity(@NonNull BluetoothConnectionSensitivity bluetoothConnectionSensitivity) {
        mBluetoothConnectionManager.setBluetoothConnectionSensitivity(bluetoothConnectionSensitivity);
    }

    @Override
    public void setIsNfcPreferred(boolean isNfcPreferred) {
        // true selects NFC and false selects BLE as the preferred connection type; the constructor
        // starts with NFC.
        mApplicationState.setPreferredConnectionType(
            isNfcPreferred ? ConnectionType.NFC : ConnectionType.BLE
        );
    }

    @NonNull
    @Override
    public Collection<MobileAccessState> getMobileAccessStates() {
        return mEnvironment.getMobileAccessStates();
    }

    @NonNull
    @Override
    public Collection<SdkFeatureState> getSdkFeatureStates() {
        return mEnvironment.getFeatureStates();
    }

    /**
     * Gives the listener the current feature states at once, then each change from the
     * environment, and also forwards errors from the feature services that are enabled. Both
     * subscriptions are released together by the stored Disposable.
     */
    @Override
    public void addSdkFeatureStateListener(
        @NonNull final SdkFeatureStateListener featureStateListener) {
        if (mFeatureStateListenerDisposables.containsKey(featureStateListener)) return;

        final Subscription stateChangedSubscription = mEnvironment.featureStatesChanged()
            .startWith(mEnvironment.getFeatureStates())
            .subscribe(new Action1<Collection<SdkFeatureState>>() {
                @Override
                public void call(Collection<SdkFeatureState> sdkFeatureStates) {
                    featureStateListener.onFeatureStatesChanged(sdkFeatureStates);
                }
            });

        // The error sources depend on mEnabledFeatures as configured at construction; with no
        // features enabled the list stays empty, so merge completes without emitting and the
        // listener receives no errors.
        ArrayList<Observable<? extends Error>> errorObservables = new ArrayList<>();

        // Site e2e key errors are only reported when at least one feature is enabled
        if (!mEnabledFeatures.isEmpty()) {
            // Site e2e key errors are added whenever any feature is enabled, not tied to one
            // feature flag.
            errorObservables.add(mE2eEncryptionService.getSiteE2eKeyErrors());
        }

        if (mEnabledFeatures.contains(SdkFeature.NOTIFICATIONS)) {
            errorObservables.add(mNotificationService.getNotificationUpdateErrors());
        }

        if (mEnabledFeatures.contains(SdkFeature.SALTO)) {
            errorObservables.add(mSaltoService.getSaltoUpdateErrors());
        }

        if (mEnabledFeatures.contains(SdkFeature.TOTP)) {
            errorObservables.add(mTotpService.getTotpUpdateErrors());
        }

        if (mEnabledFeatures.contains(SdkFeature.DIGITAL_ID)) {
            errorObservables.add(mDigitalIdService.getDigitalIdUpdateErrors());
        }

        // Errors from all chosen sources arrive through one subscription; the cast only widens the
        // element type for the listener callback.
        final Subscription featureErrorSubscription = Observable.merge(errorObservables)
            .cast(Error.class)
            .subscribe(new Action1<Error>() {
                @Override
                public void call(Error error) {
                    featureStateListener.onFeatureError(error);
                }
            });

        mFeatureStateListenerDisposables.put(featureStateListener, new Disposable() {
            @Override
            public void dispose() {
                stateChangedSubscription.unsubscribe();
                featureErrorSubscription.unsubscribe();
            }
        });
    }

    @Override
    public void removeSdkFeatureStateListener(
        @NonNull SdkFeatureStateListener featureStateListener) {
        // Unlike the other remove methods, the map entry is dropped before the subscriptions are
        // disposed; the result is the same.
        final Disposable disposable = mFeatureStateListenerDisposables.get(featureStateListener);
        if (disposable == null) {
            return;
        }

        mFeatureStateListenerDisposables.remove(featureStateListener);
        disposable.dispose();
    }

    @NonNull
    @Override
    public BluetoothScanner newBluetoothAdvertisementScanner() {
        // Each call creates a new scanner built with the facility IDs the credential service
        // returns at that moment.
        return new BluetoothScanner(
            mContext,
            mEnvironment,
            mMobileCredentialService.getRegisteredFacilityIds()
        );
    }

    /**
     * Obtains a JWT for a credential by a FIDO challenge and response: GET the session URI with
     * isSecondFactor appended and expect 401 with challenge JSON, run FIDO authentication on the
     * requests, POST the response to the given authenticate link and expect 200, then read the
     * token field. The listener gets exactly one of a Jwt or an AuthenticationTokenError.
     */
    @Override
    public void authenticateCredential(
        @NonNull final MobileCredential credential,
        @NonNull final MobileCredentialAuthType mobileCredentialAuthType,
        final Boolean isSecondFactor,
        final int networkOptions,
        @NonNull final JwtResultListener jwtResultListener
    ) {
        // networkOptions is passed through to the factory; a credential without a session URI then
        // fails with FatalError before any request is made.
        final NetworkService networkService = mNetworkServiceFactory.create(networkOptions);
        if (credential.getSessionUri() == null) {
            throw new FatalError("MobileCredential has no session URI while authenticating credential");
        }

        final URI authenticateUri = credential.getSessionUri();
        LOG.info("Authenticating Mobile Credential (id = {} and session URL {})",
                credential.getId(), authenticateUri);

        final URI uri;
        try {
            // Android's Uri builder appends the flag while keeping existing query parameters, then
            // the result is converted back to java.net.URI for the network service.
            String uriString = Uri.parse(authenticateUri.toString())
                    .buildUpon()
                    .appendQueryParameter("isSecondFactor", isSecondFactor.toString())
                    .build()
                    .toString();
            uri = new URI(uriString);
        } catch (URISyntaxException e) {
            throw new FatalError("Can't reconstruct URI?", e);
        }

        // A 401 is the expected answer to the first GET because its body carries the
        // authentication challenge; any other status takes the error path.
        networkService
            .get(uri)
            .lift(new ExpectHttpStatusCode<>(401))

            .flatMap(new Func1<JsonHttpResponse, Observable<JsonHttpResponse>>() {
                @Override
                public Observable<JsonHttpResponse> call(
                    final JsonHttpResponse jsonHttpResponse
                ) {
                    // Receive the FIDO authentication requests
                    JSONWrapper authJson = new JSONWrapper(Objects.requireNonNull(jsonHttpResponse.getJson()));

                    // The POST target comes from the authenticate.href field of the challenge, not
                    // from the session URI.
                    final URI authUri = URI.create(
                        Objects.requireNonNull(authJson.get("authenticate").get("href").asString()));
                    final JSONArray authRequests = authJson.get("authenticateRequests").asJsonArray();

                    // The FIDO prompt is built from the credential's facility id and name through
                    // the authentication provider passed in the constructor.
                    return mFidoService
                        .authenticate(
                            Objects.requireNonNull(authRequests),
                            credential.getFacilityId(),
                            credential.getFacilityName()
                        )
                        .flatMap(new Func1<JSONObject, Observable<JsonHttpResponse>>() {
                            @Override
                            public Observable<JsonHttpResponse> call(final JSONObject authResponse) {
                                // Post the FIDO authentication responses
                                try {
                                    // The single FIDO response object is wrapped in a one-element
                                    // JSON array under authenticationResponse, and the auth type
                                    // is sent as its wire string from
                                    // MobileCredentialAuthTypeStringValue.
                                    JSONObject responseBody = new JSONObject()
                                        .put(
                                            "authenticationResponse",
                                            new JSONArray("[ " + authResponse + " ]")
                                        )
                                        .put(
                                                "authType",
                                                MobileCredentialAuthTypeStringValue(mobileCredentialAuthType)
                                        );

                                        return networkService
                                            .post(
                                                authUri,
                                                responseBody,
                                                256
                                            )
                                            .lift(
                                                new ExpectHttpStatusCode<JsonHttpResponse>(200)
                                            );
                                } catch (JSONException e) {
                                    // A JSON building failure becomes an error on the stream, so
                                    // it reaches the subscriber's onError and is reported as
                                    // Unexpected.
                                    return Observable.error(e);
                                }
                            }
                        });
                }
            })

            .map(new Func1<JsonHttpResponse, String>() {
                @Override
                public String call(final JsonHttpResponse jsonHttpResponse) {
                    final JSONWrapper json = new JSONWrapper(Objects.requireNonNull(jsonHttpResponse.getJson()));
                    // Yields null when the token field is absent or not a string, which onNext
                    // below turns into an error.
                    return json.get("token").asString();
                }
            })

            .subscribe(new NextErrorSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    // A null token is reported as Unexpected with a message saying the final
                    // response had no JWT.
                    if (s != null) {
                        jwtResultListener.onJwtResult(new Jwt(s), null);
                    } else {
                        final AuthenticationTokenError error =
                            new AuthenticationTokenError.Unexpected(new Exception("The final response contained no JWT"));
                        jwtResultListener.onJwtResult(null, error);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Errors are mapped in order: a 404 status becomes CredentialNotFound, other
                    // status errors become Unexpected, unknown-host and socket failures become
                    // NetworkError, a cancelled FIDO authentication or a user-cancelled UAF
                    // operation becomes Cancelled, and anything else becomes Unexpected.
                    if (t instanceof InvalidHttpStatusCodeException) {
                        final InvalidHttpStatusCodeException invalidHttpStatusCodeException =
                            (InvalidHttpStatusCodeException) t;
                        if (invalidHttpStatusCodeException.getStatusCode() == 404) {
                            jwtResultListener.onJwtResult(
                                null,
                                new AuthenticationTokenError.CredentialNotFound()
                            );
                        } else {
                            jwtResultListener.onJwtResult(
                                null,
                                new AuthenticationTokenError.Unexpected(invalidHttpStatusCodeException)
                            );
                        }
                    } else if ((t instanceof UnknownHostException) ||
                        (t instanceof SocketException) ||
                        (t instanceof SocketTimeoutException)) {
                        jwtResultListener.onJwtResult(
                            null,
                            new AuthenticationTokenError.NetworkError(t)
                        );
                    } else if (t instanceof FidoAuthenticationException &&
                        ((FidoAuthenticationException) t).getResult() == FidoResult.CANCELED) {
                        jwtResultListener.onJwtResult(
                            null,
                            new AuthenticationTokenError.Cancelled()
                        );
                    } else if (t instanceof FidoUAFException &&
                            ((FidoUAFException) t).getErrorCode() == FidoUAFErrorCode.USER_CANCELLED) {
                        jwtResultListener.onJwtResult(null, new AuthenticationTokenError.Cancelled());
                    } else {
                        jwtResultListener.onJwtResult(
                            null,
                            new AuthenticationTokenError.Unexpected(t)
                        );
                    }
                }
            });
    }

    @NonNull
    @Override
    public NetworkServiceFactory getNetworkServiceFactory() {
        return mNetworkServiceFactory;
    }

    /**
     * Deletes a credential in the cloud, then locally. OFFLINE_ONLY or a missing session URI skips
     * the cloud step. With a cloud step, a not-found error always lets local deletion continue,
     * ALLOW_OFFLINE lets any error continue, and other options stop with the error and keep the
     * local credential. The listener is optional.
     */
    @Override
    public void deleteMobileCredential(
        @NonNull final MobileCredential mobileCredential,
        @NonNull final DeleteOption option,
        @Nullable final CredentialDeleteListener listener
    ) {
        Observable<Void> observable =
            option == DeleteOption.OFFLINE_ONLY || mobileCredential.getSessionUri() == null
                    ? deleteCredentialLocally(mobileCredential)
                    : mCloudSessionFactory.create(mobileCredential)
                        .flatMap(new Func1<CloudSession, Observable<Void>>() {
                            @Override
                            public Observable<Void> call(CloudSession cloudSession) {
                                return deleteCredential(cloudSession);
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<Void>>() {
                            @Override
                            public Observable<Void> call(Throwable throwable) {
                                // Returning a just(null) item lets the flatMap below still run the
                                // local deletion after a recovered failure.
                                if (option == DeleteOption.ALLOW_OFFLINE ||
                                    throwable instanceof CloudNetworkConnectionError.MobileCredentialNotFound) {
                                    return Observable.just(null);
                                }
                                return Observable.error(throwable);
                            }
                        })
                        .flatMap(new Func1<Void, Observable<Void>>() {
                            @Override
                            public Observable<Void> call(Void aVoid) {
                                return deleteCredentialLocally(mobileCredential);
                            }
                        });

        // Success reports the credential that was asked for; failure reports null and the error.
        // With no listener the work still runs and its outcome is discarded.
        observable
            .subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onCredentialDeleteCompleted(mobileCredential, null);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (listener != null) {
                            listener.onCredentialDeleteCompleted(null, throwable);
                        }
                    }
                }
            );
    }

    @NonNull
    private Observable<Void> deleteCredential(@NonNull CloudSession cloudSession) {
        // Uses the delete link from the session's entrypoint.
        return deleteCredentialInternal(
            cloudSession,
            cloudSession.getEntrypoint().delete.href
        );
    }

    /**
     * Sends a DELETE and maps the status: 204 completes with one null item, 401 recreates the
     * session and retries the same href with the new session, 404 raises MobileCredentialNotFound,
     * and any other status raises UnexpectedStatusCode carrying that code.
     */
    @NonNull
    private Observable<Void> deleteCredentialInternal(
        @NonNull final CloudSession cloudSession,
        @NonNull final URI deleteCredentialHref
    ) {
        return cloudSession.delete(deleteCredentialHref)
            .flatMap(new Func1<JsonHttpResponse, Observable<Void>>() {
                @Override
                public Observable<Void> call(JsonHttpResponse jsonHttpResponse) {
                    try {
                        switch (jsonHttpResponse.getStatusCode()) {
                            case 204:
                                return Observable.just(null);

                            case 401:
                                // Each 401 triggers another session recreation and retry through
                                // this same method, so a further 401 repeats the cycle.
                                return cloudSession.recreate()
                                    .flatMap(new Func1<CloudSession, Observable<Void>>() {
                                        @Override
                                        public Observable<Void> call(CloudSession cloudSession) {
                                            return deleteCredentialInternal(cloudSession,
                                                deleteCredentialHref);
                                        }
                                    });

                            case 404:
                                throw new CloudNetworkConnectionError.MobileCredentialNotFound();

                            default:
                                throw new CloudNetworkConnectionError.UnexpectedStatusCode(
                                    jsonHttpResponse.getStatusCode());
                        }
                    } catch (CloudNetworkConnectionError e) {
                        // Exceptions.propagate rethrows the error from inside the flatMap function
                        // so RxJava delivers it as an onError on the returned stream.
                        throw Exceptions.propagate(e);
                    }
                }
            });
    }

    @NonNull
    private Observable<Void> deleteCredentialLocally(@NonNull MobileCredential mobileCredential) {
        try {
            mSaltoService.deleteKeysForCredential(mobileCredential);
            mTotpService.deleteSecretsForCredential(mobileCredential);
            mE2eEncryptionService.deleteKeysForCredential(mobileCredential);
            mDigitalIdService.deleteIdsForCredential(mobileCredential);
        } catch (SaltoError | TotpError | EncryptionError e) {
            return Observable.error(e);
        }

        return mMobileCredentialService.deleteMobileCredential(mobileCredential);
    }

    @Override
    public void syncCredentialItemUpdates() {
        // The result is ignored on success and a failure is only logged.
        mUpdatesService.notifySyncRequired().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // no-op
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LOG.warn("Credential item sync failed", throwable);
            }
        });
    }

    @Override
    public void syncCredentialItemUpdates(@NonNull final Runnable1<Throwable> onSyncCompleted) {
        // The callback receives null for each item the sync stream emits and the throwable when it
        // fails.
        mUpdatesService.notifySyncRequired().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSyncCompleted.call(null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onSyncCompleted.call(throwable);
            }
        });
    }

    /**
     * Throws IllegalStateException unless SdkFeature.SALTO was enabled at construction, even if
     * this listener is already registered. Each key update event is passed on as added or updated
     * identifiers and removed identifiers.
     */
    @Override
    public void addSaltoUpdateListener(@NonNull final SaltoUpdateListener saltoUpdateListener) {
        if (!mEnabledFeatures.contains(SdkFeature.SALTO)) {
            throw new IllegalStateException("You must configure the MobileAccessSDK with Salto as an enabled feature before use.");
        }

        if (mSaltoUpdateListeners.containsKey(saltoUpdateListener)) return;

        final Subscription subscriptions = mSaltoService.getSaltoKeyUpdates().subscribe(
            new Action1<SaltoKeyUpdateEvent>() {
                @Override
                public void call(SaltoKeyUpdateEvent event) {
                    saltoUpdateListener.onSaltoKeysUpdated(
                        event.addedOrUpdatedSaltoKeyIdentifiers,
                        event.removedSaltoKeyIdentifiers
                    );
                }
            }
        );

        mSaltoUpdateListeners.put(saltoUpdateListener, new Disposable() {
            @Override
            public void dispose() {
                subscriptions.unsubscribe();
            }
        });
    }

    @Override
    public void removeSaltoUpdateListener(@NonNull SaltoUpdateListener saltoUpdateListener) {
        final Disposable disposable = mSaltoUpdateListeners.get(saltoUpdateListener);
        if (disposable != null) {
            disposable.dispose();
            mSaltoUpdateListeners.remove(saltoUpdateListener);
        }
    }

    @Override
    public void startOpeningSaltoDoor(
        @NonNull SaltoKeyIdentifier saltoKeyIdentifier,
        @NonNull SaltoAccessListener saltoAccessListener
    ) {
        // Uses STANDARD_MODE opening parameters.
        startOpeningSaltoDoor(
            saltoKeyIdentifier, saltoAccessListener,
            new SaltoOpeningParams(SaltoOpeningMode.STANDARD_MODE)
        );
    }

    @Override
    public void startOpeningSaltoDoor(
        @NonNull SaltoKeyIdentifier saltoKeyIdentifier,
        @NonNull SaltoAccessListener saltoAccessListener,
        @NonNull SaltoOpeningParams saltoOpeningParams
    ) {
        mSaltoService.startOpeningSaltoDoor(saltoKeyIdentifier, saltoAccessListener, saltoOpeningParams);
    }

    /**
     * Throws IllegalStateException unless SdkFeature.TOTP was enabled. After subscribing to code
     * updates, code generation is started on every new registration; a repeated add of the same
     * listener returns before that point.
     */
    @Override
    public void addTotpUpdateListener(@NonNull final TotpUpdateListener totpUpdateListener) {
        if (!mEnabledFeatures.contains(SdkFeature.TOTP)) {
            throw new IllegalStateException("You must configure the MobileAccessSDK with TOTP as an enabled feature before use.");
        }

        if (mTotpUpdateListeners.containsKey(totpUpdateListener)) return;

        final Subscription subscription = mTotpService.getTotpCodeUpdates().subscribe(
            new Action1<TotpCodeUpdateEvent>() {
                @Override
                public void call(TotpCodeUpdateEvent totpCodeUpdateEvent) {
                    totpUpdateListener.onTotpCodesUpdated(
                        totpCodeUpdateEvent.addedOrUpdatedTotpCodes,
                        totpCodeUpdateEvent.removedTotpCodeIds
                    );
                }
            }
        );

        // Generation begins after the subscription exists, so code updates produced from the start
        // reach this listener.
        mTotpService.beginTotpCodeGeneration();

        mTotpUpdateListeners.put(totpUpdateListener, new Disposable() {
            @Override
            public void dispose() {
                subscription.unsubscribe();
            }
        });
    }

    @Override
    public void removeTotpUpdateListener(@NonNull TotpUpdateListener totpUpdateListener) {
        final Disposable disposable = mTotpUpdateListeners.get(totpUpdateListener);
        if (disposable != null) {
            disposable.dispose();
            mTotpUpdateListeners.remove(totpUpdateListener);
        }

        // Generation stops whenever the map is empty after this call, including when the given
        // listener was never registered.
        if (mTotpUpdateListeners.isEmpty()) {
            mTotpService.stopTotpCodeGeneration();
        }
    }

    /**
     * Throws IllegalStateException unless SdkFeature.NOTIFICATIONS was enabled; each emitted
     * collection of notifications is passed on whole.
     */
    @Override
    public void addNotificationsListener(@NonNull final NotificationsListener notificationsListener) {
        if (!mEnabledFeatures.contains(SdkFeature.NOTIFICATIONS)) {
            throw new IllegalStateException("You must configure the MobileAccessSDK with Notifications as an enabled feature before use.");
        }

        if (mNotificationsListeners.containsKey(notificationsListener)) return;

        final Subscription subscription = mNotificationService.getNotificationUpdates().subscribe(
            new Action1<Collection<Notification>>() {
                @Override
                public void call(Collection<Notification> notifications) {
                    notificationsListener.onNotificationsUpdated(notifications);
                }
            }
        );

        mNotificationsListeners.put(notificationsListener, new Disposable() {
            @Override
            public void dispose() {
                subscription.unsubscribe();
            }
        });
    }

    @Override
    public void removeNotificationsListener(@NonNull NotificationsListener notificationsListener) {
        final Disposable disposable = mNotificationsListeners.get(notificationsListener);
        if (disposable != null) {
            disposable.dispose();
            mNotificationsListeners.remove(notificationsListener);
        }
    }

    /**
     * Sends the push token for the given credentials, or a null list as passed, and collects every
     * credential the stream emits into one list. A finished stream yields Success with that list,
     * possibly empty; an error yields Failure, and credentials already collected are not reported.
     */
    @Override
    public void sendNotificationToken(
            @NonNull String token,
            @Nullable List<MobileCredential> mobileCredentials,
            @NonNull final Runnable1<SendNotificationTokenResult> onSendCompleted
    ) {
        mNotificationService.sendNotificationToken(token, mobileCredentials).collect(
                new Func0<List<MobileCredential>>() {
                    // A fresh list is made for each subscription to collect into.
                    @Override public List<MobileCredential> call() {return new ArrayList<>();}
                },
                new Action2<List<MobileCredential>, MobileCredential>() {
                    @Override
                    public void call(List<MobileCredential> credentials, MobileCredential credential) {
                        credentials.add(credential);
                    }
                }
        ).subscribe(new NextErrorSubscriber<List<MobileCredential>>() {
            @Override
            public void onNext(List<MobileCredential> mobileCredentials) {
                onSendCompleted.call(new SendNotificationTokenResult.Success(mobileCredentials));
            }

            @Override
            public void onError(Throwable throwable) {
                onSendCompleted.call(new SendNotificationTokenResult.Failure(throwable));
            }
        });
    }

    @Override
    public void markNotificationAsRead(@NonNull Notification notification) {
        mNotificationService.markNotificationAsRead(notification);
    }

    @Override
    public void deleteNotification(@NonNull Notification notification) {
        mNotificationService.deleteNotification(notification);
    }

    /**
     * Throws IllegalStateException unless SdkFeature.DIGITAL_ID was enabled. Each update is
     * delivered with the added or updated ID, the removed ID, and the updates service's last
     * updated time read when the event arrives.
     */
    @Override
    public void addDigitalIdListener(@NonNull final DigitalIdListener digitalIdListener) {
        if(!mEnabledFeatures.contains(SdkFeature.DIGITAL_ID)) {
            throw new IllegalStateException("You must configure the MobileAccessSDK with Digital ID as an enabled feature before use.");
        }

        if (mDigitalIdListeners.containsKey(digitalIdListener))
            return;

        final Subscription digitalIdStateChangedSubscription = mDigitalIdService.getDigitalIdUpdates()
            .subscribe(new Action1<DigitalIdUpdateEvent>() {
                @Override
                public void call(DigitalIdUpdateEvent event) {
                    digitalIdListener.onDigitalIdUpdated(
                        event.getAddedOrUpdatedDigitalId(),
                        event.getRemovedDigitalId(),
                        mUpdatesService.getLastUpdatedTime()
                    );
                }
            });

        mDigitalIdListeners.put(digitalIdListener, new Disposable() {
            @Override
            public void dispose() {
                digitalIdStateChangedSubscription.unsubscribe();
            }
        });
    }

    @Override
    public void removeDigitalIdListener(@NonNull DigitalIdListener digitalIdListener) {
        final Disposable disposable = mDigitalIdListeners.get(digitalIdListener);
        if (disposable != null) {
            disposable.dispose();
            mDigitalIdListeners.remove(digitalIdListener);
        }
    }

    /**
     * No feature flag is checked here; any caller can receive site e2e key updates as added or
     * updated keys and removed keys.
     */
    @Override
    public void addE2eListener(@NonNull final E2eEncryptionListener e2eEncryptionListener) {
        if (mE2eEncryptionListeners.containsKey(e2eEncryptionListener)) {
            return;
        }

        final Subscription e2eSubscription = mE2eEncryptionService.getSiteE2eKeyUpdates().subscribe(
            new Action1<SiteE2eKeyUpdateEvent>() {
                @Override
                public void call(SiteE2eKeyUpdateEvent siteE2eKeyUpdateEvent) {
                    e2eEncryptionListener.onSiteE2eKeyReceived(
                        siteE2eKeyUpdateEvent.addedOrUpdatedSiteE2eKeys,
                        siteE2eKeyUpdateEvent.removedSiteE2eKeys
                    );
                }
            }
        );
        mE2eEncryptionListeners.put(e2eEncryptionListener, new Disposable() {
           @Override
           public void dispose() {
                e2eSubscription.unsubscribe();
           }
        });
    }

    @Override
    public void removeE2eListener(E2eEncryptionListener e2eEncryptionListener) {
        final Disposable disposable = mE2eEncryptionListeners.get(e2eEncryptionListener);
        if (disposable != null) {
            disposable.dispose();
            mE2eEncryptionListeners.remove(e2eEncryptionListener);
        }
    }

    /**
     * Returns null when the credential has no site key, without looking up the device key;
     * otherwise both keys as hex strings. EncryptionError from either lookup reaches the caller.
     */
    @Nullable
    @Override
    public E2ePublicKeys getE2eSiteAndDeviceKeysForDisplay(MobileCredential mobileCredential)
        throws EncryptionError {
        final String sitePublicKey = mE2eEncryptionService.getSitePublicKeyAsHex(mobileCredential);
        if (sitePublicKey == null) return null;
        final String devicePublicKey =
                mE2eEncryptionService.getDevicePublicKeyAsHex(mobileCredential);
        return new E2ePublicKeys(devicePublicKey, sitePublicKey);
    }

    /**
     * Maps the auth type to the string sent as authType in the authentication POST. UNSPECIFIED
     * and MOBILE_CREDENTIAL each have a fixed value, and any other constant throws
     * IllegalArgumentException, which inside the stream reaches onError and is reported as
     * Unexpected.
     */
    @NonNull
    private static String MobileCredentialAuthTypeStringValue(
            @NonNull MobileCredentialAuthType mobileCredentialAuthType) {
        switch (mobileCredentialAuthType) {
            case UNSPECIFIED:
                return "keycloak";
            case MOBILE_CREDENTIAL:
                return "mobileCredential";
            default:
                throw new IllegalArgumentException("Unknown MobileCredentialAuthType value");
        }
    }
}
