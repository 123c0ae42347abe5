/*
 * Carries reader, connection and NFC session events between parts of the app as in-process
 * broadcasts through LocalBroadcastManager. For each event kind, a broadcast method packs values
 * into an Intent with a fixed action, the default category and keyed extras. A matching
 * add-listener method reads the same keys back and calls a typed callback. All listener methods go
 * through addBroadcastListener, which registers a receiver filtered on action and default category
 * and returns a Subscription that unregisters it. Senders and receivers must use the same action
 * strings and extra keys.
 */
package com.mellarel.security.mobileaccess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.functions.Action5;
import rx.subscriptions.Subscriptions;

class DefaultBackgroundBroadcastService implements BackgroundBroadcastService {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultBackgroundBroadcastService.class);

    /**
     * Used only to get the LocalBroadcastManager instance on each send and each listener
     * registration.
     */
    @NonNull private Context mContext;

    DefaultBackgroundBroadcastService(@NonNull Context context) {
        mContext = context;
    }

    //region Advertisement Information
    @Override
    public void broadcastReaderUpdate(@NonNull ReaderAttributes readerAttributes) {
        // Every sent intent carries the default category, and every filter built in
        // addBroadcastListener adds it too. An intent category missing from a filter stops that
        // intent from matching.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mellarel.broadcast.INTENT_ADVERTISEMENT_INFORMATION");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // ReaderAttributes is stored as a Parcelable extra, and the listener reads it back under
        // the same key and class.
        broadcastIntent.putExtra("com.mellarel.broadcast.KEY_ADVERTISEMENT_INFORMATION_HANDLE", readerAttributes);
        // LocalBroadcastManager keeps the broadcast inside this process, and sendBroadcast does
        // not call receivers inline: they run later from the main looper.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
    }

    @NonNull
    @Override
    public Subscription addReaderUpdateListener(@NonNull final Action2<Context, ReaderAttributes> listener) {
        return addBroadcastListener("com.mellarel.broadcast.INTENT_ADVERTISEMENT_INFORMATION", new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                // requireNonNull makes a missing attributes extra fail with NullPointerException
                // here instead of passing null to the listener.
                ReaderAttributes readerAttributes = Objects.requireNonNull(Util.getParcelableExtra(
                        intent,
                        "com.mellarel.broadcast.KEY_ADVERTISEMENT_INFORMATION_HANDLE",
                        ReaderAttributes.class));
                listener.call(context, readerAttributes);
            }
        });
    }

    @Override
    public void broadcastReaderUnavailable(@NonNull ReaderAttributes readerAttributes) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mellarel.broadcast.INTENT_READER_UNAVAILABLE");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Uses the same extra key as the reader update, so only the action separates the two
        // events and a listener for one never receives the other.
        broadcastIntent.putExtra("com.mellarel.broadcast.KEY_ADVERTISEMENT_INFORMATION_HANDLE", readerAttributes);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
    }

    @NonNull
    @Override
    public Subscription addReaderUnavailableListener(@NonNull final Action2<Context, ReaderAttributes> listener) {
        return addBroadcastListener("com.mellarel.broadcast.INTENT_READER_UNAVAILABLE", new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                ReaderAttributes readerAttributes = Objects.requireNonNull(Util.getParcelableExtra(
                        intent,
                        "com.mellarel.broadcast.KEY_ADVERTISEMENT_INFORMATION_HANDLE",
                        ReaderAttributes.class));
                listener.call(context, readerAttributes);
            }
        });
    }
    //endregion

    //region Connection Information
    @Override
    public void broadcastDeviceConnectionStateChanged(
            @NonNull Reader connectionId,
            @NonNull ConnectReason reason,
            @NonNull ReaderConnectionState state,
            @Nullable Parcelable data) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mellarel.broadcast.INTENT_CONNECTION_INFORMATION");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra("com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_ID", connectionId);
        // Reason and state travel as enum constant names and are rebuilt with valueOf in
        // addConnectionStateListener.
        broadcastIntent.putExtra("com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_REQUEST", reason.name());
        broadcastIntent.putExtra("com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_STATE", state.name());
        // The data extra is optional and is left out entirely when null.
        if (data != null) {
            broadcastIntent.putExtra("com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_DATA", data);
        }
        // Logged before sending, so log order follows the send calls rather than delivery to
        // listeners.
        LOG.debug("Reader \"{}\"'s (id: {}) connection state is changing to {}", connectionId.getName(), connectionId.getId(), state.name());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
    }

    @NonNull
    @Override
    public Subscription addConnectionStateListener(
            @NonNull final Action5<Context, Reader, ConnectReason, ReaderConnectionState, Parcelable> listener) {
        return addBroadcastListener("com.mellarel.broadcast.INTENT_CONNECTION_INFORMATION", new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                Reader connectionId = Objects.requireNonNull(Util.getParcelableExtra(
                        intent,
                        "com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_ID",
                        Reader.class));

                // Enum valueOf throws IllegalArgumentException for an unknown name and
                // NullPointerException for a missing string extra, so a malformed intent fails
                // inside the receiver.
                ConnectReason reason = Objects.requireNonNull(ConnectReason.valueOf(
                        intent.getStringExtra("com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_REQUEST")));
                ReaderConnectionState state = Objects.requireNonNull(ReaderConnectionState.valueOf(
                        intent.getStringExtra("com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_STATE")));
                // Unlike the fields above, data is passed on without requireNonNull, because the
                // sender may have left it out.
                Parcelable data = Util.getParcelableExtra(
                        intent,
                        "com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_DATA",
                        Parcelable.class);
                listener.call(context, connectionId, reason, state, data);
            }
        });
    }
    //endregion

    //region Connection Manager Information
    @Override
    public void broadcastConnectionManagerState(@NonNull String connectionManagerState) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mellarel.broadcast.INTENT_CONNECTION_MANAGER");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The state is a free-form string with no enum decoding, so listeners receive exactly the
        // text that was sent.
        broadcastIntent.putExtra("com.mellarel.broadcast.KEY_CONNECTION_MANAGER_STATE", connectionManagerState);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
    }

    @NonNull
    @Override
    public Subscription addConnectionManagerStateListener(@NonNull final Action2<Context, String> listener) {
        return addBroadcastListener("com.mellarel.broadcast.INTENT_CONNECTION_MANAGER", new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                // A missing state extra raises NullPointerException here.
                String connectionManagerState = Objects.requireNonNull(
                        intent.getStringExtra("com.mellarel.broadcast.KEY_CONNECTION_MANAGER_STATE"));
                listener.call(context, connectionManagerState);
            }
        });
    }
    //endregion

    //region NFC Information
    @Override
    public void broadcastReturnToReaderRequired(Reader reader) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mellarel.broadcast.INTENT_NFC_SESSION_PAUSED");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The reader parameter has no NonNull annotation, and it is stored as given.
        broadcastIntent.putExtra("com.mellarel.broadcast.KEY_ACCESS_READER", reader);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
    }

    @NonNull
    @Override
    public Subscription addNfcReturnToReaderRequiredListener(@NonNull final Action2<Context, Reader> listener) {
        return addBroadcastListener("com.mellarel.broadcast.INTENT_NFC_SESSION_PAUSED", new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                // Passed to the listener unchecked, unlike the reader and connection listeners
                // that wrap the extra in requireNonNull.
                Reader accessReader = Util.getParcelableExtra(
                        intent,
                        "com.mellarel.broadcast.KEY_ACCESS_READER",
                        Reader.class);
                listener.call(context, accessReader);
            }
        });
    }

    @Override
    public void broadcastNfcReturnedToReader(Reader reader) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mellarel.broadcast.INTENT_NFC_SESSION_RESUMED");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra("com.mellarel.broadcast.KEY_ACCESS_READER", reader);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
    }

    @NonNull
    @Override
    public Subscription addNfcReturnedToReaderListener(@NonNull final Action2<Context, Reader> listener) {
        return addBroadcastListener("com.mellarel.broadcast.INTENT_NFC_SESSION_RESUMED", new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                Reader accessReader = Util.getParcelableExtra(
                        intent,
                        "com.mellarel.broadcast.KEY_ACCESS_READER",
                        Reader.class);
                listener.call(context, accessReader);
            }
        });
    }
    //endregion

    //region BroadcastReceiver helpers
    @NonNull
    private Subscription addBroadcastListener(@NonNull String addListenerString, @NonNull final Action2<Context, Intent> listener) {
        // Fetched once and captured, so unsubscribing unregisters from the same manager the
        // receiver was registered with.
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);

        // Each call creates a new receiver. Adding the same listener twice registers two
        // receivers, so each broadcast reaches it twice until both subscriptions are unsubscribed.
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.call(context, intent);
            }
        };

        IntentFilter filter = new IntentFilter(addListenerString);
        // Needed because every sent intent carries the default category; without it here, no
        // broadcast would match this filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastManager.registerReceiver(receiver, filter);

        // Unsubscribing the returned Subscription is the only way the receiver is removed. A
        // caller that drops it leaves the receiver and its listener registered.
        return Subscriptions.create(new Action0() {
            @Override
            public void call() {
                try {
                    // Any RuntimeException from unregistering is logged and swallowed, so
                    // unsubscribe never throws to its caller.
                    broadcastManager.unregisterReceiver(receiver);
                } catch (RuntimeException e) {
                    // Ignore if has already been stopped
                    LOG.warn("UnregisterReceiver error", e);
                }
            }
        });
    }
    //endregion
}
