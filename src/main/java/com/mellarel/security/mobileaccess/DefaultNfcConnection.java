/*
 * Connects an NFC reader to a FIDO authentication run. Fragments from the reader go into the
 * defragmenter. A reassembled config packet checks the facility and starts an
 * AuthenticationProcess, and any other packet is republished on data(). Outgoing data from send()
 * is split into frames and queued, and each getResponse() call hands out one queued frame. The
 * shared fragment queue also carries control frames, placed by connect, resume and the error path.
 * State changes run on the main thread, and close() only marks a request that getResponse turns
 * into Disconnecting once the queue has drained.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libtlv.Tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Fragments data for FIDO to and from NFC.
 */
class DefaultNfcConnection implements NfcConnection {
    static final Logger LOG = LoggerFactory.getLogger(DefaultNfcConnection.class);

    /**
     * The fragmenter and the defragmenter are both built with this limit, so outgoing and incoming
     * frames share one size bound.
     */
    private static final int MAX_FRAGMENT_LENGTH = 250;
    @Nullable private final Context mContext;
    @NonNull final BackgroundBroadcastService mBroadcastService;
    /**
     * Set from each config packet and may be null if the packet has no connection id. While it is
     * null, resume refuses to run and isSuspendable is false.
     */
    @Nullable byte[] mConnectionId;
    @Nullable private Subscription mDeviceUnlockedReceiverSubscription;
    /**
     * The running authentication. A new config packet replaces it, and disconnect cancels it.
     */
    @Nullable Subscription mAuthenticatorSubscription;
    /**
     * Null until connect builds it, and cleared again whenever a new config packet arrives.
     * getAssociatedConnectionData throws while it is null.
     */
    @Nullable AssociatedConnectionData mAssociatedConnectionData;
    @NonNull final Environment mEnvironment;
    private final StopWatch m_stopwatch = new StopWatch();
    DefaultReader mConnectingReader;

    // Whether this connection has been suspended. Once there is data ready for the reader, if
    // mIsSuspended is true then we will broadcast a request to return to the reader.
    private boolean mIsSuspended;
    /**
     * Limits each suspension to one return-to-reader broadcast from send; resume resets it.
     */
    private boolean mStartedReturnToReaderActivity;

    @NonNull
    private final FidoU2fDefragmenter mDefragmenter = FidoU2fDefragmenter.create(MAX_FRAGMENT_LENGTH);

    @NonNull
    private final FidoU2fFragmenter mFragmenter = new FidoU2fFragmenter(MAX_FRAGMENT_LENGTH);

    /**
     * Frames waiting for getResponse, in order. Besides data fragments, it holds control frames:
     * an empty frame added by connect, RESUME_CONNECTION at the head after resume, and
     * DROP_CONNECTION at the head after an authentication error.
     */
    @NonNull
    final ArrayDeque<byte[]> mFragmentQueue = new ArrayDeque<>();

    /**
     * A PublishSubject keeps no past value, so a subscriber sees only the states set after it
     * subscribes.
     */
    @NonNull
    private final PublishSubject<NfcConnection.State> mStateChanges = PublishSubject.create();

    @NonNull
    final PublishSubject<byte[]> mPublishData = PublishSubject.create();

    @NonNull private NfcConnection.State mState = NfcConnection.State.Disconnected;

    /**
     * A ReaderConnectionError passes through unchanged. For a FIDO exception, USER_NOT_ENROLLED,
     * NO_MATCH and KEY_DISAPPEARED_PERMANENTLY become InvalidatedCredential, CANCELED becomes
     * UserCancelled, and any other result, or no result at all, becomes Unexpected wrapping the
     * exception. A second-factor error becomes SecondFactorRequired, and every other throwable
     * becomes Unexpected.
     */
    static @NonNull ReaderConnectionError extractReaderConnectionError(@NonNull Throwable throwable) {
        ReaderConnectionError readerConnectionError;
        if (throwable instanceof ReaderConnectionError) {
            readerConnectionError = (ReaderConnectionError) throwable;
        } else if (throwable instanceof FidoAuthenticationException) {
            FidoAuthenticationException authException = (FidoAuthenticationException) throwable;
            FidoResult result = authException.getResult();

            if (result != null) {
                switch (result) {
                    case USER_NOT_ENROLLED:
                    case NO_MATCH:
                    case KEY_DISAPPEARED_PERMANENTLY:
                        readerConnectionError = new ReaderConnectionError.InvalidatedCredential();
                        break;
                    case CANCELED:
                        readerConnectionError = new ReaderConnectionError.UserCancelled();
                        break;
                    default:
                        readerConnectionError = new ReaderConnectionError.Unexpected(authException);
                        break;
                }
            } else {
                readerConnectionError = new ReaderConnectionError.Unexpected(authException);
            }
        } else if (throwable instanceof FidoSecondFactorRequiredError) {
            readerConnectionError = new ReaderConnectionError.SecondFactorRequired();
        } else {
            readerConnectionError = new ReaderConnectionError.Unexpected(throwable);
        }

        return readerConnectionError;
    }

