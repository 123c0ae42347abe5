/*
 * Drives one BLE GATT link to a peripheral and carries framed data over a single characteristic.
 * Every GATT callback is reposted to the main-thread handler, so the fragment queue, mWriting,
 * mState and the gatt references are changed only on that thread. The expected order is connect(),
 * then the connected callback starts service discovery, whose callback stores the data
 * characteristic and moves to Connected; enableNotifications() must run after that because it
 * asserts the gatt and characteristic are set. Outgoing bytes are split by mFragmenter into
 * mFragmentQueue and written one at a time, each write completion sending the next; incoming
 * notifications are fed to mDefragmenter, which is also the data() stream.
 */
package com.mellarel.security.mobileaccess;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

@SuppressLint("MissingPermission")
class DefaultBluetoothConnection extends BluetoothGattCallback implements BluetoothConnection
{
    private static final Logger LOG = LoggerFactory.getLogger(DefaultBluetoothConnection.class);

    @NonNull private final AssociatedConnectionData mAssociatedConnectionData;
    /**
     * Handler on the context's main looper; send, sendRaw, enableNotifications, close, connect and
     * every GATT callback post through it, which serialises all state changes onto one thread.
     */
    @NonNull private final Handler mMainThreadHandler;
    @NonNull private final Context mContext;
    @NonNull private final BluetoothPeripheral mPeripheral;
    @NonNull private final String mDeviceId;

    // The GATT characteristic for sending and receiving data
    @Nullable private BluetoothGattCharacteristic mBluetoothGattCharacteristic;

    /**
     * Set only while an enable-notifications descriptor write is outstanding; onDescriptorWrite
     * completes this subscriber and clears the field.
     */
    @Nullable private Subscriber<? super Void> mEnableNotificationsSubscriber;

    @NonNull private State mState = State.Disconnected; // State is only written from the main thread.
    /**
     * A PublishSubject, so subscribers see only states set after they subscribe; callers that need
     * the current state read getState() as well.
     */
    @NonNull private final PublishSubject<BluetoothConnection.State> mStateChanges = PublishSubject.create();
    /**
     * Reassembles incoming notification fragments; the same object is returned by data() as the
     * stream of received messages.
     */
    @NonNull private final FidoU2fDefragmenter mDefragmenter = FidoU2fDefragmenter.create(20);

    @Nullable private BluetoothGatt mGatt;
    @NonNull private final FidoU2fFragmenter mFragmenter = new FidoU2fFragmenter(20);
    /**
     * Counts retries made after an early failed connect; onConnectionStateChange stops retrying
     * once it reaches 2.
     */
    private int mConnectRetryCount = 0;

    /**
     * True while a characteristic or descriptor write is in flight; processSendQueue waits on it
     * so only one GATT write runs at a time, and the write callbacks clear it.
     */
    private boolean mWriting = false;
    /**
     * Pending outgoing packets, either fragmented frames from send() or whole arrays from
     * sendRaw(), drained one per write completion.
     */
    @NonNull private final Queue<byte[]> mFragmentQueue = new ArrayDeque<>();

    DefaultBluetoothConnection(@NonNull Context context,
            @NonNull BluetoothPeripheral peripheral,
            @NonNull AssociatedConnectionData associatedConnectionData)
    {
        mContext = context;
        mPeripheral = peripheral;
        mAssociatedConnectionData = associatedConnectionData;
        mMainThreadHandler = new Handler(context.getMainLooper());
        mDeviceId = peripheral.getId();
    }

    @NonNull
    @Override public AssociatedConnectionData getAssociatedConnectionData()
    {
        return mAssociatedConnectionData;
    }

    /**
     * Starts a write only when idle; later packets go out from onCharacteristicWrite.
     * sendPacketToDevice dereferences mGatt and the characteristic, so both must already be set by
     * service discovery.
     */
    private void processSendQueue()
    {
        if(mFragmentQueue.size() > 0 && !mWriting)
        {
            sendPacketToDevice(mFragmentQueue.remove(), mBluetoothGattCharacteristic, mGatt);
        }
    }

    @Override
    public void send(@NonNull final byte[] data)
    {
        mMainThreadHandler.post(new Runnable() {
            @Override public void run()
            {
                // One message may become several frames appended in order; only the first is
                // written now, and only if no write is in flight.
                mFragmenter.appendFragmentedFrames(data, mFragmentQueue);
                processSendQueue();
            }
        });
    }

    @Override
    public void sendRaw(@NonNull final byte[] data)
    {
        mMainThreadHandler.post(new Runnable() {
            @Override public void run()
            {
                // Queued as one packet with no fragmentation, so it is written exactly as given.
                mFragmentQueue.add(data);
                processSendQueue();
            }
        });
    }

    @NonNull
    @Override public BluetoothPeripheral getPeripheral()
    {
        return mPeripheral;
    }

    @NonNull
    @Override public String getDeviceId()
    {
        return mDeviceId;
    }

