/*
 * Declares the broadcast contract for reader and connection events: Intent action strings, extra
 * keys and state values, one broadcast method per event, and a listener registration for each.
 * Each add method takes a callback that receives a Context plus the event's payload, and returns
 * an RxJava Subscription; unsubscribing it stops that callback.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.Subscription;
import rx.functions.Action2;
import rx.functions.Action5;

interface BackgroundBroadcastService {
    /**
     * Receivers match on the string values, not the constant names, and several values differ from
     * their names, such as the READER key whose value ends in HANDLE.
     */
    @NonNull
    String INTENT_ADVERTISEMENT_INFORMATION = "com.mellarel.broadcast.INTENT_ADVERTISEMENT_INFORMATION";

    @NonNull
    String KEY_ADVERTISEMENT_INFORMATION_READER = "com.mellarel.broadcast.KEY_ADVERTISEMENT_INFORMATION_HANDLE";

    @NonNull
    String INTENT_CONNECTION_MANAGER = "com.mellarel.broadcast.INTENT_CONNECTION_MANAGER";

    @NonNull
    String KEY_CONNECTION_MANAGER_STATE = "com.mellarel.broadcast.KEY_CONNECTION_MANAGER_STATE";

    @NonNull
    String VALUE_CONNECTION_MANAGER_STATE_ENABLED = "ENABLED";

    @NonNull
    String VALUE_CONNECTION_MANAGER_STATE_DISABLED = "DISABLED";

    @NonNull
    String VALUE_CONNECTION_MANAGER_STATE_SCAN_FAILED = "SCAN_FAILED";

    @NonNull
    String INTENT_CONNECTION_INFORMATION = "com.mellarel.broadcast.INTENT_CONNECTION_INFORMATION";

    @NonNull
    String KEY_CONNECTION_INFORMATION_CONNECTION_READER = "com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_ID";

    @NonNull
    String KEY_CONNECTION_INFORMATION_CONNECTION_REASON = "com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_REQUEST";

    @NonNull
    String KEY_CONNECTION_INFORMATION_CONNECTION_STATE = "com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_STATE";

    @NonNull
    String KEY_CONNECTION_INFORMATION_CONNECTION_DATA = "com.mellarel.broadcast.KEY_CONNECTION_INFORMATION_CONNECTION_DATA";

    /**
     * This action value ends in SESSION_PAUSED and the next one in SESSION_RESUMED, although the
     * constants speak of returning to the reader.
     */
    @NonNull
    String INTENT_NFC_RETURN_TO_READER_REQUIRED = "com.mellarel.broadcast.INTENT_NFC_SESSION_PAUSED";

    @NonNull
    String INTENT_NFC_RETURNED_TO_READER = "com.mellarel.broadcast.INTENT_NFC_SESSION_RESUMED";

    @NonNull
    String KEY_BROADCAST_READER = "com.mellarel.broadcast.KEY_ACCESS_READER";

    @NonNull
    String INTENT_READER_UNAVAILABLE = "com.mellarel.broadcast.INTENT_READER_UNAVAILABLE";

    void broadcastReaderUpdate(@NonNull ReaderAttributes reader);

    /**
     * The state travels as a plain String both here and in its listener, so nothing limits it to
     * the three values declared above.
     */
    void broadcastConnectionManagerState(@NonNull String state);

    /**
     * data is the only nullable argument; listeners added through addConnectionStateListener
     * receive it as their last, Parcelable, argument.
     */
    void broadcastDeviceConnectionStateChanged(@NonNull Reader access, @NonNull ConnectReason reason, @NonNull ReaderConnectionState state, @Nullable Parcelable data);

    void broadcastReturnToReaderRequired(Reader access);

    void broadcastNfcReturnedToReader(Reader access);

    void broadcastReaderUnavailable(ReaderAttributes attributes);

    @NonNull
    Subscription addReaderUpdateListener(@NonNull Action2<Context, ReaderAttributes> callback);

    @NonNull
    Subscription addConnectionManagerStateListener(@NonNull Action2<Context, String> callback);

    @NonNull
    Subscription addConnectionStateListener(@NonNull Action5<Context, Reader, ConnectReason, ReaderConnectionState, Parcelable> callback);

    @NonNull
    Subscription addNfcReturnToReaderRequiredListener(@NonNull Action2<Context, Reader> callback);

    @NonNull
    Subscription addNfcReturnedToReaderListener(@NonNull Action2<Context, Reader> callback);

    @NonNull
    Subscription addReaderUnavailableListener(@NonNull Action2<Context, ReaderAttributes> callback);
}