    /**
     * The services passed in are not stored; the defragmenter subscriber captures them and uses
     * them when a config packet arrives.
     */
    DefaultNfcConnection(
            @Nullable Context context,
            @NonNull ApplicationState applicationState,
            @NonNull BackgroundBroadcastService broadcastService,
            @NonNull FidoService fidoService,
            @NonNull Environment environment,
            @NonNull MobileCredentialService mobileCredentialService,
            @NonNull final NotificationScheduler notificationScheduler) {
        mContext = context;
        mEnvironment = environment;
        mBroadcastService = broadcastService;
        setState(NfcConnection.State.ConnectedDiscoveringFacility);

        // Completion and errors from the defragmenter are forwarded as they are to subscribers of
        // data().
        mDefragmenter.subscribe(new Subscriber<byte[]>() {
            @Override
            public void onCompleted() {
                mPublishData.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mPublishData.onError(e);
            }

            @Override
            public void onNext(byte[] bytes) {
                Util.verifyMainThread();

                // A packet that fails to parse, or has no known tag, closes the connection instead
                // of being published.
                Tlv tlv = FidoTag.parse(bytes);
                if (tlv == null || tlv.getTag() == null) {
                    LOG.warn("Unparseable TLV or unknown tag");
                    close();
                    return;
                }

                // A config packet starts a fresh session: the previous association is dropped and
                // the state goes back to discovering the facility.
                if (tlv.getTag() == FidoTag.NFC_CONFIG_PACKET) {
                    mAssociatedConnectionData = null;
                    setState(NfcConnection.State.ConnectedDiscoveringFacility);
                    byte[] facilityIdBytes = tlv.get(FidoTag.NFC_FACILITY_ID).getValue();

                    if (facilityIdBytes == null || facilityIdBytes.length != 3) {
                        LOG.warn("Unparseable NFC_FACILITY_ID or incorrect length");
                        close();
                        return;
                    }

                    // The three id bytes are read little-endian, with a zero high byte added. For
                    // example, bytes 01 02 03 give 0x030201, which is 197121.
                    int facilityId = ByteBuffer.allocate(4)
                            .put(facilityIdBytes)
                            .put((byte) 0)
                            .order(ByteOrder.LITTLE_ENDIAN)
                            .getInt(0);

                    // A reader whose facility has no registered credential is closed straight
                    // away.
                    if (!mobileCredentialService.isCredentialRegisteredForFacilityId(facilityId)) {
                        LOG.debug("NFC Ignoring reader with unknown facility id {}", facilityId);
                        close();
                        return;
                    }

                    byte[] doorName = tlv.get(FidoTag.NFC_DOOR_NAME).getValue();
                    byte[] connectionId = tlv.get(FidoTag.NFC_CONNECTION_ID).getValue();
                    // True only when the first byte is exactly 1. A missing value compares
                    // unequal, so it counts as false.
                    boolean isTwoFactor = Byte.valueOf((byte) 1).equals(
                            tlv.get(FidoTag.NFC_SECOND_FACTOR).getInt8(0));

                    if (isTwoFactor) {
                        // Two-factor readers are refused only when the screen is off and the
                        // device is unlocked. If the screen is on, or the device is locked, the
                        // flow continues.
                        if (!mEnvironment.isScreenOn() && !mEnvironment.isDeviceLocked()) {
                            LOG.debug("Don't allow NFC to connect to two factor mode readers if the device screen is off but not locked");
                            close();
                            return;
                        }
                    }

                    // The door name is required. The connection id may be absent, which only stops
                    // later suspend and resume.
                    if (doorName == null) {
                        LOG.warn("NFC Ignoring Invalid config packet");
                        close();
                        return;
                    }

                    mConnectionId = connectionId;

                    // Trim the trailing zero padding from the door name
                    int maxDoorNameLength = doorName.length - 1;
                    while (maxDoorNameLength >= 0 && doorName[maxDoorNameLength] == 0) {
                        maxDoorNameLength--;
                    }
                    String geChar = new String(doorName,
                            0,
                            Math.min(26, maxDoorNameLength + 1),
                            StandardCharsets.UTF_8);

                    if (connectionId != null) {
                        LOG.debug("NFC Config Packet: ConnectionId={}, DoorName={}, FacilityId={}, IsTwoFactor={}",
                                Util.byteArrayToHexString(connectionId), geChar, facilityId, isTwoFactor);
                    }

                    // A new reader object is made for every config packet, always with the device
                    // id "nfc".
                    mConnectingReader = DefaultReader.ForNfc(getDeviceId(), geChar, isTwoFactor);

                    final ConnectReason connectReason = ConnectReason.AUTO;
                    final ReaderAction readerAction = ReaderAction.requestAccess;
                    AuthenticationRequest authenticationRequest = new AuthenticationRequest(connectReason, readerAction);

                    // CONNECTING and CONNECTED are both broadcast at once, before authentication
                    // has started.
                    mBroadcastService.broadcastReaderUpdate(mConnectingReader);
                    mBroadcastService.broadcastDeviceConnectionStateChanged(
                            mConnectingReader, connectReason,
                            ReaderConnectionState.CONNECTING, null);
                    mBroadcastService.broadcastDeviceConnectionStateChanged(
                            mConnectingReader, connectReason,
                            ReaderConnectionState.CONNECTED, null);

                    // The return keeps the config packet off data(), so subscribers only receive
                    // the packets that follow it.
                    connect(authenticationRequest, mContext, mEnvironment, fidoService, notificationScheduler, applicationState, facilityId, isTwoFactor);
                    return;
                }

                LOG.debug("NFC Packet: Tag={}", tlv.getTag());
                // Every other packet is forwarded whole, tag included, not just its value.
                mPublishData.onNext(bytes);
            }
        });
    }