    @NonNull
    @Override public Observable<byte[]> data()
    {
        return mDefragmenter;
    }

    @SuppressLint("Assert")
    @NonNull
    @Override
    public Observable<Void> enableNotifications()
    {
        // Nothing happens until subscription; each subscription posts its own attempt to the main
        // thread.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Void>()
        {
            @Override public void call(final Subscriber<? super Void> subscriber)
            {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Requires discovered services and no write in flight, since the
                        // descriptor write below takes over mWriting.
                        Util.AssertNotNull(mGatt);
                        Util.AssertNotNull(mBluetoothGattCharacteristic);
                        Util.Assert(!mWriting);

                        // Turns on local delivery of notifications; if that fails the connection
                        // is closed and the subscriber gets an error.
                        if (!mGatt.setCharacteristicNotification(mBluetoothGattCharacteristic, true)) {
                            close();
                            subscriber.onError(new BluetoothError("gatt.setCharacteristicNotification failed"));
                            return;
                        } else {
                            LOG.debug("Successfully subscribed to bluetooth characteristic");
                        }

                        BluetoothGattDescriptor descriptor
                                = mBluetoothGattCharacteristic.getDescriptor(Util.CLIENT_CONFIG_DESCRIPTOR_UUID);

                        if (descriptor == null) {
                            subscriber.onError(new BluetoothError("Couldn't find the expected characteristic descriptor"));
                            return;
                        }

                        // Compares against the enable constant array itself; when it matches,
                        // notifications are already on and the subscriber completes without
                        // another write.
                        if (descriptor.getValue() == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                            return;
                        }

                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                        // Marking a write in flight holds back queued packets until
                        // onDescriptorWrite; if the write cannot start, the flag is cleared and
                        // any queued packet is sent straight away.
                        mWriting = true;
                        if (!mGatt.writeDescriptor(descriptor)) {
                            mWriting = false;
                            subscriber.onError(new BluetoothError("gatt.writeDescriptor failed"));
                            processSendQueue();
                            return;
                        }

                        // Kept so onDescriptorWriteMainThread can complete this subscriber once
                        // the write finishes.
                        mEnableNotificationsSubscriber = subscriber;
                    }
                });
            }
        });
    }

    @NonNull
    @Override public State getState()
    {
        return mState;
    }

    @NonNull
    @Override public Observable<State> getBluetoothStateChanges()
    {
        return mStateChanges;
    }

    @NonNull
    @Override public Observable<GenericConnection.State> getStateChanges()
    {
        return mapToGenericStateChanges(mStateChanges);
    }

    @NonNull
    public static Observable<GenericConnection.State> mapToGenericStateChanges(Observable<State> bt)
    {
        return bt.map(new Func1<BluetoothConnection.State, GenericConnection.State>()
        {
            @Override
            public GenericConnection.State call(BluetoothConnection.State state)
            {
                switch (state)
                {
                    case Connecting:
                    case ConnectedDiscoveringServices:
                    case ConnectedEnablingNotifications:
                        return GenericConnection.State.Connecting;
                    case Connected:
                        return GenericConnection.State.Connected;
                    case Disconnecting:
                        return GenericConnection.State.Disconnecting;
                    case Disconnected:
                        return GenericConnection.State.Disconnected;
                    default:
                        throw new FatalError("Unhandled case for " + state);
                }
            }
        });
    }

    @Override
    public void close()
    {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a Connected link gets the notification-disable write; in any other state
                // close() returns without doing anything.
                if (mState != State.Connected)
                    return;

                if (mBluetoothGattCharacteristic == null || mGatt == null)
                {
                    LOG.warn("close isn't doing anything; mBluetoothGattCharacteristic or mGatt was null");
                    return;
                }

                List<BluetoothGattDescriptor> list = mBluetoothGattCharacteristic.getDescriptors();
                if (list != null && !list.isEmpty()) {
                    // Uses the characteristic's first descriptor; if it has none, nothing is
                    // written and the link stays up.
                    BluetoothGattDescriptor descriptor = list.get(0);
                    // Disable the notifications; the descriptor write callback then disconnects
                    descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    // The flag holds queued packets back while the disable write is pending.
                    mWriting = true;
                    mGatt.writeDescriptor(descriptor);
                }
            }
        });
    }

    private void setState(@NonNull State state)
    {
        // Must run on the main thread: mState is read without locking and subscribers receive each
        // state synchronously.
        Util.verifyMainThread();
        mState = state;
        mStateChanges.onNext(mState);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        onConnectionStateChangeMainThread(gatt, status, newState);
    }

    private void onConnectionStateChangeMainThread(final BluetoothGatt gatt, final int status, final int newState)
    {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        LOG.debug("Connected to bluetooth gatt");
                        // Storing the gatt records that the link got as far as connected, which
                        // the retry check below depends on.
                        mGatt = gatt;
                        setState(State.ConnectedDiscoveringServices);
                        // Discovery's result arrives in onServicesDiscovered, which finishes
                        // setup.
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                        gatt.discoverServices();
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        LOG.debug("Connecting");
                        setState(State.Connecting);
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        LOG.debug("Disconnected from bluetooth gatt with status:" + status);
                        // The disconnected gatt is closed before any retry, because connect()
                        // opens a new client through connectGatt.
                        gatt.close();

                        // A disconnect with an error before the gatt was ever connected is retried a limited number of times.
                        if (mGatt == null && status != 0 && mConnectRetryCount < 2) {
                            LOG.warn("Gatt disconnected early; Retrying connection...");
                            // With the count at 0 and then 1 a retry is made, and at 2 the state
                            // becomes Disconnected, so there are at most three attempts in all.
                            mConnectRetryCount++;
                            connect();
                        } else {
                            setState(State.Disconnected);
                        }
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        LOG.debug("Disconnecting");
                        setState(State.Disconnecting);
                        break;
                    default:
                        throw new FatalError("Unhandled GATT state " + newState);
                }
            }
        });
    }

    /**
     * Each call opens a new GATT client with autoConnect false on the LE transport, passing this
     * object as the callback, so all GATT events return to the overrides here.
     */
    public void connect()
    {
        mMainThreadHandler.postDelayed(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mPeripheral.getDevice().connectGatt(mContext, false, DefaultBluetoothConnection.this, BluetoothDevice.TRANSPORT_LE);
                    }
                }
                //delay connecting by 100 milliseconds
                , 100);

    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        onServicesDiscoveredMainThread(gatt, status);
    }

    private void onServicesDiscoveredMainThread(final BluetoothGatt gatt, final int status) {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                LOG.debug("Discovered bluetooth services");

                // A missing service or characteristic ends setup: the state moves to Disconnecting
                // and the stored gatt, if any, is closed.
                BluetoothGattService service = gatt.getService(Util.DOOR_SERVICE_UUID);
                if (service == null) {
                    LOG.warn("Gatt does not have door service; possible disconnect during service discovery?");
                    setState(State.Disconnecting);
                    if (mGatt != null) mGatt.close();
                    return;
                }

                mBluetoothGattCharacteristic =
                        service.getCharacteristic(Util.DOOR_SERVICE_SERIAL_DATA_TRANSFER_UUID);

                if (mBluetoothGattCharacteristic == null) {
                    LOG.warn("door service does not have data characteristic; possible disconnect during service discovery?");
                    setState(State.Disconnecting);
                    if (mGatt != null) mGatt.close();
                    return;
                }

                // The queue still advances from onCharacteristicWrite, where the next packet is
                // sent.
                mBluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                // Connected is published only after the characteristic is stored, so send and
                // enableNotifications can use it from then on.
                setState(State.Connected);
            }
        });
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        onCharacteristicWriteMainThread(gatt, characteristic, status);
    }

    /**
     * The parameter names shadow the fields, so the next fragment is written with the gatt and
     * characteristic passed by this callback; the write status is not checked.
     */
    private void onCharacteristicWriteMainThread(final BluetoothGatt mGatt, final BluetoothGattCharacteristic mBluetoothGattCharacteristic, int status)  {
        this.mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mWriting = false;
                if(mFragmentQueue.size() > 0) sendPacketToDevice(mFragmentQueue.remove(), mBluetoothGattCharacteristic, mGatt);
            }
        });
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        onDescriptorWriteMainThread(gatt, descriptor, status);
    }

    private void onDescriptorWriteMainThread(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status)
    {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mWriting = false;
                // Matching the disable constant identifies the write made by close(); any other
                // completed write finishes the pending enableNotifications subscriber, if there is
                // one.
                if (descriptor.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) {
                    // Disconnect
                    gatt.disconnect();
                }
                else if (mEnableNotificationsSubscriber != null)
                {
                    mEnableNotificationsSubscriber.onNext(null);
                    mEnableNotificationsSubscriber.onCompleted();
                    mEnableNotificationsSubscriber = null;
                }
            }
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        // Copied before posting so the runnable gets this notification's bytes even if the
        // characteristic value changes before it runs.
        final byte[] data = characteristic.getValue().clone();

        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                LOG.debug("Characteristic changed with data: " + Util.byteArrayToHexString(data));

                try {
                    // Invalid fragments trigger close(), which acts only while the state is still
                    // Connected.
                    mDefragmenter.enqueueFragment(data);
                } catch (FrameInvalidFragmentsException e) {
                    LOG.error("Failed to queue fragment from reader", e);
                    close();
                }
            }
        });
    }

    /**
     * The caller has already removed packetData from the queue, so a write that fails to start
     * drops that packet and leaves mWriting false for the next send.
     */
    private void sendPacketToDevice(byte[] packetData, BluetoothGattCharacteristic bgc, BluetoothGatt gatt)
    {
        Util.verifyMainThread();

        mWriting = true;
        bgc.setValue(packetData);
        if (!gatt.writeCharacteristic(bgc)) {
            mWriting = false;
            LOG.error("Failed to write to a characteristic!");
        }
    }
}
