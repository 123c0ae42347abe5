/*
 * Immutable ReaderAttributes value, built from a discovered peripheral, from NFC values through
 * ForNfc, or from a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order: id, name, measured, auto and manual path loss, distance code, version, then the two
 * flags. The capability checks read only the path losses, the version and the id.
 */
package com.mellarel.security.mobileaccess;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

class DefaultReader implements ReaderAttributes {
    @NonNull
    private final String mName;

    @NonNull
    private final String mId;

    /**
     * Connect path losses above zero switch the BLE manual and auto connect features on; zero or
     * below leaves them off.
     */
    private final double mMeasuredPathLoss;
    private final double mManualConnectPathLoss;
    private final double mAutoConnectPathLoss;

    @NonNull
    private final ReaderDistance mDistance;

    private final int mVersion;
    private final boolean mIsTwoFactorModeEnabled;
    private final boolean mIsNfcEnabled;

    /**
     * Recreates readers as ReaderAttributes through the private Parcel constructor.
     */
    public static final Parcelable.Creator<ReaderAttributes> CREATOR = new Parcelable.Creator<ReaderAttributes>() {
        @Override
        public ReaderAttributes createFromParcel(Parcel parcel) {
            return new DefaultReader(parcel);
        }

        @Override
        public ReaderAttributes[] newArray(int i) {
            return new ReaderAttributes[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Auto path loss is written before manual, unlike the field order, and the Parcel
        // constructor reads it in that same order.
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeDouble(mMeasuredPathLoss);
        dest.writeDouble(mAutoConnectPathLoss);
        dest.writeDouble(mManualConnectPathLoss);
        // The distance travels as its int value and is turned back by ReaderDistance.parse.
        dest.writeInt(mDistance.getValue());
        dest.writeInt(mVersion);
        // Booleans are written as 1 or 0 and read back as any non-zero value meaning true.
        dest.writeInt(mIsTwoFactorModeEnabled ? 1 : 0);
        dest.writeInt(mIsNfcEnabled ? 1 : 0);
    }

    private DefaultReader(Parcel in) {
        String id = in.readString();
        // A missing id or name throws FatalError, so the @NonNull fields never hold null.
        if (id == null) {
            throw new FatalError("can't unparcel DefaultReader. missing id");
        }

        mId = id;

        String name = in.readString();
        if (name == null) {
            throw new FatalError("can't unparcel DefaultReader. missing name");
        }

        mName = name;

        mMeasuredPathLoss = in.readDouble();
        mAutoConnectPathLoss = in.readDouble();
        mManualConnectPathLoss = in.readDouble();

        ReaderDistance distance = ReaderDistance.parse(in.readInt());
        // If parse yields null for the stored code, this throws NullPointerException rather than
        // building a reader with no distance.
        Objects.requireNonNull(distance);
        mDistance = distance;

        mVersion = in.readInt();
        mIsTwoFactorModeEnabled = in.readInt() != 0;
        mIsNfcEnabled = in.readInt() != 0;
    }

    /**
     * The peripheral's manual connect range fills the manual path loss, and the auto path loss and
     * both flags come from its Bluetooth reader parameters.
     */
    DefaultReader(@NonNull final PeripheralHandle target) {
        this(target.getId(),
                target.getName(),
                target.getPathLoss(),
                target.calculateDistance(),
                target.getVersion(),
                target.getManualConnectRange(),
                target.getBluetoothReaderParameters().getAutoConnectPathLoss(),
                target.getBluetoothReaderParameters().isTwoFactorMode(),
                target.getBluetoothReaderParameters().isNfcEnabled());
    }


    /**
     * Version 0 and both connect path losses at 0 make all three BLE checks return false. The
     * distance is always NEAR and NFC is always on.
     */
    static DefaultReader ForNfc(@NonNull String id, String name, boolean isTwoFactorMode){
        return new DefaultReader(id, name, 0.00, ReaderDistance.NEAR, 0, 0, 0, isTwoFactorMode, true);
    }

    private DefaultReader(@NonNull String id,
                          @NonNull String name,
                          double measuredPathLoss,
                          @NonNull ReaderDistance distance,
                          int version,
                          double manualConnectPathLoss,
                          double autoConnectPathLoss,
                          boolean isTwoFactorModeEnabled,
                          boolean isNfcEnabled) {
        mId = id;
        mName = name;
        mMeasuredPathLoss = measuredPathLoss;
        mManualConnectPathLoss = manualConnectPathLoss;
        mAutoConnectPathLoss = autoConnectPathLoss;
        mDistance = distance;
        mVersion = version;
        mIsTwoFactorModeEnabled = isTwoFactorModeEnabled;
        mIsNfcEnabled = isNfcEnabled;
    }

    @Override
    @NonNull
    public String getName() {
        return mName;
    }

    @Override
    @NonNull
    public String getId() {
        return mId;
    }

    @Override
    public double getMeasuredPathLoss() {
        return mMeasuredPathLoss;
    }

    @Override
    public double getManualConnectPathLoss() {
        return mManualConnectPathLoss;
    }

    @Override
    public double getAutoConnectPathLoss() {
        return mAutoConnectPathLoss;
    }

    @Override
    @NonNull
    public ReaderDistance getReaderDistance() {
        return mDistance;
    }

    @Override
    public boolean isNfcEnabled() {
        return mIsNfcEnabled;
    }

    @Override
    public boolean isBleActionsEnabled() {
        // A version below 1 turns BLE actions off whatever the range is. For example, version 0
        // with manual path loss 10 gives false, and version 1 with 10 gives true.
        if (mVersion < 1) {
            return false;
        }
        return isBleManualConnectEnabled();
    }

    @Override
    public boolean isBleAutoConnectEnabled() {
        return getAutoConnectPathLoss() > 0;
    }

    @Override
    public boolean isBleManualConnectEnabled() {
        return getManualConnectPathLoss() > 0;
    }

    @Override
    public boolean isSecondFactorRequired() {
        return mIsTwoFactorModeEnabled;
    }

    @Override
    public boolean isNfcDiscovery() {
        // Only a reader whose id is exactly "nfc" counts as NFC discovery; ForNfc sets this only
        // when it is called with that id.
        return Objects.equals(mId, "nfc");
    }
}