    /**
     * Records the association data, cancels any earlier authentication run, and queues an empty
     * frame. It then starts an AuthenticationProcess that is given this connection.
     */
    private void connect(
            @NonNull final AuthenticationRequest authRequest,
            @Nullable Context mContext,
            @NonNull final Environment mEnvironment,
            @NonNull final FidoService fidoService,
            @NonNull final NotificationScheduler notificationScheduler,
            @NonNull final ApplicationState applicationState,
            int facilityId,
            boolean isTwoFactor) {

        mAssociatedConnectionData = new AssociatedConnectionData(authRequest.getConnectReason(),
                authRequest.getAction(), new BluetoothAdvertisement.BluetoothReaderParameters(facilityId));

        // The queue is cleared before unsubscribing, so frames left from the abandoned run are not
        // sent to the reader during the new one.
        if (mAuthenticatorSubscription != null) {
            mFragmentQueue.clear();
            mAuthenticatorSubscription.unsubscribe();
            mAuthenticatorSubscription = null;
        }

        setState(NfcConnection.State.ConnectedAwaitingFidoResult);
        // The empty frame means the queue is not empty when authentication starts. The next
        // getResponse returns it as an empty reply, and getFragmentQueueSize counts it.
        mFragmentQueue.add(new byte[0]);

        // This connection is passed to the process, so the process's send() calls land in the
        // fragment queue.
        AuthenticationProcess authProcess = new AuthenticationProcess(mContext, DefaultNfcConnection.this, fidoService, mConnectingReader, 10000, 0);

        // For two-factor readers that need a notification, authentication waits on the unlock
        // notification. Otherwise INITIALISING is broadcast at once.
        if (isTwoFactor &&
                mEnvironment.needNotificationToLaunchForTwoFactor(ConnectionType.NFC)) {
            authProcess.enablePauseBeforeFidoAuth(Observable.unsafeCreate(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(final Subscriber<? super Void> subscriber) {
                    // The need is checked again when the pause is subscribed to; if it has passed
                    // by then, authentication goes on straight away.
                    if (mEnvironment.needNotificationToLaunchForTwoFactor(ConnectionType.NFC)) {
                        notificationScheduler.scheduleUnlockNotification(mConnectingReader, new Runnable1<Boolean>() {
                            @Override
                            public void call(Boolean documentProductsEnabled) {
                                // A false callback fails authentication with UnlockRequired, which
                                // extractReaderConnectionError later passes through unchanged.
                                if (!documentProductsEnabled) {
                                    subscriber.onError(new ReaderConnectionError.UnlockRequired());
                                } else {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }
            }));
        }
        else {
            mBroadcastService.broadcastDeviceConnectionStateChanged(mConnectingReader, authRequest.getConnectReason(), ReaderConnectionState.INITIALISING, null);
        }

        Observable<AuthenticationResult> auth = authProcess.authenticate();

        // After success or error, a reader-unavailable broadcast is posted on the main looper with
        // a 900 ms delay.
        mAuthenticatorSubscription = auth
                .doAfterTerminate(new Action0(){
                    @Override
                    public void call() {
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                mBroadcastService.broadcastReaderUnavailable(mConnectingReader);
                            }
                        };
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(task, 900);
                    }
                })
                .subscribe(new NextErrorSubscriber<AuthenticationResult>() {
            @Override
            public void onNext(final AuthenticationResult authenticationResult) {
                // On success, DISCONNECTED is reported with the result, and auto-connections back
                // off for 1000 ms.
                mBroadcastService.broadcastDeviceConnectionStateChanged(mConnectingReader, ConnectReason.AUTO,
                        ReaderConnectionState.DISCONNECTED,
                        authenticationResult);
                applicationState.backoffAutoConnectionsFor(1000L);
                LOG.debug("NFC auth result: {}", authenticationResult);
            }

            @Override
            public void onError(final Throwable throwable) {
                // On error, the mapped error is reported. Pending frames are dropped and
                // DROP_CONNECTION is pushed to the head, so the next getResponse returns it.
                mBroadcastService.broadcastDeviceConnectionStateChanged(mConnectingReader, ConnectReason.AUTO,
                        ReaderConnectionState.DISCONNECTED,
                        extractReaderConnectionError(throwable));

                LOG.error("NFC Authenticator error", throwable);
                mFragmentQueue.clear();
                mFragmentQueue.push(NfcBackgroundService.DROP_CONNECTION);
            }
        });
    }

    /**
     * Must run on the main thread. Every call emits, even when the state has not changed.
     */
    final void setState(@NonNull NfcConnection.State state) {
        Util.verifyMainThread();
        LOG.debug("NFC setState to {}", state);

        mState = state;
        mStateChanges.onNext(mState);
    }

    /**
     * Suspension is only possible while waiting for the FIDO result and with a known connection
     * id, because resume needs that id.
     */
    boolean isSuspendable() {
        return mConnectionId != null && mState == NfcConnection.State.ConnectedAwaitingFidoResult;
    }

    /**
     * Only sets the flag; send checks it to ask for a return to the reader.
     */
    void suspend() {
        LOG.debug("NFC suspending connection with id {}", mConnectionId == null ? "null" : Util.byteArrayToHexString(mConnectionId));
        mIsSuspended = true;
    }

    /**
     * Clears both suspension flags and broadcasts the return. It then puts a resume frame ahead of
     * every queued fragment, so getResponse returns it next. For example, a 4-byte id gives a
     * 5-byte frame.
     */
    void resume() {
        if (mConnectionId == null) {
            LOG.error("NFC Attempt to resume a connection without a stored connectionID!");
            return;
        }

        LOG.debug("NFC resuming connection with id {}", Util.byteArrayToHexString(mConnectionId));

        mIsSuspended = false;
        mStartedReturnToReaderActivity = false;
        mBroadcastService.broadcastNfcReturnedToReader(mConnectingReader);

        // Start processing data again; insert a dummy at the front of the queue.
        // Format is RESUME_CONNECTION value followed by the connectionId
        ByteBuffer construction = ByteBuffer.allocate(mConnectionId.length + 1);
        construction.put(NfcBackgroundService.RESUME_CONNECTION);
        construction.put(mConnectionId);

        mFragmentQueue.addFirst(construction.array());
    }

    @Override
    public @NonNull AssociatedConnectionData getAssociatedConnectionData() {
        AssociatedConnectionData associatedConnectionData = mAssociatedConnectionData;
        if (associatedConnectionData == null) {
            throw new FatalError("It is an error to call getAssociatedConnectionData before it is available");
        }

        return associatedConnectionData;
    }

    @Override
    public void send(@NonNull byte[] data) {
        Util.verifyMainThread();

        if (mIsSuspended && mContext != null && !mStartedReturnToReaderActivity) {
            mStartedReturnToReaderActivity = true;
            mBroadcastService.broadcastReturnToReaderRequired(mConnectingReader);
        }

        List<byte[]> fragmented = mFragmenter.getFragmentedFrames(data);
        mFragmentQueue.addAll(fragmented);
    }

    @Override
    public @NonNull Observable<byte[]> data() {
        return mPublishData;
    }

    @Override
    public @NonNull Observable<GenericConnection.State> getStateChanges() {
        return mapToGenericStateChanges(mStateChanges);
    }

    /**
     * Every NfcConnection state is converted through mapToGenericState as it is emitted.
     */
    private static @NonNull Observable<GenericConnection.State> mapToGenericStateChanges(Observable<NfcConnection.State> stateChanges) {
        return stateChanges.map(new Func1<NfcConnection.State, GenericConnection.State>() {
            @Override
            public GenericConnection.State call(NfcConnection.State state) {
                return mapToGenericState(state);
            }
        });
    }

    /**
     * Both connected NFC states map to Connected, and DisconnectRequested and Disconnecting both
     * map to Disconnecting. Any other value throws FatalError.
     */
    private static @NonNull GenericConnection.State mapToGenericState(@NonNull NfcConnection.State state) {
        switch (state) {
            case Disconnected:
                return GenericConnection.State.Disconnected;

            case Connecting:
                return GenericConnection.State.Connecting;

            case ConnectedDiscoveringFacility:
            case ConnectedAwaitingFidoResult:
                return GenericConnection.State.Connected;

            case Disconnecting:
            case DisconnectRequested:
                return GenericConnection.State.Disconnecting;

            default:
                throw new FatalError("Unhandled case for " + state);
        }
    }

    @Override
    public void close() {
        setState(NfcConnection.State.DisconnectRequested);
    }

    @Override
    public void disconnect() {
        setState(NfcConnection.State.Disconnecting);

        if (m_stopwatch.isRunning()) {
            long lifetime = m_stopwatch.finish();
            LOG.info("NFC connection lifetime was {}ms", lifetime);
        }

        if (mDeviceUnlockedReceiverSubscription != null) {
            mDeviceUnlockedReceiverSubscription.unsubscribe();
            mDeviceUnlockedReceiverSubscription = null;
        }

        if (mAuthenticatorSubscription != null) {
            mAuthenticatorSubscription.unsubscribe();
            mAuthenticatorSubscription = null;
        }
    }

    @Override
    public @NonNull String getDeviceId() {
        return "nfc";
    }

    /**
     * Raw reader fragments go to the defragmenter. Fragments it rejects as invalid close the
     * connection instead of throwing to the caller.
     */
    void enqueueFragment(@NonNull byte[] data) {
        Util.verifyMainThread();
        try {
            mDefragmenter.enqueueFragment(data);
        } catch (FrameInvalidFragmentsException e) {
            // We got invalid data from the reader which we don't know how to handle.
            // Terminate the connection.
            LOG.error("NFC Failed to queue fragment from reader", e);
            close();
        }
    }

    int getFragmentQueueSize() {
        return mFragmentQueue.size();
    }

    /**
     * Returns one frame per call, or an empty array when nothing is queued. Disconnected is moved
     * to Disconnecting at once. DisconnectRequested becomes Disconnecting only on a call that
     * finds the queue empty.
     */
    @NonNull byte[] getResponse() {
        Util.verifyMainThread();

        if (mState == NfcConnection.State.Disconnected) {
            setState(NfcConnection.State.Disconnecting);
        }

        if (mFragmentQueue.size() == 0) {
            if (mState == NfcConnection.State.DisconnectRequested) {
                LOG.debug("NFC getResponse called when state is DisconnectRequested");
                setState(NfcConnection.State.Disconnecting);
            }

            return new byte[0];
        }

        return mFragmentQueue.remove();
    }
}
