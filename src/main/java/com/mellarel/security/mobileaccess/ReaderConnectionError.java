/*
 * Defines the errors a reader connection can end with, each subclass identified by a fixed string
 * from stringValue that also serves as its toString. Parceling writes that string first, followed
 * by any extra fields of the subclass, and CREATOR reads the string back, picks the subclass and
 * reads those extra fields in the same order. Adding a subclass means giving it a new string and
 * adding a matching case to CREATOR, or unparceling it throws FatalError.
 */
package com.mellarel.security.mobileaccess;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Extends Error, so it is an unchecked Throwable, and it is also passed as a Parcelable to
 * listeners.
 */
public abstract class ReaderConnectionError extends Error implements StringValueConvertible, Parcelable {

    ReaderConnectionError() {}

    ReaderConnectionError(@NonNull String error) {
        super(error);
    }

    ReaderConnectionError(@NonNull Throwable cause) {
        super(cause);
    }

    @Override
    @NonNull
    public String toString() {
        return stringValue();
    }

    public static class ReaderUnavailable extends ReaderConnectionError {
        @NonNull
        public final String peripheralId;

        public ReaderUnavailable(@NonNull final String peripheralId) {
            this.peripheralId = peripheralId;
        }

        @NonNull
        @Override
        public String stringValue() {
            return "readerUnavailable";
        }

        /**
         * Writes the peripheral ID after the type string written by the base class; CREATOR reads
         * them in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(peripheralId);
        }
    }

    public static class Unexpected extends ReaderConnectionError {
        public Unexpected(@NonNull Throwable cause) {
            super(cause);
        }

        public Unexpected(@NonNull String errorMessage) { super(errorMessage); }

        @Override
        @NonNull
        public String stringValue() {
            return "unexpected";
        }

        /**
         * Writes the message and then the cause as a Serializable after the type string, and
         * CREATOR reads both back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(getMessage());

            if (getCause() != this) {
                dest.writeSerializable(getCause());
            }
        }
    }

    public static class RemoteClose extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "remoteClose";
        }
    }

    public static class UserCancelled extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "userCancelled";
        }
    }

    public static class Forbidden extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "forbidden";
        }
    }

    public static class ActivityNotPresent extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "activityNotPresent";
        }

    }

    public static class UnlockRequired extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "unlockRequired";
        }
    }

    public static class BluetoothDisabled extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "bluetoothDisabled";
        }
    }

    public static class TransactionInProgress extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "transactionInProgress";
        }
    }

    public static class InvalidatedCredential extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "invalidatedCredential";
        }
    }

    public static class SecondFactorRequired extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "secondFactorRequired";
        }
    }

    public static class SecondFactorLockedOut extends ReaderConnectionError {
        @NonNull
        @Override
        public String stringValue() {
            return "secondFactorLockedOut";
        }
    }

    /**
     * Unparceling fails hard: a null or unknown type string throws FatalError instead of returning
     * a generic error.
     */
    public static final Creator<ReaderConnectionError> CREATOR = new Creator<ReaderConnectionError>() {
        @Override
        public ReaderConnectionError createFromParcel(Parcel source) {
            String stringValue = source.readString();
            if (stringValue == null) {
                throw new FatalError("Null stringValue unparceling ReaderConnectionError");
            }
            switch (stringValue) {
                // A missing peripheral ID is replaced with "unknown", so the rebuilt error always
                // has a non-null ID.
                case "readerUnavailable": {
                    String peripheralId = source.readString();
                    if (peripheralId == null) {
                        peripheralId = "unknown";
                    }
                    return new ReaderUnavailable(peripheralId);
                }
                case "remoteClose": return new RemoteClose();
                case "userCancelled": return new UserCancelled();
                case "forbidden": return new Forbidden();
                case "activityNotPresent": return new ActivityNotPresent();
                case "unlockRequired": return new UnlockRequired();
                case "bluetoothDisabled": return new BluetoothDisabled();
                case "transactionInProgress": return new TransactionInProgress();
                case "invalidatedCredential": return new InvalidatedCredential();
                case "secondFactorRequired": return new SecondFactorRequired();
                case "secondFactorLockedOut": return new SecondFactorLockedOut();
                // The message takes priority over the cause. If both were written, only the
                // message survives unparceling; if neither was, the message becomes "unexpected".
                case "unexpected":{
                    String errorMessage = source.readString();
                    Throwable cause = (Throwable) source.readSerializable();
                    Unexpected e;
                    if (errorMessage != null) {
                        e = new Unexpected(errorMessage);
                    } else if (cause != null) {
                        e = new Unexpected(cause);
                    } else {
                        e = new Unexpected("unexpected");
                    }
                    return e;
                }
                default:
                    throw new FatalError("Unhandled stringValue unparceling ReaderConnectionError: " + stringValue);
            }
        }

        @Override
        public ReaderConnectionError[] newArray(int size) {
            return new ReaderConnectionError[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses without extra fields use only this write, which CREATOR matches with cases
        // that read nothing further.
        dest.writeString(stringValue());
    }
}
