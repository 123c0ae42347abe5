/*
 * Bundles the reason, action and advertised reader parameters of one connection. All three are set
 * at construction and only read afterwards through getters, and every field is declared non-null.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * What a reader connection is for: why it was made, the action it performs and the reader's
 * advertised parameters.
 */
class AssociatedConnectionData {
    @NonNull private final ConnectReason mConnectReason;
    @NonNull private final ReaderAction mConnectAction;
    /**
     * Held by reference as given; this class copies nothing.
     */
    @NonNull private final BluetoothAdvertisement.BluetoothReaderParameters mManufacturerSpecificData;

    AssociatedConnectionData(@NonNull ConnectReason connectReason, @NonNull ReaderAction connectAction,
                             @NonNull BluetoothAdvertisement.BluetoothReaderParameters manufacturerSpecificData) {
        mConnectReason = connectReason;
        mConnectAction = connectAction;
        mManufacturerSpecificData = manufacturerSpecificData;
    }

    @NonNull
    ConnectReason getConnectReason() {
        return mConnectReason;
    }

    @NonNull
    ReaderAction getConnectAction() {
        return mConnectAction;
    }

    @NonNull
    BluetoothAdvertisement.BluetoothReaderParameters getManufacturerSpecificData() {
        return mManufacturerSpecificData;
    }
}
